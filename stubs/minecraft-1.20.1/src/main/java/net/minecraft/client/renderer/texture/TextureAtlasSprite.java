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

    /** getU */
    public float m_118367_(double u)
    {
        return (float) (u / 16.0D);
    }

    /** getV */
    public float m_118393_(double v)
    {
        return (float) (v / 16.0D);
    }

    /** getV1 */
    public float m_118412_()
    {
        return 1F;
    }
}
