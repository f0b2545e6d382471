/*
 * Turns the vehicle data stored under BlockEntityTag on a crate stack into a Tooltip record, but
 * only while Screen.m_96638_() is true. A missing or unparsable vehicle id yields no tooltip.
 */
package com.mrcrayfish.vehicle.item;

import java.util.Optional;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class VehicleCrateItem extends BlockItem
{
    public VehicleCrateItem(Block block, Properties properties)
    {
        super(block, properties);
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack)
    {
        if (!Screen.m_96638_())
            return Optional.empty();
        CompoundTag tag = stack.m_41737_("BlockEntityTag");
        // NBT type ids: 8 = string, 3 = int, 10 = compound
        if (tag == null || !tag.m_128425_("Vehicle", 8))
            return Optional.empty();
        ResourceLocation vehicle = ResourceLocation.m_135820_(tag.m_128461_("Vehicle"));
        // A null result from parsing ends here, so Tooltip.vehicle is never null.
        if (vehicle == null)
            return Optional.empty();
        // Color stays null when absent, so the record can tell a missing color from any stored
        // value, including 0.
        Integer color = tag.m_128425_("Color", 3) ? Integer.valueOf(tag.m_128451_("Color")) : null;
        // Engine and wheel fall back to ItemStack.f_41583_ when their compound is missing, so the
        // record never holds a null stack.
        ItemStack engineStack = tag.m_128425_("EngineStack", 10) ? ItemStack.m_41712_(tag.m_128469_("EngineStack")) : ItemStack.f_41583_;
        ItemStack wheelStack = tag.m_128425_("WheelStack", 10) ? ItemStack.m_41712_(tag.m_128469_("WheelStack")) : ItemStack.f_41583_;
        return Optional.of(new Tooltip(vehicle, color, engineStack, wheelStack, tag.m_128471_("Creative")));
    }

    public record Tooltip(ResourceLocation vehicle, Integer color, ItemStack engine, ItemStack wheel, boolean creative) implements TooltipComponent {}
}
