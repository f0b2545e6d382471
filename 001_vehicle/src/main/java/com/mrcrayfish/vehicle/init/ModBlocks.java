/*
 * Registers the mod's blocks: the machines, the boost ramp, the jack and its head, and the liquid
 * blocks of the three fluids.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.block.AdvancedWorkshopBlock;
import com.mrcrayfish.vehicle.block.BoostRampBlock;
import com.mrcrayfish.vehicle.block.CreativeBatteryBlock;
import com.mrcrayfish.vehicle.block.CryoCrateBlock;
import com.mrcrayfish.vehicle.block.JackBlock;
import com.mrcrayfish.vehicle.block.JackHeadBlock;
import com.mrcrayfish.vehicle.block.MilitaryCrateBlock;
import com.mrcrayfish.vehicle.block.ObjectBlock;
import com.mrcrayfish.vehicle.block.VehicleCrateBlock;
import com.mrcrayfish.vehicle.block.WorkstationBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Declares the mod's block entries on a DeferredRegister tied to the block registry and the mod
 * id. Each supplier builds its block only when that register fires, so REGISTER has to be attached
 * to the mod event bus before any entry exists. ModItems calls get() on these entries inside its
 * own suppliers, which run later, at item registration. Most blocks set up their own behaviour;
 * the two machine blocks share ObjectBlock, and the three liquid blocks share fluidProperties.
 */
public class ModBlocks
{
    public static final DeferredRegister<Block> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCKS, Reference.MOD_ID);

    public static final RegistryObject<AdvancedWorkshopBlock> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", AdvancedWorkshopBlock::new);
    public static final RegistryObject<CreativeBatteryBlock> CREATIVE_BATTERY = REGISTER.register("creative_battery", CreativeBatteryBlock::new);
    public static final RegistryObject<MilitaryCrateBlock> MILITARY_CRATE = REGISTER.register("military_crate", MilitaryCrateBlock::new);
    public static final RegistryObject<CryoCrateBlock> CRYO_CRATE = REGISTER.register("cryo_crate", CryoCrateBlock::new);
    public static final RegistryObject<VehicleCrateBlock> VEHICLE_CRATE = REGISTER.register("vehicle_crate", VehicleCrateBlock::new);
    public static final RegistryObject<BoostRampBlock> BOOST_RAMP = REGISTER.register("boost_ramp", BoostRampBlock::new);
    public static final RegistryObject<JackBlock> JACK = REGISTER.register("jack", JackBlock::new);
    public static final RegistryObject<JackHeadBlock> JACK_HEAD = REGISTER.register("jack_head", JackHeadBlock::new);
    public static final RegistryObject<WorkstationBlock> WORKSTATION = REGISTER.register("workstation", WorkstationBlock::new);
    /**
     * Both machine blocks are plain ObjectBlocks built with the same two values, 1.0F and 6.0F, so
     * they differ only by id.
     */
    public static final RegistryObject<ObjectBlock> FLUID_EXTRACTOR = REGISTER.register("fluid_extractor", () -> new ObjectBlock(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 6.0F)));
    public static final RegistryObject<ObjectBlock> FLUID_MIXER = REGISTER.register("fluid_mixer", () -> new ObjectBlock(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 6.0F)));
    /**
     * The fluid is passed as its RegistryObject rather than its value, so it need not exist yet
     * when this block is built.
     */
    public static final RegistryObject<LiquidBlock> FUELIUM = REGISTER.register("fuelium", () -> new LiquidBlock(ModFluids.FUELIUM, fluidProperties()));
    public static final RegistryObject<LiquidBlock> ENDER_SAP = REGISTER.register("ender_sap", () -> new LiquidBlock(ModFluids.ENDER_SAP, fluidProperties()));
    public static final RegistryObject<LiquidBlock> BLAZE_JUICE = REGISTER.register("blaze_juice", () -> new LiquidBlock(ModFluids.BLAZE_JUICE, fluidProperties()));

    /**
     * Builds a new Properties on each call, so no two liquid blocks share one instance.
     */
    private static BlockBehaviour.Properties fluidProperties()
    {
        return BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_();
    }
}
