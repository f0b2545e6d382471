/*
 * A menu for the workstation: workstation slots 0-2 accept a DyeItem, an EngineItem and a
 * WheelItem respectively, each overriding m_6641_ to 1. The player's main inventory follows at
 * container slots 3-29 and the hotbar at 30-38. Shift-clicks route dyes, engines and wheels to
 * their matching slot; other items swap between the main rows and the hotbar. The block position
 * is read once in the constructor and handed to callers with the tile entity.
 */
package com.mrcrayfish.vehicle.inventory.container;

import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.item.EngineItem;
import com.mrcrayfish.vehicle.item.WheelItem;
import com.mrcrayfish.vehicle.tileentity.WorkstationTileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

public class WorkstationContainer extends AbstractContainerMenu
{
    private WorkstationTileEntity workstationTileEntity;
    /**
     * Set once in the constructor from the tile entity and never refreshed.
     */
    private BlockPos pos;

    public WorkstationContainer(int windowId, Container playerInventory, WorkstationTileEntity workstationTileEntity)
    {
        super(ModContainers.WORKSTATION.get(), windowId);
        this.workstationTileEntity = workstationTileEntity;
        this.pos = workstationTileEntity.m_58899_();

        this.m_38897_(new Slot(workstationTileEntity, 0, 173, 30)
        {
            @Override
            public boolean m_5857_(ItemStack stack)
            {
                return stack.m_41720_() instanceof DyeItem;
            }

            @Override
            public int m_6641_()
            {
                return 1;
            }
        });
        this.m_38897_(new Slot(workstationTileEntity, 1, 193, 30)
        {
            @Override
            public boolean m_5857_(ItemStack stack)
            {
                return stack.m_41720_() instanceof EngineItem;
            }

            @Override
            public int m_6641_()
            {
                return 1;
            }
        });
        this.m_38897_(new Slot(workstationTileEntity, 2, 213, 30)
        {
            @Override
            public boolean m_5857_(ItemStack stack)
            {
                return stack.m_41720_() instanceof WheelItem;
            }

            @Override
            public int m_6641_()
            {
                return 1;
            }
        });

        for(int y = 0; y < 3; ++y)
        {
            for(int x = 0; x < 9; ++x)
            {
                // Player indices 9-35 fill container slots 3-29, and hotbar indices 0-8 below fill
                // 30-38.
                this.m_38897_(new Slot(playerInventory, x + y * 9 + 9, 8 + x * 18, 102 + y * 18));
            }
        }

        for(int x = 0; x < 9; ++x)
        {
            this.m_38897_(new Slot(playerInventory, x, 8 + x * 18, 160));
        }
    }

    @Override
    public boolean m_6875_(Player playerIn)
    {
        // Validity defers to the tile entity's own m_6542_ check.
        return this.workstationTileEntity != null && workstationTileEntity.m_6542_(playerIn);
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

            // Items in workstation slots 0-2 go back to any player slot, 3-38.
            if(index < 3)
            {
                if(!this.m_38903_(slotStack, 3, 39, false))
                {
                    return ItemStack.f_41583_;
                }
            }
            else
            {
                // Type checks come before position checks, so a dye anywhere in the player's slots
                // goes to slot 0. If that move fails, f_41583_ is returned with no fallback to the
                // main-row and hotbar swap.
                if(slotStack.m_41720_() instanceof DyeItem)
                {
                    if(!this.m_38903_(slotStack, 0, 1, false))
                    {
                        return ItemStack.f_41583_;
                    }
                }
                else if(slotStack.m_41720_() instanceof EngineItem)
                {
                    if(!this.m_38903_(slotStack, 1, 2, false))
                    {
                        return ItemStack.f_41583_;
                    }
                }
                else if(slotStack.m_41720_() instanceof WheelItem)
                {
                    if(!this.m_38903_(slotStack, 2, 3, false))
                    {
                        return ItemStack.f_41583_;
                    }
                }
                else if(index < 30)
                {
                    // Other items in the main rows (3-29) move to the hotbar (30-38); for example,
                    // a plain stack at index 12 lands in the hotbar.
                    if(!this.m_38903_(slotStack, 30, 39, false))
                    {
                        return ItemStack.f_41583_;
                    }
                }
                else if(index < 39)
                {
                    // Other hotbar items (30-38) move up to the main rows (3-29).
                    if(!this.m_38903_(slotStack, 3, 30, false))
                    {
                        return ItemStack.f_41583_;
                    }
                }
            }

            if(slotStack.m_41619_())
            {
                slot.m_5852_(ItemStack.f_41583_);
            }
            else
            {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so f_41583_ is returned instead of the copy.
            if(slotStack.m_41613_() == stack.m_41613_())
            {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(playerIn, slotStack);
        }
        return stack;
    }

    /**
     * Gets the position of the workstation associated with this container
     *
     * @return The block position of the workstation
     */
    public BlockPos getPos()
    {
        return pos;
    }

    /**
     * Gets the tile entity associated with this container.
     *
     * @return A tile entity instance
     */
    public WorkstationTileEntity getTileEntity()
    {
        return this.workstationTileEntity;
    }
}
