/*
 * The mod's network channel. register adds every message with the next free index, so both sides
 * must register the same messages in the same order.
 */
package com.mrcrayfish.vehicle.network;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.network.message.MessageFireTank;
import com.mrcrayfish.vehicle.network.message.MessageSyncPlayerData;
import com.mrcrayfish.vehicle.network.message.MessageTankAim;
import com.mrcrayfish.vehicle.network.message.MessageVehicleInput;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler
{
    /**
     * Both acceptance predicates demand an exact match with this string, so a peer with a
     * different version, or one without this channel, is refused on connection.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel instance = NetworkRegistry.newSimpleChannel(new ResourceLocation(Reference.MOD_ID, "play"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * Shared counter for message indices; it is never reset, so calling register twice would give
     * the same classes new indices from 4 upward.
     */
    private static int nextId = 0;

    /**
     * The call order sets the indices: MessageSyncPlayerData 0, MessageVehicleInput 1,
     * MessageFireTank 2, MessageTankAim 3. Reordering or inserting a line shifts every later
     * index.
     */
    public static void register()
    {
        register(MessageSyncPlayerData.class, MessageSyncPlayerData::encode, MessageSyncPlayerData::decode, MessageSyncPlayerData::handle);
        register(MessageVehicleInput.class, MessageVehicleInput::encode, MessageVehicleInput::decode, MessageVehicleInput::handle);
        register(MessageFireTank.class, MessageFireTank::encode, MessageFireTank::decode, MessageFireTank::handle);
        register(MessageTankAim.class, MessageTankAim::encode, MessageTankAim::decode, MessageTankAim::handle);
    }

    private static <T> void register(Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> handler)
    {
        // Post-increment hands out the current value and then advances it, so the first message
        // gets 0.
        instance.registerMessage(nextId++, type, encoder, decoder, handler);
    }
}
