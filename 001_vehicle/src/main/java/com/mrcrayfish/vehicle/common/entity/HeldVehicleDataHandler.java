/*
 * Keeps the vehicle a player holds. registerCapabilities is the mod-bus hook for capabilities the
 * held vehicle needs.
 */
package com.mrcrayfish.vehicle.common.entity;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class HeldVehicleDataHandler
{
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {}
}
