// Stand-in for Minecraft 1.20.1's AbstractTexture: filter settings do nothing.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture
{
    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {}
}
