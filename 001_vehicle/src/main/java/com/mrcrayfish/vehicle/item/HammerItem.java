/*
 * Defines a hammer as a sword on the wooden tier with attack values 3 and -3.0F. Its tooltip shows
 * either its wrapped info text or a short help hint, depending on Screen.m_96638_().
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
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HammerItem extends SwordItem
{
    public HammerItem(Properties properties)
    {
        super(Tiers.WOOD, 3, -3.0F, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag)
    {
        if(Screen.m_96638_())
        {
            // The info key is this item's description id with ".info" appended, and
            // RenderUtil.lines splits it at width 150.
            list.addAll(RenderUtil.lines(Component.m_237115_(this.m_5524_() + ".info"), 150));
        }
        else
        {
            list.add(Component.m_237115_("vehicle_restored.info_help").m_130940_(ChatFormatting.YELLOW));
        }
    }
}
