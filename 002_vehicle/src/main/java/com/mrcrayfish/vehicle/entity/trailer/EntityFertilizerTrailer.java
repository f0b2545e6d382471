/*
 * Adds nothing to EntityTrailer; its constructor only passes the world up.
 */
package com.mrcrayfish.vehicle.entity.trailer;

import net.minecraft.world.World;

public class EntityFertilizerTrailer extends EntityTrailer
{
    public EntityFertilizerTrailer(World worldIn)
    {
        super(worldIn);
    }
}
