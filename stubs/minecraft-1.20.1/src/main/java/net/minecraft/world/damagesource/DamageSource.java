// Stand-in for Minecraft 1.20.1's DamageSource: the entities that caused the damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource
{
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    /** Stand-in only: damage dealt by the direct entity on behalf of the causing one (the damage type is left out). */
    public DamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity)
    {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity */
    @Nullable
    public Entity m_7639_()
    {
        return this.causingEntity;
    }

    /** getDirectEntity */
    @Nullable
    public Entity m_7640_()
    {
        return this.directEntity;
    }

    /** getSourcePosition: where the direct entity is, if there is one */
    @Nullable
    public Vec3 m_7270_()
    {
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    /** is: the stand-in's damage has no damage type, so it is in no type tag */
    public boolean m_269533_(TagKey<DamageType> tag)
    {
        return false;
    }
}
