/*
 * Keeps, per vehicle type, the transforms that place each clickable part: the body transform from
 * the type's properties, followed by what the type's renderer hands over through its
 * IRayTraceTransforms. The helpers add one part each, the fuel and key ports at the positions
 * their properties give.
 */
package com.mrcrayfish.vehicle.client;

import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.VehicleProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

import org.joml.Matrix4f;

/**
 * Stores an ordered list of matrix transforms for each clickable special model, kept per entity
 * type. The lists are built once per type by registerTransforms and read back by getTransforms.
 * The shared prefix is the body's rotation, translation and scale, followed by a half-block lift.
 * The type's IRayTraceTransforms then calls the static helpers, and each helper copies that prefix
 * and appends one part's own steps.
 */
public class EntityRayTracer
{
    private static final EntityRayTracer INSTANCE = new EntityRayTracer();

    /**
     * The inner maps are LinkedHashMaps, so parts keep the order in which the loader added them.
     */
    private final Map<EntityType<?>, Map<SpecialModels, List<MatrixTransformation>>> entityRayTraceTransforms = new HashMap<>();

    public static EntityRayTracer instance()
    {
        return INSTANCE;
    }

    /**
     * A null loader registers nothing, so getTransforms stays empty for that type. A second call
     * for the same type replaces its earlier map.
     */
    public void registerTransforms(EntityType<?> type, @Nullable IRayTraceTransforms rayTraceTransforms)
    {
        if(rayTraceTransforms == null)
            return;
        PartPosition body = VehicleProperties.get(type).getBodyPosition();
        List<MatrixTransformation> transforms = new ArrayList<>();
        transforms.add(createRotation(body));
        // Unlike the part offsets, the body position is used as given, without the 0.0625 scale.
        transforms.add(MatrixTransformation.createTranslation((float) body.getX(), (float) body.getY(), (float) body.getZ()));
        transforms.add(new MatrixTransformation(new Matrix4f().scaling((float) body.getScale())));
        // Paired with the -0.5 step that createPartTransforms adds to every part.
        transforms.add(MatrixTransformation.createTranslation(0, 0.5F, 0));
        Map<SpecialModels, List<MatrixTransformation>> parts = new LinkedHashMap<>();
        // The loader receives the shared prefix list. The helpers copy it before appending, so one
        // part's steps never end up in another part's list.
        rayTraceTransforms.load(this, transforms, parts);
        this.entityRayTraceTransforms.put(type, parts);
    }

    public Map<SpecialModels, List<MatrixTransformation>> getTransforms(EntityType<?> type)
    {
        // A type that was never registered yields an empty immutable map, not null.
        return this.entityRayTraceTransforms.getOrDefault(type, Collections.emptyMap());
    }

    public static void createTransformListForPart(SpecialModels model, Map<SpecialModels, List<MatrixTransformation>> parts, List<MatrixTransformation> transforms, MatrixTransformation... partTransforms)
    {
        // Copying first leaves the shared prefix unchanged. Putting the same model twice replaces
        // its earlier list.
        List<MatrixTransformation> list = new ArrayList<>(transforms);
        list.addAll(Arrays.asList(partTransforms));
        parts.put(model, list);
    }

    public static void createFuelPartTransforms(EntityType<?> type, SpecialModels model, Map<SpecialModels, List<MatrixTransformation>> parts, List<MatrixTransformation> transforms)
    {
        PartPosition position = VehicleProperties.get(type).getFuelPortPosition();
        createTransformListForPart(model, parts, transforms, createPartTransforms(position));
    }

    public static void createKeyPortTransforms(EntityType<?> type, Map<SpecialModels, List<MatrixTransformation>> parts, List<MatrixTransformation> transforms)
    {
        PartPosition position = VehicleProperties.get(type).getKeyPortPosition();
        createTransformListForPart(SpecialModels.KEY_HOLE, parts, transforms, createPartTransforms(position));
    }

    /**
     * The same steps, in the same order, as the renderers take for a positioned part.
     */
    private static MatrixTransformation[] createPartTransforms(PartPosition position)
    {
        // Offsets are in sixteenths of a block, so x = 8 becomes a translation of 0.5.
        return new MatrixTransformation[] {
                MatrixTransformation.createTranslation((float) position.getX() * 0.0625F, (float) position.getY() * 0.0625F, (float) position.getZ() * 0.0625F),
                MatrixTransformation.createTranslation(0, -0.5F, 0),
                createRotation(position),
                new MatrixTransformation(new Matrix4f().scaling((float) position.getScale()))};
    }

    private static MatrixTransformation createRotation(PartPosition position)
    {
        // Angles are stored in degrees, so a rotY of 90 becomes about 1.571 radians. All three
        // axes are combined into one matrix in X, Y, Z order, matching the order renderPart uses.
        return new MatrixTransformation(new Matrix4f().rotationXYZ((float) Math.toRadians(position.getRotX()), (float) Math.toRadians(position.getRotY()), (float) Math.toRadians(position.getRotZ())));
    }

    @FunctionalInterface
    public interface IRayTraceTransforms
    {
        /**
         * transforms is the shared body prefix, and parts is the map that is stored for the type.
         */
        void load(EntityRayTracer tracer, List<MatrixTransformation> transforms, Map<SpecialModels, List<MatrixTransformation>> parts);
    }

    public record MatrixTransformation(Matrix4f matrix)
    {
        public static MatrixTransformation createTranslation(float x, float y, float z)
        {
            return new MatrixTransformation(new Matrix4f().translation(x, y, z));
        }
    }
}
