/*
 * Registers three fluids (fuelium, ender sap and blaze juice) under the vehicle_restored
 * namespace. Each one gets a Forge fluid type plus a source fluid and a flowing fluid. The two
 * deferred registers build their entries lazily, so the helper methods run only when registration
 * fires, after every static RegistryObject field has been assigned. Each fluid's properties tie
 * together its type, both fluid variants, its bucket item and its block.
 */
package com.mrcrayfish.vehicle.init;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFluids
{
    /**
     * Fluid types and fluids live in separate Forge registries, so each needs its own deferred
     * register. Neither creates entries until it is attached to the mod event bus.
     */
    public static final DeferredRegister<FluidType> TYPE_REGISTER = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "vehicle_restored");

    public static final DeferredRegister<Fluid> REGISTER = DeferredRegister.create(ForgeRegistries.FLUIDS, "vehicle_restored");

    public static final RegistryObject<FluidType> FUELIUM_TYPE = TYPE_REGISTER.register("fuelium", () -> createType("fuelium", 900, 900));
    public static final RegistryObject<FluidType> ENDER_SAP_TYPE = TYPE_REGISTER.register("ender_sap", () -> createType("ender_sap", 1000, 3000));
    public static final RegistryObject<FluidType> BLAZE_JUICE_TYPE = TYPE_REGISTER.register("blaze_juice", () -> createType("blaze_juice", 1000, 800));

    /**
     * The source and flowing variants each call fuelium() inside their own supplier, so each gets
     * a fresh Properties object built when that fluid is constructed.
     */
    public static final RegistryObject<FlowingFluid> FUELIUM = REGISTER.register("fuelium", () -> new ForgeFlowingFluid.Source(fuelium()));
    public static final RegistryObject<FlowingFluid> FLOWING_FUELIUM = REGISTER.register("flowing_fuelium", () -> new ForgeFlowingFluid.Flowing(fuelium()));

    public static final RegistryObject<FlowingFluid> ENDER_SAP = REGISTER.register("ender_sap", () -> new ForgeFlowingFluid.Source(enderSap()));
    public static final RegistryObject<FlowingFluid> FLOWING_ENDER_SAP = REGISTER.register("flowing_ender_sap", () -> new ForgeFlowingFluid.Flowing(enderSap()));

    public static final RegistryObject<FlowingFluid> BLAZE_JUICE = REGISTER.register("blaze_juice", () -> new ForgeFlowingFluid.Source(blazeJuice()));
    public static final RegistryObject<FlowingFluid> FLOWING_BLAZE_JUICE = REGISTER.register("flowing_blaze_juice", () -> new ForgeFlowingFluid.Flowing(blazeJuice()));

    private static ForgeFlowingFluid.Properties fuelium()
    {
        // The RegistryObjects are passed as suppliers, so the source and flowing fluids can refer
        // to each other before either exists. The bucket and block are passed the same way.
        return properties(FUELIUM_TYPE, FUELIUM, FLOWING_FUELIUM).bucket(ModItems.FUELIUM_BUCKET).block(ModBlocks.FUELIUM);
    }

    private static ForgeFlowingFluid.Properties enderSap()
    {
        return properties(ENDER_SAP_TYPE, ENDER_SAP, FLOWING_ENDER_SAP).bucket(ModItems.ENDER_SAP_BUCKET).block(ModBlocks.ENDER_SAP);
    }

    private static ForgeFlowingFluid.Properties blazeJuice()
    {
        return properties(BLAZE_JUICE_TYPE, BLAZE_JUICE, FLOWING_BLAZE_JUICE).bucket(ModItems.BLAZE_JUICE_BUCKET).block(ModBlocks.BLAZE_JUICE);
    }

    /**
     * Builds fresh properties on every call, so separate fluids never share one mutable builder.
     */
    private static ForgeFlowingFluid.Properties properties(Supplier<FluidType> type, Supplier<FlowingFluid> still, Supplier<FlowingFluid> flowing)
    {
        return new ForgeFlowingFluid.Properties(type, still, flowing);
    }

    private static FluidType createType(String name, int density, int viscosity)
    {
        // Density and viscosity differ per fluid: ender sap is 1000/3000, blaze juice is 1000/800
        // and fuelium is 900 for both. Every type can extinguish fire and uses the same bucket
        // fill and empty sounds.
        FluidType.Properties properties = FluidType.Properties.create()
                .descriptionId("block.vehicle_restored." + name)
                .density(density)
                .viscosity(viscosity)
                .canExtinguish(true)
                .sound(SoundActions.BUCKET_FILL, SoundEvents.f_11781_)
                .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11778_);
        return new FluidType(properties)
        {
            @Override
            public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer)
            {
                // Texture paths come from the name, so fuelium expects textures at
                // vehicle_restored:block/fuelium_still and vehicle_restored:block/fuelium_flowing.
                // Renaming a fluid requires renaming its textures too.
                ResourceLocation still = new ResourceLocation("vehicle_restored", "block/" + name + "_still");
                ResourceLocation flowing = new ResourceLocation("vehicle_restored", "block/" + name + "_flowing");
                // The anonymous extension captures the two locations computed above, so both
                // getters return the same objects on every call.
                consumer.accept(new IClientFluidTypeExtensions()
                {
                    @Override
                    public ResourceLocation getStillTexture()
                    {
                        return still;
                    }

                    @Override
                    public ResourceLocation getFlowingTexture()
                    {
                        return flowing;
                    }
                });
            }
        };
    }
}
