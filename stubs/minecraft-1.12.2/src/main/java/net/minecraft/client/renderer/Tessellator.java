// Stand-in for Minecraft 1.12.2's Tessellator: holds a buffer (draws nothing).
package net.minecraft.client.renderer;

public class Tessellator
{
}
