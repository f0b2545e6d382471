// Stand-in for Forge's NetworkHooks: hands an arrived custom payload to its channel; no entity spawn packets.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHooks
{
    /** The spawn packet of a mod entity: entities are not tracked in the stand-in, so there is none. */
    @Nullable
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity)
    {
        return null;
    }

    public static boolean onCustomPayload(ResourceLocation name, FriendlyByteBuf data, NetworkDirection direction, @Nullable ServerPlayer sender)
    {
        SimpleChannel channel = NetworkRegistry.findTarget(name);
        if(channel == null)
            return false;
        channel.dispatch(new FriendlyByteBuf(data), new NetworkEvent.Context(direction, sender));
        return true;
    }
}
