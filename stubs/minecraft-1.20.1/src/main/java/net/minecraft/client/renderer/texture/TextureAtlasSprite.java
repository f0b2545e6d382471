// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: a blank sprite covering the whole atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite
{
    /** getU0 */
    public float m_118409_()
    {
        return 0F;
    }

    /** getU1 */
    public float m_118410_()
    {
        return 1F;
    }

    /** getV0 */
    public float m_118411_()
    {
        return 0F;
    }

    /** getV1 */
    public float m_118412_()
    {
        return 1F;
    }
}
