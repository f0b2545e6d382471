/*
 * A vehicle towed by another entity, which is its pulling entity.
 */
package com.mrcrayfish.vehicle.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class TrailerEntity extends VehicleEntity
{
    /**
     * A plain field with no synced entry, so it is neither saved nor sent by this class. Null
     * means nothing is pulling it.
     */
    @Nullable
    private Entity pullingEntity;

    public TrailerEntity(EntityType<?> type, Level level)
    {
        super(type, level);
    }

    @Nullable
    public Entity getPullingEntity()
    {
        return this.pullingEntity;
    }

    /**
     * Passing null detaches the trailer from whatever pulled it.
     */
    public void setPullingEntity(@Nullable Entity pullingEntity)
    {
        this.pullingEntity = pullingEntity;
    }
}
