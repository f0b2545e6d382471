// Stand-in for LWJGL 2's Keyboard (shipped with Minecraft 1.12.2): the key codes the mod binds.
package org.lwjgl.input;

public class Keyboard
{
    public static final int KEY_R = 19;
    public static final int KEY_G = 34;
    public static final int KEY_F = 33;
    public static final int KEY_V = 47;
}
