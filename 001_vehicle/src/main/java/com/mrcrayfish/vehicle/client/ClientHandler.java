/*
 * Client-only wiring: registerModEvents hooks client listeners onto the mod bus from the mod
 * constructor, and setup runs on the main thread during client setup.
 */
package com.mrcrayfish.vehicle.client;

import net.minecraftforge.eventbus.api.IEventBus;

public class ClientHandler
{
    public static void registerModEvents(IEventBus modBus) {}

    public static void setup() {}
}
