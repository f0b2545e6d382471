/*
 * Properties of each vehicle type, loaded from data/<namespace>/vehicles/<path>.json on the
 * classpath for every registered entity type that has such a file. It runs in common setup on
 * both sides, so it reads the mod's own files rather than a resource pack.
 */
package com.mrcrayfish.vehicle.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.common.entity.PartPosition;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Turns one JSON object per vehicle type into fixed values, with a default for every missing key,
 * and keeps them in a static map keyed by entity type. loadProperties clears and refills that map
 * from the classpath, and get serves it to callers such as VehicleEntity, throwing for a type with
 * no entry. A file that fails to parse is logged and left out, so its type only fails later, at
 * get.
 */
public class VehicleProperties
{
    /**
     * Shared by all lookups; only loadProperties writes it, clearing it first so a type whose file
     * is gone drops out on reload.
     */
    private static final Map<EntityType<?>, VehicleProperties> PROPERTIES = new HashMap<>();

    private final IEngineType engineType;
    private final boolean colored;
    private final boolean canChangeWheels;
    private final float axleOffset;
    private final float wheelOffset;
    private final Vec3 heldOffset;
    private final PartPosition bodyPosition;
    private final PartPosition displayPosition;
    private final PartPosition enginePosition;
    private final PartPosition fuelPortPosition;
    private final PartPosition keyPortPosition;
    private final List<Vec3> seats = new ArrayList<>();
    private final List<Wheel> wheels = new ArrayList<>();

    private VehicleProperties(JsonObject object)
    {
        // An absent engineType means EngineType.NONE; an id that matches no EngineType throws,
        // which loadProperties catches and logs.
        ResourceLocation engineId = object.has("engineType") ? new ResourceLocation(object.get("engineType").getAsString()) : EngineType.NONE.getId();
        this.engineType = Arrays.stream(EngineType.values()).filter(type -> type.getId().equals(engineId)).findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown engine type " + engineId));
        // An absent key gives false, as it does for canChangeWheels below.
        this.colored = object.has("colored") && object.get("colored").getAsBoolean();
        this.canChangeWheels = object.has("canChangeWheels") && object.get("canChangeWheels").getAsBoolean();
        this.axleOffset = getFloat(object, "axleOffset", 0F);
        this.wheelOffset = getFloat(object, "wheelOffset", 0F);
        this.heldOffset = object.has("heldOffset") ? readVec3(object.getAsJsonObject("heldOffset")) : Vec3.f_82478_;
        this.bodyPosition = readPartPosition(object, "bodyPosition");
        this.displayPosition = readPartPosition(object, "displayPosition");
        this.enginePosition = readPartPosition(object, "enginePosition");
        this.fuelPortPosition = readPartPosition(object, "fuelPortPosition");
        this.keyPortPosition = readPartPosition(object, "keyPortPosition");
        // Without seats the list stays empty, and VehicleEntity then accepts no riders.
        if(object.has("seats"))
        {
            object.getAsJsonArray("seats").forEach(seat -> this.seats.add(readVec3(seat.getAsJsonObject())));
        }
        if(object.has("wheels"))
        {
            // Each wheel entry gives a position from its own x, y, z, rotation and scale keys,
            // plus a front flag that defaults to false.
            object.getAsJsonArray("wheels").forEach(wheel -> this.wheels.add(new Wheel(readPartPosition(wheel.getAsJsonObject()), wheel.getAsJsonObject().has("front") && wheel.getAsJsonObject().get("front").getAsBoolean())));
        }
    }

    private static float getFloat(JsonObject object, String key, float fallback)
    {
        // A value that is present but not a number throws, which fails the whole file.
        return object.has(key) ? object.get(key).getAsFloat() : fallback;
    }

    private static Vec3 readVec3(JsonObject object)
    {
        // Missing axes are 0, e.g. {"y": 8} reads as (0, 8, 0).
        return new Vec3(getFloat(object, "x", 0F), getFloat(object, "y", 0F), getFloat(object, "z", 0F));
    }

    private static PartPosition readPartPosition(JsonObject parent, String key)
    {
        // A missing part falls back to PartPosition.DEFAULT.
        return parent.has(key) ? readPartPosition(parent.getAsJsonObject(key)) : PartPosition.DEFAULT;
    }

    private static PartPosition readPartPosition(JsonObject object)
    {
        Vec3 offset = readVec3(object);
        // Rotations default to 0 and scale to 1.
        return new PartPosition(offset.f_82479_, offset.f_82480_, offset.f_82481_, getFloat(object, "rotX", 0F), getFloat(object, "rotY", 0F), getFloat(object, "rotZ", 0F), getFloat(object, "scale", 1F));
    }

    public static void loadProperties()
    {
        PROPERTIES.clear();
        for(EntityType<?> type : ForgeRegistries.ENTITY_TYPES)
        {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            // E.g. the type minecraft:pig maps to data/minecraft/vehicles/pig.json.
            String path = "data/" + id.m_135827_() + "/vehicles/" + id.m_135815_() + ".json";
            try(InputStream stream = VehicleProperties.class.getClassLoader().getResourceAsStream(path))
            {
                // A null stream means there is no file; such types are not vehicles and are
                // skipped without logging.
                if(stream != null)
                {
                    // Malformed JSON, or a root that is not an object, throws a RuntimeException
                    // that is caught below.
                    PROPERTIES.put(type, new VehicleProperties(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()));
                }
            }
            catch(IOException | RuntimeException e)
            {
                // Logs and moves on, so one bad file does not stop the others from loading.
                VehicleMod.LOGGER.error("Could not load the vehicle properties {}", path, e);
            }
        }
        // Counts only the types whose file loaded.
        VehicleMod.LOGGER.info("Loaded properties of {} vehicles", PROPERTIES.size());
    }

    public static VehicleProperties get(EntityType<?> type)
    {
        VehicleProperties properties = PROPERTIES.get(type);
        if(properties == null)
        {
            // Reached for any type without loaded properties, whether it had no file or its file
            // failed to parse.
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

    public boolean canChangeWheels()
    {
        return this.canChangeWheels;
    }

    public float getAxleOffset()
    {
        return this.axleOffset;
    }

    public float getWheelOffset()
    {
        return this.wheelOffset;
    }

    /**
     * In sixteenths of a block.
     */
    public Vec3 getHeldOffset()
    {
        return this.heldOffset;
    }

    public PartPosition getBodyPosition()
    {
        return this.bodyPosition;
    }

    public PartPosition getDisplayPosition()
    {
        return this.displayPosition;
    }

    /**
     * Positions in sixteenths of a block; the scale applies to the part's model.
     */
    public PartPosition getEnginePosition()
    {
        return this.enginePosition;
    }

    public PartPosition getFuelPortPosition()
    {
        return this.fuelPortPosition;
    }

    public PartPosition getKeyPortPosition()
    {
        return this.keyPortPosition;
    }

    public List<Wheel> getWheels()
    {
        // Returns the stored list itself, shared by every vehicle of this type.
        return this.wheels;
    }

    /**
     * Each seat's position in pixels from the vehicle's origin, the driver's first.
     */
    public List<Vec3> getSeats()
    {
        // As with getWheels, this is the stored list itself; its size caps how many riders
        // VehicleEntity accepts.
        return this.seats;
    }

    /**
     * A wheel's place and scale; front wheels steer.
     */
    public record Wheel(PartPosition position, boolean front) {}
}
