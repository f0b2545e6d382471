/*
 * Fuel rules: the fuels tag and the validFuels entries decide what is fuel; fuelEfficiency entries
 * give a factor, 1 otherwise.
 */
package com.mrcrayfish.vehicle.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.init.ModFluids;

import java.util.List;

import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FuelUtilTest
{
    /**
     * Both lists go back to empty after each test so its entries do not change the next test's
     * answers.
     */
    @AfterEach
    void resetConfig()
    {
        Config.SERVER.validFuels.set(List.of());
        Config.SERVER.fuelEfficiency.set(List.of());
    }

    @Test
    void theFuelsTagAndValidFuelsDecideWhatIsFuel()
    {
        TestHost.start();
        assertTrue(FuelUtil.isFuel(new FluidStack(ModFluids.FUELIUM.get(), 1000)));
        assertTrue(FuelUtil.isFuel(ModFluids.FLOWING_FUELIUM.get()));
        assertFalse(FuelUtil.isFuel(ModFluids.ENDER_SAP.get()));
        // A zero amount is not fuel even when the fluid is.
        assertFalse(FuelUtil.isFuel(new FluidStack(ModFluids.FUELIUM.get(), 0)));

        // The malformed first entry is skipped and the one after it still counts.
        Config.SERVER.validFuels.set(List.of("Not An Id", "vehicle_restored:ender_sap"));
        assertTrue(FuelUtil.isFuel(ModFluids.ENDER_SAP.get()));
        // An entry for the still fluid does not cover its flowing form.
        assertFalse(FuelUtil.isFuel(ModFluids.FLOWING_ENDER_SAP.get()));
        assertFalse(FuelUtil.isFuel(Fluids.f_76191_));
    }

    @Test
    void fuelEfficiencyEntriesGiveTheFactor()
    {
        TestHost.start();
        // "=3" has no fluid, "abc" is not a number and 0 is not taken, so fuelium gets 1.5 from
        // the tag entry.
        Config.SERVER.fuelEfficiency.set(List.of("=3", "vehicle_restored:fuelium=abc", "vehicle_restored:fuelium=0", "#vehicle_restored:fuels=1.5", "vehicle_restored:blaze_juice=2"));
        assertEquals(1.5F, FuelUtil.getEfficiency(ModFluids.FUELIUM.get()));
        // The tag covers the flowing form too, so it gets the same factor.
        assertEquals(1.5F, FuelUtil.getEfficiency(ModFluids.FLOWING_FUELIUM.get()));
        assertEquals(2F, FuelUtil.getEfficiency(ModFluids.BLAZE_JUICE.get()));
        // A fluid with no entry falls back to 1.
        assertEquals(1F, FuelUtil.getEfficiency(ModFluids.ENDER_SAP.get()));
    }
}
