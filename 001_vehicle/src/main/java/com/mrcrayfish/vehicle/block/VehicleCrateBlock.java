/*
 * The plain vehicle crate, and the routines that build a crate item for a vehicle: create picks
 * the crate for the vehicle and createIn stores the vehicle, colour, engine and wheel under the
 * item's BlockEntityTag, where the crate block entity reads them when placed.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.init.ModBlocks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class VehicleCrateBlock extends RotatedObjectBlock
{
    public VehicleCrateBlock()
    {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60918_(SoundType.f_56736_).m_60913_(1.5F, 5.0F));
    }

    public static ItemStack create(ResourceLocation vehicle, int color, ItemStack engine, ItemStack wheel)
    {
        return createIn(ModBlocks.VEHICLE_CRATE.get(), vehicle, color, engine, wheel);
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
}
