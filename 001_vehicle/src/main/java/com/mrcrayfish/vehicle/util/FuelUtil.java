/*
 * Decides whether a fluid is vehicle fuel and how efficient it is, using the FUELS tag plus two
 * server config string lists. isFuel accepts any fluid in the tag, or any fluid matching an entry
 * of validFuels. getEfficiency reads fuelEfficiency entries of the form key=factor. Both rely on
 * matches, where a key starting with # names a fluid tag and any other key names a registry id.
 */
package com.mrcrayfish.vehicle.util;

import com.mrcrayfish.vehicle.Config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Works out which fluids can fuel vehicles.
 */
public final class FuelUtil
{
    /**
     * The {@code vehicle_restored:fuels} fluid tag; every fluid in it counts as fuel.
     */
    public static final TagKey<Fluid> FUELS = FluidTags.create(new ResourceLocation("vehicle_restored", "fuels"));

    private FuelUtil() {}

    public static boolean isFuel(FluidStack stack)
    {
        // Null or empty stacks are rejected before their fluid is looked at.
        return stack != null && !stack.isEmpty() && isFuel(stack.getFluid());
    }

    public static boolean isFuel(Fluid fluid)
    {
        // The f_76191_ fluid is rejected here, even if a config entry would match it.
        if(fluid == null || fluid == Fluids.f_76191_)
        {
            return false;
        }

        if(fluid.m_76145_().m_205070_(FUELS))
        {
            return true;
        }

        // Entries are tried in order, and the first match wins.
        for(String entry : Config.SERVER.validFuels.get())
        {
            if(matches(fluid, entry))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Efficiency factor configured for a fluid as {@code fluid=factor} or {@code #tag=factor};
     * one when the fluid is not listed.
     */
    public static float getEfficiency(Fluid fluid)
    {
        for(String entry : Config.SERVER.fuelEfficiency.get())
        {
            // lastIndexOf splits at the final '=', so 'a=b=2' gives key 'a=b' and factor 2.
            // Entries with no '=', or starting with '=', are skipped.
            int separator = entry.lastIndexOf('=');
            if(separator <= 0)
            {
                continue;
            }
            try
            {
                float efficiency = Float.parseFloat(entry.substring(separator + 1).trim());
                // Zero, negative and unparsable factors fall through to the next entry. For
                // example, 'minecraft:lava=1.5' returns 1.5 for lava, and an unlisted fluid gets
                // 1.
                if(efficiency > 0F && matches(fluid, entry.substring(0, separator)))
                {
                    return efficiency;
                }
            }
            catch(NumberFormatException ignored) {}
        }
        return 1F;
    }

    private static boolean matches(Fluid fluid, String entry)
    {
        String value = entry.trim();
        if(value.startsWith("#"))
        {
            ResourceLocation tagId = ResourceLocation.m_135820_(value.substring(1));
            // A null parse result counts as no match instead of throwing.
            return tagId != null && fluid.m_76145_().m_205070_(FluidTags.create(tagId));
        }
        ResourceLocation id = ResourceLocation.m_135820_(value);
        return id != null && id.equals(ForgeRegistries.FLUIDS.getKey(fluid));
    }
}
