// Stand-in for Minecraft 1.12.2's DamageSource: a kind of damage and who dealt it.
package net.minecraft.util;

import net.minecraft.entity.Entity;

import javax.annotation.Nullable;

public class DamageSource
{
    public static final DamageSource field_76369_e = new DamageSource("drown");
    public static final DamageSource field_76377_j = new DamageSource("generic");

    public final String field_76373_n;

    public DamageSource(String damageType)
    {
        this.field_76373_n = damageType;
    }

    @Nullable
    public Entity func_76346_g()
    {
        return null;
    }
}
