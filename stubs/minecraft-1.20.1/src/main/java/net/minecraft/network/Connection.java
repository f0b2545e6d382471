// Stand-in for Minecraft 1.20.1's Connection: an in-process pipe that hands each sent packet to the other side's listener at once.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class Connection
{
    private final List<Packet<?>> sent = new ArrayList<>();
    private PacketListener receiver;

    /** Stand-in only: the listener on the other end. */
    public void setReceiver(PacketListener receiver)
    {
        this.receiver = receiver;
    }

    /** send */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_129512_(Packet<?> packet)
    {
        this.sent.add(packet);
        if(this.receiver != null)
            ((Packet) packet).m_5797_(this.receiver);
    }

    /** Stand-in only: every packet sent through this connection, in order. */
    public List<Packet<?>> getSentPackets()
    {
        return this.sent;
    }
}
