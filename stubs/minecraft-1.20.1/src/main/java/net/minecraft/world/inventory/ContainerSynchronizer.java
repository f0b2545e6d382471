// Stand-in for Minecraft 1.20.1's ContainerSynchronizer: where a server menu sends its data changes.
package net.minecraft.world.inventory;

public interface ContainerSynchronizer
{
    /** sendDataChange */
    void m_142145_(AbstractContainerMenu menu, int id, int value);
}
