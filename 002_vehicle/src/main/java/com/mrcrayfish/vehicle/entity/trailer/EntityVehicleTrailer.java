/*
 * A trailer type that adds nothing to the trailer base it extends.
 */
package com.mrcrayfish.vehicle.entity.trailer;

import net.minecraft.world.World;

public class EntityVehicleTrailer extends EntityTrailer
{
    public EntityVehicleTrailer(World worldIn)
    {
        super(worldIn);
    }
}
