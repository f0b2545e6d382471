// Stand-in for Minecraft 1.12.2's FontRenderer: draws no text.
package net.minecraft.client.gui;

public class FontRenderer
{
    public int func_78276_b(String text, int x, int y, int color)
    {
        return 0;
    }

    public int func_175063_a(String text, float x, float y, int color)
    {
        return 0;
    }
}
