package com.mrcrayfish.vehicle.proxy;

/**
 * The server's proxy: the answers a dedicated server gives where the client reads its player's input.
 */
public class CommonProxy
{
    public void preInit() {}

    public void init() {}
}
