/*
 * Text helpers for the client. lines wraps a text to a pixel width with the game font's splitter
 * and returns one gray component per line, ready to add to a tooltip.
 */
package com.mrcrayfish.vehicle.util;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class RenderUtil
{
    public static List<Component> lines(FormattedText text, int maxWidth)
    {
        List<FormattedText> lines = Minecraft.m_91087_().f_91062_.m_92865_().m_92414_(text, maxWidth, Style.f_131099_);
        return lines.stream().<Component>map(line -> Component.m_237113_(line.getString()).m_130940_(ChatFormatting.GRAY)).toList();
    }
}
