/*
 * Holds the mod's config specs. The client spec has no values yet; the server spec holds the
 * vehicle damage switch, the disabled vehicles, the machine times and the fuel lists, which are
 * read through their ConfigValues once the server config is loaded.
 */
package com.mrcrayfish.vehicle;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Both specs are built once, when the class initialises. The client spec comes from an empty
 * builder. The server spec comes from a builder that Server fills before build is called, so every
 * value in SERVER is an entry of serverSpec.
 */
public class Config
{
    public static final ForgeConfigSpec clientSpec = new ForgeConfigSpec.Builder().build();
    public static final Server SERVER;
    public static final ForgeConfigSpec serverSpec;

    /**
     * SERVER must be constructed before build is called, because each define call adds its entry
     * to the builder and serverSpec only holds entries added before build.
     */
    static
    {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SERVER = new Server(builder);
        serverSpec = builder.build();
    }

    /**
     * Each field is a handle to an entry of serverSpec rather than a stored setting, so callers
     * read the current setting through it.
     */
    public static class Server
    {
        public final ForgeConfigSpec.BooleanValue vehicleDamage;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> disabledVehicles;
        public final ForgeConfigSpec.IntValue extractorExtractTime;
        public final ForgeConfigSpec.IntValue mixerMixTime;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> validFuels;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fuelEfficiency;

        Server(ForgeConfigSpec.Builder builder)
        {
            this.vehicleDamage = builder.comment("If true, vehicles can be damaged").define("vehicleDamage", true);
            // Defaults to an empty list, and the validator accepts only String elements.
            this.disabledVehicles = builder.comment("Vehicle ids (e.g. vehicle_restored:tank) that cannot be crafted").defineList("disabledVehicles", List.of(), o -> o instanceof String);
            // Has a lower bound of 1 and a default of 600, so a zero or negative duration is kept
            // out of the config.
            this.extractorExtractTime = builder.comment("Ticks the fluid extractor takes to extract one item").defineInRange("extractorExtractTime", 600, 1, Integer.MAX_VALUE);
            this.mixerMixTime = builder.comment("Ticks the fluid mixer takes to mix one batch").defineInRange("mixerMixTime", 100, 1, Integer.MAX_VALUE);
            this.validFuels = builder.comment("Fluids that count as fuel besides the vehicle_restored:fuels tag: a fluid id or #tag").defineList("validFuels", List.of(), o -> o instanceof String);
            // The validator only checks that each element is a String, so the fluid=factor and
            // #tag=factor form is not enforced here.
            this.fuelEfficiency = builder.comment("Fuel efficiency factors as fluid=factor or #tag=factor; unlisted fuels have 1").defineList("fuelEfficiency", List.of(), o -> o instanceof String);
        }
    }
}
