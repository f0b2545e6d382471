// Stand-in for Minecraft 1.12.2's BufferBuilder: a vertex buffer (holds nothing).
package net.minecraft.client.renderer;

public class BufferBuilder
{
}
