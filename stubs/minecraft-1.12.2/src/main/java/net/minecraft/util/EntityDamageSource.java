// Stand-in for Minecraft 1.12.2's EntityDamageSource: damage dealt by an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource
{
    private final Entity damageSourceEntity;

    public EntityDamageSource(String damageType, Entity entity)
    {
        super(damageType);
        this.damageSourceEntity = entity;
    }

    @Override
    public Entity func_76346_g()
    {
        return this.damageSourceEntity;
    }
}
