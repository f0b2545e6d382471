// Stand-in for Minecraft 1.20.1's KeyMapping: a named key that is held down or not, and its presses not yet consumed.
package net.minecraft.client;

public class KeyMapping
{
    private boolean down;
    private int clickCount;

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

    /** consumeClick */
    public boolean m_90859_()
    {
        if(this.clickCount == 0)
            return false;
        this.clickCount--;
        return true;
    }

    /** Stand-in only: the key is pressed once, as the keyboard handler counts a press (KeyMapping.click). */
    public void click()
    {
        this.clickCount++;
    }
}
