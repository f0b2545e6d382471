// Stand-in for Minecraft 1.20.1's KeyMapping: a named key that is held down or not.
package net.minecraft.client;

public class KeyMapping
{
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {}

    /** isDown */
    public boolean m_90857_()
    {
        return this.down;
    }

    /** setDown */
    public void m_7249_(boolean down)
    {
        this.down = down;
    }
}
