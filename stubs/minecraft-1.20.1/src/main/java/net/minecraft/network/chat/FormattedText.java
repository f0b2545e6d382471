// Stand-in for Minecraft 1.20.1's FormattedText: text that can be read as a plain string.
package net.minecraft.network.chat;

import java.util.Arrays;

public interface FormattedText
{
    String getString();

    /** of */
    static FormattedText m_130775_(String text)
    {
        return () -> text;
    }

    /** composite */
    static FormattedText m_130773_(FormattedText... parts)
    {
        return () -> String.join("", Arrays.stream(parts).map(FormattedText::getString).toList());
    }
}
