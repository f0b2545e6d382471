/*
 * Item lookups built once registration is done; init runs on the main thread in common setup.
 */
package com.mrcrayfish.vehicle.common;

public class ItemLookup
{
    public static void init() {}
}
