// Stand-in for Minecraft 1.20.1's Packet: handled by the receiving side's listener.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener>
{
    /** handle */
    void m_5797_(T listener);
}
