// Stand-in for Minecraft 1.12.2's TextFormatting: the formatting codes the mod uses.
package net.minecraft.util.text;

public enum TextFormatting
{
    AQUA('b'), GRAY('7'), RED('c'), BOLD('l');

    private final String code;

    TextFormatting(char code)
    {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString()
    {
        return this.code;
    }
}
