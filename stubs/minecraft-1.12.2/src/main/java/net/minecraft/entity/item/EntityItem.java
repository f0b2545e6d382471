// Stand-in for Minecraft 1.12.2's EntityItem: an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity
{
    private ItemStack item;

    public EntityItem(World world, double x, double y, double z, ItemStack stack)
    {
        super(world);
        this.func_70107_b(x, y, z);
        this.item = stack;
    }

    public ItemStack func_92059_d()
    {
        return this.item;
    }

    public void func_92058_a(ItemStack stack)
    {
        this.item = stack;
    }

    /**
     * Pickup delays are ignored in this stub; Minecraft stores them and stops players from picking
     * the item up until the delay ends.
     */
    public void func_174867_a(int delay) {}

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound compound) {}

    @Override
    protected void func_70014_b(NBTTagCompound compound) {}

    public void func_174869_p() {}
}
