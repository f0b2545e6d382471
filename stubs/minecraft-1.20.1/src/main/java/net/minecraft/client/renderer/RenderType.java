// Stand-in for Minecraft 1.20.1's RenderType: a named way of drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType
{
    private static final VertexFormat FORMAT = new VertexFormat();
    private static final RenderType LIGHTNING = new RenderType("lightning");
    private final String name;

    protected RenderType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }

    /** lightning */
    public static RenderType m_110502_()
    {
        return LIGHTNING;
    }

    /** mode */
    public VertexFormat.Mode m_173186_()
    {
        return VertexFormat.Mode.QUADS;
    }

    /** format */
    public VertexFormat m_110508_()
    {
        return FORMAT;
    }

    /** setupRenderState (no GL state here) */
    public void m_110185_() {}

    /** clearRenderState (no GL state here) */
    public void m_110188_() {}
}
