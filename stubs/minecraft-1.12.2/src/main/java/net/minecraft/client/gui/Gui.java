// Stand-in for Minecraft 1.12.2's Gui: drawing helpers (they draw nothing).
package net.minecraft.client.gui;

public class Gui
{
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}
}
