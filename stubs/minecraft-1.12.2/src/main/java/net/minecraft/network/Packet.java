// Stand-in for Minecraft 1.12.2's Packet: processed by the handler at the other end.
package net.minecraft.network;

public interface Packet<T extends INetHandler>
{
    void func_148833_a(T handler);
}
