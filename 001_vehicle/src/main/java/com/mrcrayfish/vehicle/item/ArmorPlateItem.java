/*
 * Builds an armor plate item from properties adjusted with POINTS and works out its remaining
 * points from two values on the stack. The tooltip shows those points against POINTS. Every repair
 * and enchanting check returns false, so none of those routes can restore or change a plate.
 */
package com.mrcrayfish.vehicle.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ArmorPlateItem extends Item
{
    public static final int POINTS = 100;

    public ArmorPlateItem(Properties properties)
    {
        super(properties.m_41503_(POINTS));
    }

    /**
     * Returns 1.0 for every damage source, so the source passed in never changes the result.
     */
    public float getWearFactor(DamageSource source)
    {
        return 1.0F;
    }

    public static int getPoints(ItemStack stack)
    {
        // Remaining points are m_41776_ minus m_41773_ on the stack; for example, 100 and 30 give
        // 70.
        return stack.m_41776_() - stack.m_41773_();
    }

    @Override
    public boolean isRepairable(ItemStack stack)
    {
        return false;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair)
    {
        return false;
    }

    @Override
    public boolean m_8120_(ItemStack stack)
    {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book)
    {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag)
    {
        // Passes the current points and POINTS as the two arguments of the translated line, for
        // example 70 and 100.
        tooltip.add(Component.m_237110_("item.vehicle_restored.armor_plate.points", getPoints(stack), POINTS).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.vehicle_restored.armor_plate.info").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
