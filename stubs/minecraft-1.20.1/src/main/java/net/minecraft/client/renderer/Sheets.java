// Stand-in for Minecraft 1.20.1's Sheets: the render types of the block atlas.
package net.minecraft.client.renderer;

public class Sheets
{
    private static final RenderType CUTOUT_BLOCK_SHEET = new RenderType("cutout_block_sheet") {};
    private static final RenderType TRANSLUCENT_CULL_BLOCK_SHEET = new RenderType("translucent_cull_block_sheet") {};

    /** cutoutBlockSheet */
    public static RenderType m_110790_()
    {
        return CUTOUT_BLOCK_SHEET;
    }

    /** translucentCullBlockSheet */
    public static RenderType m_110792_()
    {
        return TRANSLUCENT_CULL_BLOCK_SHEET;
    }
}
