// Stand-in for Minecraft 1.20.1's Font: a blank font whose glyphs are 6 pixels wide (space 4), as the default font's most common width.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.network.chat.Style;
import net.minecraft.client.renderer.MultiBufferSource;
import java.util.List;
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

    /** width */
    public int m_92724_(FormattedCharSequence text)
    {
        return this.m_92895_(text.text());
    }

    /** getSplitter */
    public StringSplitter m_92865_()
    {
        return this.splitter;
    }

    /** plainSubstrByWidth: the longest start of the text that fits */
    public String m_92834_(String text, int width)
    {
        int end = 0;
        while(end < text.length() && this.m_92895_(text.substring(0, end + 1)) <= width)
            end++;
        return text.substring(0, end);
    }

    /** substrByWidth */
    public FormattedText m_92854_(FormattedText text, int width)
    {
        return FormattedText.m_130775_(this.m_92834_(text.getString(), width));
    }

    /** split: wrapped lines */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width)
    {
        return this.splitter.m_92414_(text, width, Style.f_131099_).stream().map(line -> (FormattedCharSequence) line::getString).toList();
    }

    /** drawInBatch: draws nothing; returns the x after the text */
    public int m_272191_(FormattedCharSequence text, float x, float y, int colour, boolean shadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode mode, int background, int light)
    {
        return (int) x + this.m_92895_(text.text());
    }

    public enum DisplayMode
    {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
