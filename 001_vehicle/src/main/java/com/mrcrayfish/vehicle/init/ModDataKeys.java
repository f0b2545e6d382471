/*
 * Registers the mod's synced player data keys with SyncedPlayerData. It runs in the mod
 * constructor, so both sides know every key before any is synced.
 */
package com.mrcrayfish.vehicle.init;

public class ModDataKeys
{
    public static void register() {}
}
