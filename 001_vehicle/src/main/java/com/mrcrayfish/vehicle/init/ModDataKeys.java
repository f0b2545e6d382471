/*
 * Registers the mod's synced player data keys with SyncedPlayerData. It runs in the mod
 * constructor, so both sides know every key before any is synced. HELD_VEHICLE is the saved
 * vehicle a player carries, an empty tag when none.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.common.data.IDataSerializer;
import com.mrcrayfish.vehicle.common.data.SyncedDataKey;
import com.mrcrayfish.vehicle.common.data.SyncedPlayerData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class ModDataKeys
{
    public static final SyncedDataKey<CompoundTag> HELD_VEHICLE = SyncedDataKey.builder(new IDataSerializer<CompoundTag>()
    {
        @Override
        public void write(FriendlyByteBuf buffer, CompoundTag data)
        {
            buffer.m_130079_(data);
        }

        @Override
        public CompoundTag read(FriendlyByteBuf buffer)
        {
            return buffer.m_130260_();
        }
    }).id(new ResourceLocation(Reference.MOD_ID, "held_vehicle")).defaultValueSupplier(CompoundTag::new).build();

    public static void register()
    {
        SyncedPlayerData.instance().registerKey(HELD_VEHICLE);
    }
}
