// Stand-in for Minecraft 1.20.1's Style: the colour and the format flags of a component.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class Style
{
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    @Nullable
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(@Nullable ChatFormatting color, Set<ChatFormatting> formats)
    {
        this.color = color;
        this.formats = formats;
    }

    /** applyFormat */
    public Style m_131157_(ChatFormatting format)
    {
        if(format == ChatFormatting.RESET)
            return f_131099_;
        if(format.m_126761_())
            return new Style(format, this.formats);
        Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
        formats.addAll(this.formats);
        formats.add(format);
        return new Style(this.color, formats);
    }

    /** getColor, as the formatting it came from. */
    @Nullable
    public ChatFormatting getColor()
    {
        // Gives back the ChatFormatting the colour came from, where Minecraft's Style gives a
        // TextColor; has stands in for isBold and the like.
        return this.color;
    }

    public boolean has(ChatFormatting format)
    {
        return this.formats.contains(format);
    }
}
