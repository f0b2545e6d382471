// Stand-in for Blaze3D's InputConstants: key codes and key state (no real window: keys are pressed by the stand-in's press).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants
{
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_RCONTROL = 345;
    public static final int KEY_LALT = 342;
    public static final int KEY_RALT = 346;
    private static final Set<Integer> PRESSED = new HashSet<>();

    /** isKeyDown */
    public static boolean m_84830_(long window, int key)
    {
        return PRESSED.contains(key);
    }

    /** Stand-in only: presses or releases a key. */
    public static void press(int key, boolean down)
    {
        if(down)
            PRESSED.add(key);
        else
            PRESSED.remove(key);
    }
}
