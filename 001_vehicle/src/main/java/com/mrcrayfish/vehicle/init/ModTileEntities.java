/*
 * Registers the mod's block entity types.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopPartTileEntity;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;
import com.mrcrayfish.vehicle.tileentity.BoostTileEntity;
import com.mrcrayfish.vehicle.tileentity.CreativeBatteryTileEntity;
import com.mrcrayfish.vehicle.tileentity.CryoCrateTileEntity;
import com.mrcrayfish.vehicle.tileentity.JackTileEntity;
import com.mrcrayfish.vehicle.tileentity.MilitaryCrateTileEntity;
import com.mrcrayfish.vehicle.tileentity.WorkstationTileEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModTileEntities
{
    /**
     * The block lookups in the suppliers below call get on block RegistryObjects, which only works
     * after the blocks are registered, so these types must be created during their own registry
     * event and never at class load.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Reference.MOD_ID);

    /**
     * Each type lists the blocks it may sit in; a block entity of this type placed at a block not
     * listed is rejected by the game.
     */
    public static final RegistryObject<BlockEntityType<AdvancedWorkshopTileEntity>> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", () -> BlockEntityType.Builder.m_155273_(AdvancedWorkshopTileEntity::new, ModBlocks.ADVANCED_WORKSHOP.get()).m_58966_(null));
    /**
     * Lists the same workshop block as the main workshop type, so that one block can host either
     * type depending on which cell it is.
     */
    public static final RegistryObject<BlockEntityType<AdvancedWorkshopPartTileEntity>> ADVANCED_WORKSHOP_PART = REGISTER.register("advanced_workshop_part", () -> BlockEntityType.Builder.m_155273_(AdvancedWorkshopPartTileEntity::new, ModBlocks.ADVANCED_WORKSHOP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CreativeBatteryTileEntity>> CREATIVE_BATTERY = REGISTER.register("creative_battery", () -> BlockEntityType.Builder.m_155273_(CreativeBatteryTileEntity::new, ModBlocks.CREATIVE_BATTERY.get()).m_58966_(null));
    /**
     * The lambda fixes the multiplier at 1.0F for every newly created ramp; a saved
     * SpeedMultiplier read from the tag replaces it on load.
     */
    public static final RegistryObject<BlockEntityType<BoostTileEntity>> BOOST_RAMP = REGISTER.register("boost_ramp", () -> BlockEntityType.Builder.m_155273_((pos, state) -> new BoostTileEntity(pos, state, 1.0F), ModBlocks.BOOST_RAMP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<JackTileEntity>> JACK = REGISTER.register("jack", () -> BlockEntityType.Builder.m_155273_(JackTileEntity::new, ModBlocks.JACK.get()).m_58966_(null));
    // The plain crate is a military crate for other vehicles, so it shares the military crate's block entity.
    public static final RegistryObject<BlockEntityType<MilitaryCrateTileEntity>> MILITARY_CRATE = REGISTER.register("military_crate", () -> BlockEntityType.Builder.m_155273_(MilitaryCrateTileEntity::new, ModBlocks.MILITARY_CRATE.get(), ModBlocks.VEHICLE_CRATE.get()).m_58966_(null));
    /**
     * Like the other entries, the block supplier is resolved only when this type is built, so the
     * workstation block must already be registered.
     */
    public static final RegistryObject<BlockEntityType<WorkstationTileEntity>> WORKSTATION = REGISTER.register("workstation", () -> BlockEntityType.Builder.m_155273_(WorkstationTileEntity::new, ModBlocks.WORKSTATION.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CryoCrateTileEntity>> CRYO_CRATE = REGISTER.register("cryo_crate", () -> BlockEntityType.Builder.m_155273_(CryoCrateTileEntity::new, ModBlocks.CRYO_CRATE.get()).m_58966_(null));
}
