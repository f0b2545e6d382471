// Stand-in for Minecraft 1.12.2's TileEntityHopper: a hopper's five slots (it moves no items itself here).
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

public class TileEntityHopper extends TileEntity implements IInventory
{
    private final InventoryBasic inventory = new InventoryBasic("container.hopper", false, 5);

    @Override public int func_70302_i_() { return this.inventory.func_70302_i_(); }
    @Override public boolean func_191420_l() { return this.inventory.func_191420_l(); }
    @Override public ItemStack func_70301_a(int index) { return this.inventory.func_70301_a(index); }
    @Override public ItemStack func_70298_a(int index, int count) { return this.inventory.func_70298_a(index, count); }
    @Override public ItemStack func_70304_b(int index) { return this.inventory.func_70304_b(index); }
    @Override public void func_70299_a(int index, ItemStack stack) { this.inventory.func_70299_a(index, stack); }
    @Override public int func_70297_j_() { return this.inventory.func_70297_j_(); }
    /**
     * Marks only the inner inventory here, while Minecraft's hopper marks its chunk dirty as a
     * tile entity.
     */
    @Override public void func_70296_d() { this.inventory.func_70296_d(); }
    /**
     * Always true here, while Minecraft checks that the hopper still stands and the player is
     * within 8 blocks.
     */
    @Override public boolean func_70300_a(EntityPlayer player) { return true; }
    @Override public void func_174889_b(EntityPlayer player) {}
    @Override public void func_174886_c(EntityPlayer player) {}
    @Override public boolean func_94041_b(int index, ItemStack stack) { return true; }
    @Override public int func_174887_a_(int id) { return 0; }
    @Override public void func_174885_b(int id, int value) {}
    @Override public int func_174890_g() { return 0; }
    @Override public void func_174888_l() { this.inventory.func_174888_l(); }
    @Override public String func_70005_c_() { return this.inventory.func_70005_c_(); }
    @Override public boolean func_145818_k_() { return false; }
    @Override public ITextComponent func_145748_c_() { return this.inventory.func_145748_c_(); }
}
