// Stand-in for Minecraft 1.20.1's BakedQuad: four vertices of eight ints each and a tint index.
package net.minecraft.client.renderer.block.model;

public class BakedQuad
{
    private final int[] vertices;
    private final int tintIndex;

    public BakedQuad(int[] vertices, int tintIndex)
    {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
    }

    /** getVertices */
    public int[] m_111303_()
    {
        return this.vertices;
    }

    /** isTinted */
    public boolean m_111304_()
    {
        return this.tintIndex != -1;
    }
}
