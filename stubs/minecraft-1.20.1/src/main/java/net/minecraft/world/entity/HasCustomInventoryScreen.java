// Stand-in for Minecraft 1.20.1's HasCustomInventoryScreen.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public interface HasCustomInventoryScreen
{
    /** openCustomInventoryScreen */
    void m_213583_(Player player);
}
