// Stand-in for Minecraft 1.20.1's FormattedCharSequence: text laid out for drawing, held as its plain string.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence
{
    /** Stand-in only: the plain text. */
    String text();

    /** forward */
    static FormattedCharSequence m_13714_(String text, Style style)
    {
        return () -> text;
    }
}
