/*
 * Keeps the vehicle a player holds, as synced player data: the held tag is the vehicle saved with
 * its type id, or an empty tag. Setting it on the server sends it to the player and everyone
 * tracking them. registerCapabilities is the mod-bus hook for capabilities the held vehicle needs.
 */
package com.mrcrayfish.vehicle.common.entity;

import com.mrcrayfish.vehicle.common.data.SyncedPlayerData;
import com.mrcrayfish.vehicle.init.ModDataKeys;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class HeldVehicleDataHandler
{
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {}

    public static CompoundTag getHeldVehicle(Player player)
    {
        return SyncedPlayerData.instance().get(player, ModDataKeys.HELD_VEHICLE);
    }

    public static void setHeldVehicle(Player player, CompoundTag vehicleTag)
    {
        SyncedPlayerData.instance().set(player, ModDataKeys.HELD_VEHICLE, vehicleTag);
    }
}
