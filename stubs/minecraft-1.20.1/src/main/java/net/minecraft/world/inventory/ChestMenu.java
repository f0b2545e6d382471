// Stand-in for Minecraft 1.20.1's ChestMenu: rows of nine container slots above the player's inventory; shift-clicks move stacks between the two.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu
{
    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows)
    {
        super(type, containerId);
        // No check here that the container holds rows × 9 slots, which Minecraft makes with
        // checkContainerSize before adding the slots.
        this.container = container;
        this.containerRows = rows;
        container.m_5856_(playerInventory.f_35978_);
        int offset = (rows - 4) * 18;
        for(int row = 0; row < rows; row++)
            for(int column = 0; column < 9; column++)
                this.m_38897_(new Slot(container, column + row * 9, 8 + column * 18, 18 + row * 18));
        for(int row = 0; row < 3; row++)
            for(int column = 0; column < 9; column++)
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 103 + row * 18 + offset));
        for(int column = 0; column < 9; column++)
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 161 + offset));
    }

    @Override
    public boolean m_6875_(Player player)
    {
        return this.container.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        Slot slot = this.f_38839_.get(index);
        if(!slot.m_6657_())
            return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int size = this.containerRows * 9;
        if(index < size ? !this.m_38903_(stack, size, this.f_38839_.size(), true) : !this.m_38903_(stack, 0, size, false))
            return ItemStack.f_41583_;
        if(stack.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        return copy;
    }

    @Override
    public void m_6877_(Player player)
    {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }
}
