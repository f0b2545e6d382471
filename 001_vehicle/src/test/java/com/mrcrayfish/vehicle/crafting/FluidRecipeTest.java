/*
 * The fluid recipes' JSON rules: a mixer recipe needs exactly two input fluids, and an unknown
 * fluid is refused, so neither reaches the recipe list.
 */
package com.mrcrayfish.vehicle.crafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class FluidRecipeTest
{
    /**
     * The id is handed to every parse, but the assertions look only at the parsed fluids, so its
     * value is never checked.
     */
    private static final ResourceLocation ID = new ResourceLocation("vehicle_restored", "test");

    @Test
    void aMixerTakesTwoKnownFluids()
    {
        TestHost.start();
        // One input entry of 250 ender sap; two copies joined by a comma make the two-entry inputs
        // array that a mixer accepts.
        String sap = "{\"fluid\": \"vehicle_restored:ender_sap\", \"amount\": 250}";
        // The first placeholder becomes the contents of the inputs array and the second becomes
        // the result fluid id, filled in that order by formatted.
        String mix = "{\"inputs\": [%s], \"ingredient\": {\"item\": \"minecraft:glowstone_dust\"}, \"result\": {\"fluid\": \"%s\", \"amount\": 500}}";
        FluidMixerRecipe recipe = ModRecipeSerializers.FLUID_MIXER.get().m_6729_(ID, JsonParser.parseString(mix.formatted(sap + "," + sap, "vehicle_restored:fuelium")).getAsJsonObject());
        assertEquals(ModFluids.FUELIUM.get(), recipe.getResult().getFluid());
        // Index 1 exists only because two inputs were given, and its 250 comes straight from the
        // second sap entry.
        assertEquals(250, recipe.getInputs()[1].getAmount());
        // A single input is refused with JsonSyntaxException, so no recipe comes back.
        assertThrows(JsonSyntaxException.class, () -> ModRecipeSerializers.FLUID_MIXER.get().m_6729_(ID, JsonParser.parseString(mix.formatted(sap, "vehicle_restored:fuelium")).getAsJsonObject()));
        // Two good inputs with an unknown result fluid id are refused in the same way.
        assertThrows(JsonSyntaxException.class, () -> ModRecipeSerializers.FLUID_MIXER.get().m_6729_(ID, JsonParser.parseString(mix.formatted(sap + "," + sap, "vehicle_restored:petrol")).getAsJsonObject()));
    }
}
