// Stand-in for Minecraft 1.20.1's Gui: the in-game HUD, which draws nothing.
package net.minecraft.client.gui;

public class Gui
{
}
