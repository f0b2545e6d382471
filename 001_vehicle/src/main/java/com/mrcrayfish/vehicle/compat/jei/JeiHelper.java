/*
 * Small static helpers shared by the JEI categories: reading a config value with a fallback,
 * turning ticks into a seconds string, drawing a single line of text and hit-testing a rectangle.
 */
package com.mrcrayfish.vehicle.compat.jei;

import com.mrcrayfish.vehicle.crafting.WorkstationIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

final class JeiHelper
{
    static final int TEXT_COLOR = -12566464;

    private JeiHelper() {}

    /**
     * Builds one stack per entry of the ingredient for which m_41619_ is false, each passed
     * through m_255036_ with a count of at least 1, so a count of 0 or below becomes 1.
     */
    static List<ItemStack> withCount(WorkstationIngredient ingredient)
    {
        List<ItemStack> stacks = new ArrayList<>();
        for(ItemStack stack : ingredient.m_43908_())
        {
            if(!stack.m_41619_())
            {
                stacks.add(stack.m_255036_(Math.max(1, ingredient.getCount())));
            }
        }
        return stacks;
    }

    static String seconds(int ticks)
    {
        // Rounds to the nearest second at 20 ticks each: 30 ticks gives 1.5, shown as 2, and 0
        // gives 0.
        return String.valueOf(Math.round(ticks / 20f));
    }

    /**
     * Any RuntimeException from the supplier yields the fallback, and the error is not logged.
     */
    static int config(Supplier<Integer> value, int fallback)
    {
        try
        {
            return value.get();
        }
        catch(RuntimeException e)
        {
            return fallback;
        }
    }

    static void drawText(GuiGraphics graphics, Component text, int x, int y, int maxWidth, boolean centred)
    {
        Font font = Minecraft.m_91087_().f_91062_;
        List<FormattedCharSequence> lines = font.m_92923_(text, maxWidth);
        if(lines.isEmpty())
            return;

        // Only the first wrapped line is drawn
        FormattedCharSequence line = lines.get(0);
        // Centred text starts half its pixel width left of x, using integer division: a 41-pixel
        // line at x 79 starts at 59.
        int drawX = centred ? x - font.m_92724_(line) / 2 : x;
        graphics.m_280649_(font, line, drawX, y, TEXT_COLOR, false);
    }

    static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height)
    {
        // Left and top edges are inside, right and bottom are not: with x 4 and width 18, 4 counts
        // and 22 does not.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
