/*
 * Defines an ammo item with a fixed round count set at construction. The count is read through
 * getRounds and shown in the tooltip.
 */
package com.mrcrayfish.vehicle.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class TankAmmoItem extends Item
{
    /**
     * Final and held on the item rather than the stack, so every stack of one instance reports the
     * same count.
     */
    private final int rounds;

    public TankAmmoItem(int rounds, Properties properties)
    {
        super(properties);
        this.rounds = rounds;
    }

    public int getRounds()
    {
        return this.rounds;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag)
    {
        // The round count fills the item's own ".info" line, and the second line is a load hint
        // shared by all ammo items.
        tooltip.add(Component.m_237110_(this.m_5524_() + ".info", this.rounds).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.vehicle_restored.tank_ammo.load").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
