package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.VehicleMod;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class ModFluids
{
    public static Fluid LIQUID_ASPHALT = new Fluid("liquid_asphalt", new ResourceLocation(VehicleMod.MOD_ID, "blocks/liquid_asphalt_still"), new ResourceLocation(VehicleMod.MOD_ID, "blocks/liquid_asphalt_flowing"));

    /**
     * Registers the fluids and points each field at the default fluid of its name, the one fluid stacks return.
     */
    public static void register()
    {
        FluidRegistry.registerFluid(LIQUID_ASPHALT);
        LIQUID_ASPHALT = FluidRegistry.getFluid(LIQUID_ASPHALT.getName());
    }
}
