// Stand-in for Forge 1.12.2's FMLProxyPacket: a mod channel's bytes, handed to that channel at the other end.
package net.minecraftforge.fml.common.network.internal;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class FMLProxyPacket implements Packet<INetHandler>
{
    private final String channel;
    private final ByteBuf payload;

    public FMLProxyPacket(ByteBuf payload, String channel)
    {
        this.payload = payload;
        this.channel = channel;
    }

    public String channel()
    {
        return this.channel;
    }

    public ByteBuf payload()
    {
        return this.payload;
    }

    @Override
    public void func_148833_a(INetHandler handler)
    {
        NetworkRegistry.INSTANCE.getChannel(this.channel).receive(this.payload.copy(), handler);
    }
}
