// Stand-in for Minecraft 1.12.2's EntityLivingBase: a living entity (health and effects come with their callers).
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity
{
    public float field_70759_as;

    public EntityLivingBase(World world)
    {
        super(world);
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound compound) {}

    @Override
    protected void func_70014_b(NBTTagCompound compound) {}
}
