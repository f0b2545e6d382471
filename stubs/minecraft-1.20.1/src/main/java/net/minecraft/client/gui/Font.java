// Stand-in for Minecraft 1.20.1's Font: a blank font whose glyphs are 6 pixels wide (space 4), as the default font's most common width.
package net.minecraft.client.gui;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;

public class Font
{
    /** lineHeight */
    public final int f_92710_ = 9;
    private final StringSplitter splitter = new StringSplitter((codePoint, style) -> codePoint == ' ' ? 4F : 6F);

    /** width */
    public int m_92895_(String text)
    {
        return (int) Math.ceil(this.splitter.m_92353_(text));
    }

    /** width */
    public int m_92852_(FormattedText text)
    {
        return this.m_92895_(text.getString());
    }

    /** getSplitter */
    public StringSplitter m_92865_()
    {
        return this.splitter;
    }

    public enum DisplayMode
    {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
