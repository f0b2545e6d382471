/*
 * Builds the slot layout for a storage screen: the storage's slots in a grid whose width depends
 * on its size, then the player's main inventory and hotbar centred below it. The constructor calls
 * the storage's open hook and closing calls its close hook, so the two pair up for each viewer.
 * Shift-click moves stacks from one section to the other.
 */
package com.mrcrayfish.vehicle.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;

/**
 * The slots of a vehicle's storage above the player's inventory. The storage is laid out in at
 * most ten rows of at least nine columns, so every size fits on one screen.
 */
public class ContainerStorage extends Container
{
    private final IInventory storage;
    private final int columns;
    private final int rows;

    public ContainerStorage(IInventory playerInventory, IInventory storage, EntityPlayer player)
    {
        this.storage = storage;
        int size = storage.func_70302_i_();
        // For example, 27 slots give 9 columns and 3 rows, and 120 slots give 12 columns and 10
        // rows.
        this.columns = getColumns(size);
        this.rows = MathHelper.func_76143_f(size / (double) this.columns);
        storage.func_174889_b(player);

        for(int i = 0; i < size; i++)
        {
            final int index = i;
            // Slots run left to right, then down, 18 pixels apart. Each slot asks the storage
            // whether a stack is allowed at its own index, captured in the final copy.
            this.func_75146_a(new Slot(storage, i, 8 + (i % this.columns) * 18, 18 + (i / this.columns) * 18)
            {
                @Override
                public boolean func_75214_a(ItemStack stack)
                {
                    return storage.func_94041_b(index, stack);
                }
            });
        }

        // Shifts the nine-wide player grid right by half the extra width, e.g. 12 columns give 8 +
        // 27 = 35. The player rows start 32 pixels below the storage rows, and the hotbar sits 58
        // below that, four pixels under the third row.
        int offsetX = 8 + (this.columns - 9) * 9;
        int offsetY = 32 + this.rows * 18;
        for(int i = 0; i < 27; i++)
        {
            this.func_75146_a(new Slot(playerInventory, i + 9, offsetX + (i % 9) * 18, offsetY + (i / 9) * 18));
        }
        for(int i = 0; i < 9; i++)
        {
            this.func_75146_a(new Slot(playerInventory, i, offsetX + i * 18, offsetY + 58));
        }
    }

    public static int getColumns(int size)
    {
        // The storage is never narrower than nine columns, and it is always wide enough to need at
        // most ten rows.
        return Math.max(9, MathHelper.func_76143_f(size / 10.0));
    }

    public IInventory getStorage()
    {
        return this.storage;
    }

    public int getColumns()
    {
        return this.columns;
    }

    public int getRows()
    {
        return this.rows;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        // The screen stays usable as long as the storage allows this player.
        return this.storage.func_70300_a(player);
    }

    /**
     * Shift-click moves a stack between the storage and the player's inventory.
     */
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        Slot slot = this.field_75151_b.get(index);
        if(slot == null || !slot.func_75216_d())
        {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        int size = this.storage.func_70302_i_();
        // Storage slots come first, so index < size means the stack came from storage; it then
        // goes to the player slots, searched from the end. Any other stack goes into the storage
        // slots, searched from the start.
        boolean moved = index < size ? this.func_75135_a(stack, size, this.field_75151_b.size(), true) : this.func_75135_a(stack, 0, size, false);
        if(!moved)
        {
            return ItemStack.field_190927_a;
        }
        if(stack.func_190926_b())
        {
            slot.func_75215_d(ItemStack.field_190927_a);
        }
        else
        {
            slot.func_75218_e();
        }
        // The copy is taken before merging, so the caller gets the stack as it was before the
        // move.
        return copy;
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        super.func_75134_a(player);
        // After the base close handling, the storage's close hook runs for this player, pairing
        // with the open call in the constructor.
        this.storage.func_174886_c(player);
    }
}
