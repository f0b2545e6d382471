// Stand-in for Minecraft 1.12.2's GuiScreen: a screen with its size and font.
package net.minecraft.client.gui;

public class GuiScreen extends Gui
{
    public int field_146294_l = 427;
    public int field_146295_m = 240;
    protected FontRenderer field_146289_q = new FontRenderer();

    public void func_73866_w_() {}
}
