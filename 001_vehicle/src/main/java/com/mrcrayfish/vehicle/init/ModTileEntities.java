/*
 * Registers the mod's block entity types.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopPartTileEntity;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;
import com.mrcrayfish.vehicle.tileentity.CreativeBatteryTileEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModTileEntities
{
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Reference.MOD_ID);

    public static final RegistryObject<BlockEntityType<AdvancedWorkshopTileEntity>> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", () -> BlockEntityType.Builder.m_155273_(AdvancedWorkshopTileEntity::new, ModBlocks.ADVANCED_WORKSHOP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<AdvancedWorkshopPartTileEntity>> ADVANCED_WORKSHOP_PART = REGISTER.register("advanced_workshop_part", () -> BlockEntityType.Builder.m_155273_(AdvancedWorkshopPartTileEntity::new, ModBlocks.ADVANCED_WORKSHOP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CreativeBatteryTileEntity>> CREATIVE_BATTERY = REGISTER.register("creative_battery", () -> BlockEntityType.Builder.m_155273_(CreativeBatteryTileEntity::new, ModBlocks.CREATIVE_BATTERY.get()).m_58966_(null));
}
