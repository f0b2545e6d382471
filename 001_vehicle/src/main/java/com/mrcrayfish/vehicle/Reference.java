/*
 * Shared mod identifiers; MOD_ID namespaces the registries, the creative tab and the logger.
 */
package com.mrcrayfish.vehicle;

public class Reference
{
    public static final String MOD_ID = "vehicle_restored";
    public static final String FURNITURE_MOD_ID = "furniture_restored";
}
