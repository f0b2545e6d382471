/*
 * Carries synced player data entries for one player entity to a client. The buffer holds the
 * entity id, the entry count and then each entry; the client stores the entries on its copy of
 * that player.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.common.data.SyncedPlayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class MessageSyncPlayerData
{
    private final int entityId;
    private final List<SyncedPlayerData.Entry<?>> entries;

    public MessageSyncPlayerData(int entityId, List<SyncedPlayerData.Entry<?>> entries)
    {
        this.entityId = entityId;
        this.entries = entries;
    }

    /**
     * The field order here is the wire format, and decode must read it back in exactly this order:
     * entity id, then entry count, then each entry.
     */
    public static void encode(MessageSyncPlayerData message, FriendlyByteBuf buffer)
    {
        buffer.m_130130_(message.entityId);
        buffer.m_130130_(message.entries.size());
        message.entries.forEach(entry -> entry.write(buffer));
    }

    public static MessageSyncPlayerData decode(FriendlyByteBuf buffer)
    {
        int entityId = buffer.m_130242_();
        int size = buffer.m_130242_();
        // The list is sized from the count just read. A count of 0 gives an empty list, and handle
        // still passes that empty list to receive.
        List<SyncedPlayerData.Entry<?>> entries = new ArrayList<>(size);
        for(int i = 0; i < size; i++)
        {
            // Entry.read must consume exactly the bytes its write produced, or every later entry
            // and the rest of the buffer would be misread.
            entries.add(SyncedPlayerData.Entry.read(buffer));
        }
        return new MessageSyncPlayerData(entityId, entries);
    }

    public static void handle(MessageSyncPlayerData message, Supplier<NetworkEvent.Context> supplier)
    {
        // The work is queued onto the client's main thread, because the level and its entities
        // must not be touched from the network thread.
        supplier.get().enqueueWork(() ->
        {
            Level level = Minecraft.m_91087_().f_91073_;
            // The level is null when no world is loaded; if the id is unknown or is not a player,
            // the entries are dropped without error.
            if(level != null && level.m_6815_(message.entityId) instanceof Player player)
            {
                SyncedPlayerData.instance().receive(player, message.entries);
            }
        });
        // Marked handled at once, outside the queued work, so the packet counts as consumed even
        // though the work runs later.
        supplier.get().setPacketHandled(true);
    }
}
