// Stand-in for Forge's NetworkHooks: hands an arrived custom payload to its channel.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHooks
{
    public static boolean onCustomPayload(ResourceLocation name, FriendlyByteBuf data, NetworkDirection direction, @Nullable ServerPlayer sender)
    {
        SimpleChannel channel = NetworkRegistry.findTarget(name);
        if(channel == null)
            return false;
        channel.dispatch(new FriendlyByteBuf(data), new NetworkEvent.Context(direction, sender));
        return true;
    }
}
