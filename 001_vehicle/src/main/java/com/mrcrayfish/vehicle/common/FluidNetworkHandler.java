/*
 * The single game-bus handler for fluid networks, registered in the mod constructor.
 */
package com.mrcrayfish.vehicle.common;

public class FluidNetworkHandler
{
    private static final FluidNetworkHandler INSTANCE = new FluidNetworkHandler();

    public static FluidNetworkHandler instance()
    {
        return INSTANCE;
    }
}
