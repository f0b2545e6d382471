// Stand-in for Minecraft 1.12.2's EntityAnimal: an animal.
package net.minecraft.entity.passive;

public abstract class EntityAnimal extends net.minecraft.entity.EntityLivingBase
{
    public EntityAnimal(net.minecraft.world.World world)
    {
        super(world);
    }
}
