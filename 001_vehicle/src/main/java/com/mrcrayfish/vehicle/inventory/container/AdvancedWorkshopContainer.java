/*
 * A menu that lays out twelve input slots and one output slot from the workshop's item handler,
 * then the player's main inventory and hotbar. It reads five integers of workshop state from a
 * ContainerData, and its getters unpack energy, progress, total and status flags from that data.
 * Button ids 1000 and 1001 start or cancel the job, and any other id inside the recipe list
 * selects that recipe by position. Shift-clicks move stacks between the 13 machine slots and the
 * 36 player slots.
 */
package com.mrcrayfish.vehicle.inventory.container;

import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class AdvancedWorkshopContainer extends AbstractContainerMenu
{
    /**
     * Position of the top-left input slot; the inputs form a grid 6 cells wide with 18-pixel
     * cells.
     */
    public static final int INPUT_X = 116;
    public static final int INPUT_Y = 115;
    public static final int INPUT_COLUMNS = 6;
    public static final int OUTPUT_X = 244;
    public static final int OUTPUT_Y = 124;
    public static final int INVENTORY_X = 116;
    public static final int INVENTORY_Y = 166;
    public static final int HOTBAR_Y = 224;

    /**
     * Button ids sit above the recipe indices, so m_6366_ treats smaller non-negative ids as
     * recipe positions.
     */
    public static final int BUTTON_START = 1000;
    public static final int BUTTON_CANCEL = 1001;

    private final AdvancedWorkshopTileEntity workshop;
    private final ContainerData data;

    public AdvancedWorkshopContainer(int windowId, Inventory inventory, AdvancedWorkshopTileEntity workshop, ContainerData data)
    {
        super(ModContainers.ADVANCED_WORKSHOP.get(), windowId);
        // The 5 matches the data indices 0-4 that the getters below read.
        this.m_38886_(data, AdvancedWorkshopTileEntity.DATA_COUNT);
        this.workshop = workshop;
        this.data = data;

        for(int slot = 0; slot < AdvancedWorkshopTileEntity.INPUT_SLOTS; ++slot)
        {
            // For example, slot 7 lands in column 1, row 1: x = 116 + 18 = 134 and y = 115 + 18 =
            // 133.
            this.m_38897_(new SlotItemHandler(workshop.getItems(), slot, INPUT_X + (slot % INPUT_COLUMNS) * 18, INPUT_Y + (slot / INPUT_COLUMNS) * 18));
        }

        // Handler index 12 is the output slot, and its m_5857_ override answers false for every
        // stack.
        this.m_38897_(new SlotItemHandler(workshop.getItems(), AdvancedWorkshopTileEntity.OUTPUT_SLOT, OUTPUT_X, OUTPUT_Y)
        {
            @Override
            public boolean m_5857_(@Nonnull ItemStack stack)
            {
                return false;
            }
        });

        for(int row = 0; row < 3; ++row)
        {
            for(int column = 0; column < 9; ++column)
            {
                // Player indices 9-35 become container slots 13-39, and the hotbar indices 0-8
                // added below become 40-48.
                this.m_38897_(new Slot(inventory, column + row * 9 + 9, INVENTORY_X + column * 18, INVENTORY_Y + row * 18));
            }
        }

        for(int column = 0; column < 9; ++column)
        {
            this.m_38897_(new Slot(inventory, column, INVENTORY_X + column * 18, HOTBAR_Y));
        }

        this.m_38884_(data);
    }

    public AdvancedWorkshopTileEntity getWorkshop()
    {
        return this.workshop;
    }

    public int getEnergy()
    {
        // Energy spans two data entries: entry 0 holds the low 16 bits (the mask drops anything
        // higher) and entry 1 holds the high 16 bits. For example, 70000 arrives as 4464 and 1,
        // and 4464 | 65536 = 70000.
        return this.data.m_6413_(0) & 0xFFFF | this.data.m_6413_(1) << 16;
    }

    public int getProgress()
    {
        return this.data.m_6413_(2);
    }

    public int getTotal()
    {
        return this.data.m_6413_(3);
    }

    public boolean isCrafting()
    {
        // Entry 4 is a bit field: bit 0 is crafting, bit 1 is powered and bit 2 is blocked. A
        // value of 5 means crafting and blocked.
        return (this.data.m_6413_(4) & 0b1) != 0;
    }

    public boolean isPowered()
    {
        return (this.data.m_6413_(4) & 0b10) != 0;
    }

    public boolean isBlocked()
    {
        return (this.data.m_6413_(4) & 0b100) != 0;
    }

    @Override
    public boolean m_6366_(Player player, int id)
    {
        if(id == BUTTON_START)
        {
            return this.workshop.start();
        }
        if(id == BUTTON_CANCEL)
        {
            this.workshop.cancel();
            return true;
        }
        // Ids index the list that AdvancedWorkshopRecipe.list builds, so the same id picks the
        // same recipe only if both sides build that list in the same order.
        List<AdvancedWorkshopRecipe> recipes = AdvancedWorkshopRecipe.list(player.m_9236_().m_7465_());
        if(id >= 0 && id < recipes.size())
        {
            this.workshop.select(recipes.get(id).m_6423_());
            return true;
        }
        // Negative ids and ids past the end of the list are rejected.
        return false;
    }

    @Override
    public boolean m_6875_(Player player)
    {
        // Valid only while the workshop's m_58901_ is false and the player's m_20238_ to the
        // block's centre is at most 64.
        return !this.workshop.m_58901_() && player.m_20238_(this.workshop.m_58899_().m_252807_()) <= 64;
    }

    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        Slot slot = this.f_38839_.get(index);
        if(!slot.m_6657_())
        {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Slots 0-12 belong to the workshop (12 inputs plus the output), and everything from 13
        // onward belongs to the player.
        int machineSlots = 13;

        if(index < machineSlots)
        {
            if(!this.m_38903_(stack, machineSlots, this.f_38839_.size(), true))
            {
                return ItemStack.f_41583_;
            }
            slot.m_40234_(stack, copy);
        }
        else
        {
            // From the player side, only the inputs 0-11 are targets, so the output slot is never
            // filled by a shift-click.
            if(!this.m_38903_(stack, 0, AdvancedWorkshopTileEntity.INPUT_SLOTS, false))
            {
                return ItemStack.f_41583_;
            }
        }

        if(stack.m_41619_())
        {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else
        {
            slot.m_6654_();
        }

        // An unchanged count means nothing moved, so f_41583_ is returned instead of the copy.
        if(stack.m_41613_() == copy.m_41613_())
        {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, stack);
        return copy;
    }
}
