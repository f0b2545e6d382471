// Stand-in for Minecraft 1.12.2's EntityTameable: an animal that can be tamed.
package net.minecraft.entity.passive;

public abstract class EntityTameable extends EntityAnimal
{
    private boolean tamed;

    public EntityTameable(net.minecraft.world.World world)
    {
        super(world);
    }

    public boolean func_70909_n()
    {
        return this.tamed;
    }

    public void func_70903_f(boolean tamed)
    {
        this.tamed = tamed;
    }
}
