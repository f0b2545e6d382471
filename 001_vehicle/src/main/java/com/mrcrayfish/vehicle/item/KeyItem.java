/*
 * Defines a plain key item whose only custom behaviour is its tooltip. It shows the wrapped info
 * text when Screen.m_96638_() is true, and otherwise one yellow help line.
 */
package com.mrcrayfish.vehicle.item;

import com.mrcrayfish.vehicle.util.RenderUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class KeyItem extends Item
{
    public KeyItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag)
    {
        // The info text comes from the description id plus ".info", wrapped at 150, while the help
        // line uses a key shared with other items.
        if(Screen.m_96638_())
        {
            list.addAll(RenderUtil.lines(Component.m_237115_(this.m_5524_() + ".info"), 150));
        }
        else
        {
            list.add(Component.m_237115_("vehicle_restored.info_help").m_130940_(ChatFormatting.YELLOW));
        }
    }
}
