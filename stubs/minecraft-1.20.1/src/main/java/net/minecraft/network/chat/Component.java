// Stand-in for Minecraft 1.20.1's Component: literal and translatable text with a style.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;
import java.util.List;

public interface Component extends FormattedText
{
    Style m_7383_();

    List<Component> m_7360_();

    /** plainCopy of the contents with the same style and siblings. */
    MutableComponent m_6881_();

    /** getVisualOrderText */
    default FormattedCharSequence m_7532_()
    {
        return this::getString;
    }

    /** literal */
    static MutableComponent m_237113_(String text)
    {
        return new MutableComponent(null, text, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key)
    {
        return new MutableComponent(key, null, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args)
    {
        return new MutableComponent(key, null, args);
    }

    /** empty */
    static MutableComponent m_237119_()
    {
        return m_237113_("");
    }
}
