/*
 * Maps each vehicle type to the function that makes its renderer from the type's properties.
 * Registering makes the type's shared renderer, which getRenderer hands out, and passes its
 * ray-trace transforms to the EntityRayTracer; createRenderer makes a fresh renderer on
 * every call.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.EntityRayTracer;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

public class VehicleRenderRegistry
{
    private static final Map<EntityType<?>, Function<VehicleProperties, ? extends AbstractVehicleRenderer<?>>> RENDERER_FUNCTIONS = new HashMap<>();
    private static final Map<EntityType<?>, AbstractVehicleRenderer<?>> RENDERERS = new HashMap<>();

    /**
     * Needs the type's properties, so it is called after they are loaded.
     */
    public static synchronized <T extends VehicleEntity> void register(EntityType<T> type, Function<VehicleProperties, ? extends AbstractVehicleRenderer<T>> rendererFunction)
    {
        AbstractVehicleRenderer<T> renderer = rendererFunction.apply(VehicleProperties.get(type));
        RENDERER_FUNCTIONS.put(type, rendererFunction);
        RENDERERS.put(type, renderer);
        EntityRayTracer.instance().registerTransforms(type, renderer.getRayTraceTransforms());
    }

    @Nullable
    public static synchronized AbstractVehicleRenderer<?> getRenderer(EntityType<?> type)
    {
        return RENDERERS.get(type);
    }

    public static synchronized AbstractVehicleRenderer<?> createRenderer(EntityType<?> type)
    {
        return RENDERER_FUNCTIONS.get(type).apply(VehicleProperties.get(type));
    }
}
