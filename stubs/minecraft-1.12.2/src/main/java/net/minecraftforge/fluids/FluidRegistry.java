// Stand-in for Forge 1.12.2's FluidRegistry: fluids by name; the first fluid registered under a name is that name's default.
package net.minecraftforge.fluids;

import net.minecraft.util.ResourceLocation;

import javax.annotation.Nullable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FluidRegistry
{
    private static final Map<String, Fluid> fluids = new LinkedHashMap<>();

    public static final Fluid WATER = new Fluid("water", new ResourceLocation("blocks/water_still"), new ResourceLocation("blocks/water_flow"));
    public static final Fluid LAVA = new Fluid("lava", new ResourceLocation("blocks/lava_still"), new ResourceLocation("blocks/lava_flow")).setDensity(3000);

    static
    {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    /**
     * False when a fluid of that name is already registered; the first one stays the default.
     */
    public static boolean registerFluid(Fluid fluid)
    {
        if(fluids.containsKey(fluid.getName()))
            return false;
        fluids.put(fluid.getName(), fluid);
        return true;
    }

    public static boolean isFluidRegistered(@Nullable Fluid fluid)
    {
        return fluid != null && fluids.containsKey(fluid.getName());
    }

    @Nullable
    public static Fluid getFluid(String fluidName)
    {
        return fluids.get(fluidName);
    }

    public static Map<String, Fluid> getRegisteredFluids()
    {
        return Collections.unmodifiableMap(fluids);
    }
}
