package com.mrcrayfish.vehicle.network;

import com.mrcrayfish.vehicle.VehicleMod;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

/**
 * The mod's network channel. Each message is registered on the side that handles it.
 */
public class PacketHandler
{
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(VehicleMod.MOD_ID);

    public static void init() {}
}
