// Stand-in for Minecraft 1.12.2's ITextComponent: text shown to a player.
package net.minecraft.util.text;

public interface ITextComponent
{
    String func_150260_c();
}
