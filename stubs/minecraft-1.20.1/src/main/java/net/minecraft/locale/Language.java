// Stand-in for Minecraft 1.20.1's Language: the loaded en_us translations.
package net.minecraft.locale;

import net.minecraft.util.FormattedCharSequence;
import net.minecraft.network.chat.FormattedText;
import java.util.HashMap;
import java.util.Map;

public class Language
{
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    /** getInstance */
    public static Language m_128107_()
    {
        return INSTANCE;
    }

    /** getOrDefault */
    public String m_6834_(String key)
    {
        return this.translations.getOrDefault(key, key);
    }

    /** Stand-in only: the data loader adds the lang files it finds. */
    public void putAll(Map<String, String> entries)
    {
        this.translations.putAll(entries);
    }

    /** getVisualOrder */
    public FormattedCharSequence m_5536_(FormattedText text)
    {
        return text::getString;
    }
}
