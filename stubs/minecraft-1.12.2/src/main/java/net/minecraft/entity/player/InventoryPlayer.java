// Stand-in for Minecraft 1.12.2's InventoryPlayer: main and off-hand slots and the selected slot; as an inventory, the 36 main slots.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class InventoryPlayer implements IInventory
{
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player)
    {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g()
    {
        return this.field_70462_a.get(this.field_70461_c);
    }

    @Override
    public int func_70302_i_()
    {
        // This stub reports 36 slots; Minecraft's player inventory also counts the 4 armor slots
        // and the off-hand slot, for 41.
        return this.field_70462_a.size();
    }

    @Override
    public boolean func_191420_l()
    {
        // Only the main slots are checked, so a stack held in the off-hand is not counted, unlike
        // Minecraft.
        return this.field_70462_a.stream().allMatch(ItemStack::func_190926_b);
    }

    @Override
    public ItemStack func_70301_a(int index)
    {
        return this.field_70462_a.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count)
    {
        ItemStack stack = this.func_70301_a(index);
        return stack.func_190926_b() || count <= 0 ? ItemStack.field_190927_a : stack.func_77979_a(count);
    }

    @Override
    public ItemStack func_70304_b(int index)
    {
        ItemStack stack = this.func_70301_a(index);
        this.field_70462_a.set(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack)
    {
        this.field_70462_a.set(index, stack);
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public void func_70296_d() {}

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        // Always true in this stub; Minecraft refuses a dead player or one more than 8 blocks
        // away.
        return true;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {}

    @Override
    public void func_174886_c(EntityPlayer player) {}

    @Override
    public boolean func_94041_b(int index, ItemStack stack)
    {
        return true;
    }

    @Override
    public int func_174887_a_(int id)
    {
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {}

    @Override
    public int func_174890_g()
    {
        return 0;
    }

    @Override
    public void func_174888_l()
    {
        // Only the main slots are emptied, and the off-hand stack is kept, whereas Minecraft
        // clears the armor and off-hand slots too.
        this.field_70462_a.clear();
    }

    @Override
    public String func_70005_c_()
    {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_()
    {
        return new TextComponentString(this.func_70005_c_());
    }
}
