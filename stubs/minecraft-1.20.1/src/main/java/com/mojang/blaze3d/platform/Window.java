// Stand-in for Blaze3D's Window: no real window, a fixed GUI size.
package com.mojang.blaze3d.platform;

public class Window
{
    /** getWindow: the native handle (none here) */
    public long m_85439_()
    {
        return 0L;
    }

    /** getGuiScaledWidth */
    public int m_85445_()
    {
        return 427;
    }

    /** getGuiScaledHeight */
    public int m_85446_()
    {
        return 240;
    }
}
