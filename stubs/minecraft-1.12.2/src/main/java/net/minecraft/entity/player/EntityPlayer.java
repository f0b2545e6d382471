// Stand-in for Minecraft 1.12.2's EntityPlayer: name, inventory, held items and capabilities.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase
{
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final String name;

    public EntityPlayer(World world, String name)
    {
        super(world);
        this.name = name;
    }

    @Override
    public String func_70005_c_()
    {
        return this.name;
    }

    public ItemStack func_184586_b(EnumHand hand)
    {
        return hand == EnumHand.MAIN_HAND ? this.field_71071_by.func_70448_g() : this.field_71071_by.field_184439_c.get(0);
    }

    public void func_184611_a(EnumHand hand, ItemStack stack)
    {
        if(hand == EnumHand.MAIN_HAND)
            this.field_71071_by.field_70462_a.set(this.field_71071_by.field_70461_c, stack);
        else
            this.field_71071_by.field_184439_c.set(0, stack);
    }

    public boolean func_184812_l_()
    {
        return this.field_71075_bZ.field_75098_d;
    }
}
