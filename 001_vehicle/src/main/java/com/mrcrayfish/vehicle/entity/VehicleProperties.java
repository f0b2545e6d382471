/*
 * Properties of each vehicle type, loaded from data/<namespace>/vehicles/<path>.json on the
 * classpath for every registered entity type that has such a file. It runs in common setup on
 * both sides, so it reads the mod's own files rather than a resource pack.
 */
package com.mrcrayfish.vehicle.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mrcrayfish.vehicle.VehicleMod;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class VehicleProperties
{
    private static final Map<EntityType<?>, VehicleProperties> PROPERTIES = new HashMap<>();

    private final IEngineType engineType;
    private final boolean colored;

    private VehicleProperties(JsonObject object)
    {
        ResourceLocation engineId = object.has("engineType") ? new ResourceLocation(object.get("engineType").getAsString()) : EngineType.NONE.getId();
        this.engineType = Arrays.stream(EngineType.values()).filter(type -> type.getId().equals(engineId)).findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown engine type " + engineId));
        this.colored = object.has("colored") && object.get("colored").getAsBoolean();
    }

    public static void loadProperties()
    {
        PROPERTIES.clear();
        for(EntityType<?> type : ForgeRegistries.ENTITY_TYPES)
        {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            String path = "data/" + id.m_135827_() + "/vehicles/" + id.m_135815_() + ".json";
            try(InputStream stream = VehicleProperties.class.getClassLoader().getResourceAsStream(path))
            {
                if(stream != null)
                {
                    PROPERTIES.put(type, new VehicleProperties(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()));
                }
            }
            catch(IOException | RuntimeException e)
            {
                VehicleMod.LOGGER.error("Could not load the vehicle properties {}", path, e);
            }
        }
        VehicleMod.LOGGER.info("Loaded properties of {} vehicles", PROPERTIES.size());
    }

    public static VehicleProperties get(EntityType<?> type)
    {
        VehicleProperties properties = PROPERTIES.get(type);
        if(properties == null)
        {
            throw new IllegalArgumentException("No vehicle properties for " + ForgeRegistries.ENTITY_TYPES.getKey(type));
        }
        return properties;
    }

    public IEngineType getEngineType()
    {
        return this.engineType;
    }

    public boolean isColored()
    {
        return this.colored;
    }
}
