/*
 * A menu for changing a powered vehicle's engine and wheels. Vehicle slot 0 takes an EngineItem
 * whose type matches the vehicle's engine type, and slot 1 takes any WheelItem when the vehicle
 * allows wheel changes; both override m_6641_ to 1. The player's main inventory and hotbar follow.
 * The constructor calls the vehicle inventory's m_5856_ and m_6877_ calls its m_5785_, which
 * brackets the menu's lifetime. Shift-clicks use the vehicle inventory's size as the boundary
 * between vehicle and player slots.
 */
package com.mrcrayfish.vehicle.inventory.container;

import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.item.EngineItem;
import com.mrcrayfish.vehicle.item.WheelItem;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class EditVehicleContainer extends AbstractContainerMenu
{
    private final Container vehicleInventory;
    private final PoweredVehicleEntity vehicle;

    public EditVehicleContainer(int windowId, Container vehicleInventory, PoweredVehicleEntity vehicle, Player player, Inventory playerInventory)
    {
        super(ModContainers.EDIT_VEHICLE.get(), windowId);
        this.vehicleInventory = vehicleInventory;
        this.vehicle = vehicle;
        // Paired with the m_5785_ call in m_6877_, so every open of the vehicle inventory gets a
        // matching close.
        this.vehicleInventory.m_5856_(player);

        this.m_38897_(new Slot(this.vehicleInventory, 0, 8, 17)
        {
            @Override
            public boolean m_5857_(ItemStack stack)
            {
                // A vehicle whose engine type is NONE rejects every engine; otherwise the item
                // must be an EngineItem of exactly that type.
                return vehicle.getProperties().getEngineType() != EngineType.NONE && stack.m_41720_() instanceof EngineItem && ((EngineItem) stack.m_41720_()).getEngineType() == vehicle.getProperties().getEngineType();
            }

            @Override
            public int m_6641_()
            {
                return 1;
            }
        });
        this.m_38897_(new Slot(this.vehicleInventory, 1, 8, 35)
        {
            @Override
            public boolean m_5857_(ItemStack stack)
            {
                // Any WheelItem is accepted, but only while canChangeWheels is true.
                return vehicle.canChangeWheels() && stack.m_41720_() instanceof WheelItem;
            }

            @Override
            public int m_6641_()
            {
                return 1;
            }
        });
        for(int i = 0; i < 3; ++i)
        {
            for(int j = 0; j < 9; ++j)
            {
                // Main rows use player indices 9-35 at y = 102, 120 and 138, and the hotbar below
                // uses 0-8 at y = 160.
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 102 + i * 18));
            }
        }
        for(int i = 0; i < 9; ++i)
        {
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 160));
        }
    }

    public Container getVehicleInventory()
    {
        return this.vehicleInventory;
    }

    public PoweredVehicleEntity getVehicle()
    {
        return this.vehicle;
    }

    @Override
    public boolean m_6875_(Player player)
    {
        // All three must hold: the inventory's own m_6542_, the vehicle's m_6084_, and a distance
        // to the player under 8.0.
        return this.vehicleInventory.m_6542_(player) && this.vehicle.m_6084_() && this.vehicle.m_20270_(player) < 8.0F;
    }

    @Override
    public ItemStack m_7648_(Player playerIn, int index)
    {
        ItemStack stack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if(slot != null && slot.m_6657_())
        {
            ItemStack slotStack = slot.m_7993_();
            stack = slotStack.m_41777_();
            // Indices below the vehicle inventory's size are vehicle slots; with a size of 2,
            // slots 0-1 are the vehicle's and 2-37 are the player's.
            if(index < this.vehicleInventory.m_6643_())
            {
                if(!this.m_38903_(slotStack, this.vehicleInventory.m_6643_(), this.f_38839_.size(), true))
                {
                    return ItemStack.f_41583_;
                }
            } else
            {
                // The engine slot is tried first by asking slot 0 itself, so a stack it refuses
                // falls through to the remaining vehicle slots.
                if(this.m_38853_(0).m_5857_(slotStack))
                {
                    if(!this.m_38903_(slotStack, 0, 1, false))
                    {
                        return ItemStack.f_41583_;
                    }
                } else if(this.vehicleInventory.m_6643_() > 1)
                {

                    // A stack that slot 0 refuses is offered to vehicle slots 1 up to the
                    // inventory size.
                    if(!this.m_38903_(slotStack, 1, this.vehicleInventory.m_6643_(), false))
                    {
                        return ItemStack.f_41583_;
                    }
                } else
                {
                    // With a one-slot vehicle inventory, a stack the engine slot refuses has
                    // nowhere to go and nothing moves.
                    return ItemStack.f_41583_;
                }

            }
            if(slotStack.m_41619_())
            {
                slot.m_5852_(ItemStack.f_41583_);
            } else
            {
                slot.m_6654_();
            }
        }
        // Returns the copy taken before the move, or f_41583_ when the slot was missing or held
        // nothing.
        return stack;
    }

    @Override
    public void m_6877_(Player player)
    {
        super.m_6877_(player);
        // Closing the vehicle inventory after the base close mirrors the m_5856_ call in the
        // constructor.
        this.vehicleInventory.m_5785_(player);
    }
}
