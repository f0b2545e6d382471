/*
 * Adds nothing to EntityTrailer; its constructor only passes the world up.
 */
package com.mrcrayfish.vehicle.entity.trailer;

import net.minecraft.world.World;

public class EntityFluidTrailer extends EntityTrailer
{
    public EntityFluidTrailer(World worldIn)
    {
        super(worldIn);
    }
}
