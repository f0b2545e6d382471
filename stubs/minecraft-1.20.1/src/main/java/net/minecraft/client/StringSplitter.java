// Stand-in for Minecraft 1.20.1's StringSplitter: word-wraps text to a pixel width using the font's character widths.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter
{
    private final WidthProvider widthProvider;

    public StringSplitter(WidthProvider widthProvider)
    {
        this.widthProvider = widthProvider;
    }

    /** stringWidth */
    public float m_92353_(String text)
    {
        float width = 0F;
        for(int i = 0; i < text.length(); i++)
            width += this.widthProvider.m_92515_(text.codePointAt(i), Style.f_131099_);
        return width;
    }

    /** splitLines: breaks at the last space that fits, or inside a word longer than the width; keeps newlines. */
    public List<FormattedText> m_92414_(FormattedText text, int maxWidth, Style style)
    {
        List<FormattedText> lines = new ArrayList<>();
        for(String paragraph : text.getString().split("\n", -1))
        {
            String rest = paragraph;
            while(this.m_92353_(rest) > maxWidth)
            {
                int end = 0;
                while(end < rest.length() && this.m_92353_(rest.substring(0, end + 1)) <= maxWidth)
                    end++;
                int space = rest.lastIndexOf(' ', end);
                int cut = space > 0 ? space : Math.max(end, 1);
                lines.add(FormattedText.m_130775_(rest.substring(0, cut)));
                rest = rest.substring(space > 0 ? cut + 1 : cut);
            }
            lines.add(FormattedText.m_130775_(rest));
        }
        return lines;
    }

    @FunctionalInterface
    public interface WidthProvider
    {
        /** getWidth */
        float m_92515_(int codePoint, Style style);
    }
}
