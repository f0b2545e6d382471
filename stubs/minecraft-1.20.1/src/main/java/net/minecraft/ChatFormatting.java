// Stand-in for Minecraft 1.20.1's ChatFormatting: colour and style codes.
package net.minecraft;

public enum ChatFormatting
{
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE,
    OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    /** isColor */
    public boolean m_126761_()
    {
        return this.ordinal() < 16;
    }
}
