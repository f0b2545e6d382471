/*
 * The plain vehicle crate: the 2 by 2 by 2 crate of MilitaryCrateBlock for every vehicle that
 * neither the military nor the cryo crate carries. Its statics build a crate item for a vehicle:
 * create picks the crate for the vehicle and createIn stores the vehicle, colour, engine and wheel
 * under the item's BlockEntityTag, where the crate block entity reads them when placed.
 * appendCrateText names the crate's vehicle in the tooltip, then adds the crate's info text with
 * shift held, or the yellow hint without.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.util.RenderUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class VehicleCrateBlock extends MilitaryCrateBlock
{
    /**
     * The vehicles that come in a crate, in creative tab order.
     */
    public static final List<ResourceLocation> REGISTERED_CRATES = List.of(
        new ResourceLocation(Reference.MOD_ID, "sports_car"),
        new ResourceLocation(Reference.MOD_ID, "tank"),
        new ResourceLocation(Reference.MOD_ID, "spaceship")
    );

    @Override
    protected boolean carriesVehicle(ResourceLocation vehicle)
    {
        return !MilitaryCrateBlock.carries(vehicle) && !CryoCrateBlock.carries(vehicle);
    }

    public static ItemStack create(ResourceLocation vehicle, int color, ItemStack engine, ItemStack wheel)
    {
        Block crate = CryoCrateBlock.carries(vehicle) ? ModBlocks.CRYO_CRATE.get() : MilitaryCrateBlock.carries(vehicle) ? ModBlocks.MILITARY_CRATE.get() : ModBlocks.VEHICLE_CRATE.get();
        return createIn(crate, vehicle, color, engine, wheel);
    }

    public static ItemStack createIn(Block crate, ResourceLocation vehicle, int color, ItemStack engine, ItemStack wheel)
    {
        ItemStack stack = new ItemStack(crate);
        CompoundTag tag = stack.m_41698_("BlockEntityTag");
        tag.m_128359_("Vehicle", vehicle.toString());
        tag.m_128405_("Color", color);
        tag.m_128365_("EngineStack", engine.m_41739_(new CompoundTag()));
        tag.m_128365_("WheelStack", wheel.m_41739_(new CompoundTag()));
        return stack;
    }

    public static void appendCrateText(ItemStack stack, List<Component> tooltip, String descriptionId)
    {
        CompoundTag tag = stack.m_41737_("BlockEntityTag");
        if(tag != null)
        {
            EntityType.m_20632_(tag.m_128461_("Vehicle")).ifPresent(type -> tooltip.add(type.m_20676_().m_6881_().m_130940_(ChatFormatting.BLUE)));
        }
        if(Screen.m_96638_())
        {
            tooltip.addAll(RenderUtil.lines(Component.m_237115_(descriptionId + ".info"), 150));
        }
        else
        {
            tooltip.add(Component.m_237115_("vehicle_restored.info_help").m_130940_(ChatFormatting.YELLOW));
        }
    }
}
