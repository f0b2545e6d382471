// Stand-in for Forge's NetworkHooks: hands an arrived custom payload to its channel; no entity spawn packets.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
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

    /** Opens a menu on the server and sends the client what it needs to open its own, the block position as extra data. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos)
    {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter)
    {
        if(player.m_9236_().m_5776_())
            return;
        player.m_9217_();
        int windowId = player.getContainerCounter();
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if(menu == null)
            return;
        player.f_8906_.m_9829_(new PlayMessages.OpenContainer(menu.m_6772_(), windowId, provider.m_5446_(), extraData));
        player.f_36096_ = menu;
        player.m_143399_(menu);
    }
}
