// Stand-in for Minecraft 1.20.1's MutableComponent: text (literal or translated through Language), style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component
{
    @Nullable
    private final String key;
    @Nullable
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(@Nullable String key, @Nullable String text, Object[] args)
    {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    /** The translation key, or null for literal text. */
    @Nullable
    public String getKey()
    {
        return this.key;
    }

    public Object[] getArgs()
    {
        return this.args;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format)
    {
        this.style = this.style.m_131157_(format);
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling)
    {
        this.siblings.add(sibling);
        return this;
    }

    @Override
    public Style m_7383_()
    {
        return this.style;
    }

    @Override
    public List<Component> m_7360_()
    {
        return this.siblings;
    }

    @Override
    public MutableComponent m_6881_()
    {
        MutableComponent copy = new MutableComponent(this.key, this.text, this.args);
        copy.style = this.style;
        copy.siblings.addAll(this.siblings);
        return copy;
    }

    @Override
    public String getString()
    {
        StringBuilder builder = new StringBuilder(this.text != null ? this.text : this.translate());
        this.siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    private String translate()
    {
        String pattern = Language.m_128107_().m_6834_(this.key);
        Object[] resolved = Arrays.stream(this.args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        try
        {
            // Turns %d into %s and formats with String.format; Minecraft's translator accepts only
            // %s, %n$s and %%, so a %d there makes it show the raw pattern instead.
            return String.format(pattern.replace("%d", "%s"), resolved);
        }
        catch(RuntimeException e)
        {
            return pattern;
        }
    }

    @Override
    public String toString()
    {
        return this.getString();
    }
}
