/*
 * Adds nothing to EntityTrailer; its constructor only passes the world up.
 */
package com.mrcrayfish.vehicle.entity.trailer;

import net.minecraft.world.World;

public class EntitySeederTrailer extends EntityTrailer
{
    public EntitySeederTrailer(World worldIn)
    {
        super(worldIn);
    }
}
