// Stand-in for Minecraft 1.12.2's EntityLivingBase: a living entity (health and effects come with their callers).
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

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

    public float field_191988_bg;
    public float field_70702_br;
    private final Map<Potion, PotionEffect> activePotions = new HashMap<>();
    private float health = 20.0F;

    @Override
    public float func_70079_am()
    {
        return this.field_70759_as;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // Unlike Minecraft, there are no armor, invulnerability frames or death here: every hit
        // lowers health by the full amount, health can drop below zero, and the call always
        // returns true.
        this.health -= amount;
        return true;
    }

    public float func_110143_aJ()
    {
        return this.health;
    }

    public boolean func_70644_a(Potion potion)
    {
        return this.activePotions.containsKey(potion);
    }

    public void func_70690_d(PotionEffect effect)
    {
        // An effect of the same potion is replaced outright, where Minecraft merges the new effect
        // into the existing one.
        this.activePotions.put(effect.func_188419_a(), effect);
    }

    @Nullable
    public PotionEffect func_184589_d(Potion potion)
    {
        return this.activePotions.remove(potion);
    }

    public void func_184609_a(EnumHand hand) {}
}
