/*
 * Caches one vehicle renderer and one measured box per entity type for drawing vehicles outside a
 * live entity. getRenderer fills its map lazily. getBounds measures once per type by posing a
 * fresh stack with applyDisplayPosition and running the renderer into VertexRecorder, which
 * records positions only. prepare pushes colour, engine and wheel state onto a renderer before it
 * draws. clearCache empties both maps together, so both are rebuilt on next use.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mrcrayfish.vehicle.common.VehicleRegistry;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.item.EngineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/**
 * Shared helper for rendering vehicle previews. Owns three concerns:
 * <ul>
 *   <li>A per-type renderer cache, one renderer per {@link EntityType}.</li>
 *   <li>Per-type model bounds, computed once by running the renderer's geometry pass into a
 *       recording {@link VertexConsumer}.</li>
 *   <li>A unified {@link #prepare} that pushes engine, wheel, and colour state onto the renderer
 *       before it draws.</li>
 * </ul>
 */
public final class VehiclePreviews
{
    /**
     * Filled only through getRenderer and emptied only by clearCache.
     */
    private static final Map<EntityType<?>, AbstractVehicleRenderer<?>> RENDERERS = new HashMap<>();
    /**
     * Keyed by type alone, so once a type has an entry, the renderer passed to later getBounds
     * calls is ignored.
     */
    private static final Map<EntityType<?>, Bounds> BOUNDS = new HashMap<>();

    private VehiclePreviews() {}

    public static void clearCache()
    {
        // Clears renderers and bounds at the same time, so fresh renderers are not paired with
        // boxes measured from earlier ones.
        RENDERERS.clear();
        BOUNDS.clear();
    }

    /**
     * Returns a cached renderer instance for the given entity type, or {@code null} when no
     * renderer is registered for that type.
     */
    @Nullable
    public static AbstractVehicleRenderer<?> getRenderer(EntityType<?> type)
    {
        //noinspection DataFlowIssue
        return VehicleRenderRegistry.getRenderer(type) != null
                ? RENDERERS.computeIfAbsent(type, VehicleRenderRegistry::createRenderer)
                : null;
    }

    /**
     * Returns the bounds of the renderer's geometry, measured once per type by running the
     * renderer's vertex pass into a recording sink at the {@code properties.getDisplayPosition()}
     * transform.
     */
    public static Bounds getBounds(EntityType<?> type, AbstractVehicleRenderer<?> renderer)
    {
        // The measurement runs only on the first call for a type. A failed or vertex-less
        // measurement is cached as the default box too.
        return BOUNDS.computeIfAbsent(type, t -> Bounds.measure(renderer, VehicleProperties.get(t)));
    }

    /**
     * Apply the properties' display-position scale, rotation and offset.
     */
    public static void applyDisplayPosition(PoseStack pose, VehicleProperties properties)
    {
        PartPosition position = properties.getDisplayPosition();
        // One scale value applied to every axis, so the proportions are kept.
        pose.m_85841_((float) position.getScale(), (float) position.getScale(), (float) position.getScale());
        // Each rotation multiplies onto the current matrix, so vertices are turned about Z first,
        // then Y, then X. Reordering these three lines changes the result.
        pose.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_((float) position.getRotX()));
        pose.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_((float) position.getRotY()));
        pose.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_((float) position.getRotZ()));
        // The translation comes last, so it is in scaled and rotated units: with scale 2, an x
        // offset of 1 moves the model 2 units.
        pose.m_85837_(position.getX(), position.getY(), position.getZ());
    }

    /**
     * Shared per-render preparation applied to a not-yet-rendered vehicle renderer. Sets colour,
     * engine stack and wheel stack.
     */
    @SuppressWarnings("DataFlowIssue")
    public static void prepare(AbstractVehicleRenderer<?> renderer,
                               VehicleProperties properties,
                               @Nullable Integer color,
                               ItemStack engine,
                               boolean defaultEngine,
                               ItemStack wheel)
    {
        // Colour is set only for colourable vehicles. A null colour falls back to the first
        // DYE_TO_COLOR entry.
        if(properties.isColored())
        {
            renderer.setColor(color != null ? color : VehicleEntity.DYE_TO_COLOR[0]);
        }
        // Engine and wheel stacks apply only to powered renderers; other renderers receive colour
        // only.
        if(renderer instanceof AbstractPoweredRenderer<?> poweredRenderer)
        {
            // An empty engine is replaced only when defaultEngine is true, and then by the
            // iron-tier engine of the vehicle's engine type. If no such item exists, the stack
            // stays empty. With the flag false, an empty stack is passed on as it is.
            if(engine.m_41619_() && defaultEngine)
            {
                EngineItem item = VehicleRegistry.getEngineItem(properties.getEngineType(), EngineTier.IRON);
                engine = item != null ? new ItemStack(item) : ItemStack.f_41583_;
            }
            poweredRenderer.setEngineStack(engine);
            // An empty wheel is always replaced by the standard wheel; no flag keeps it empty.
            poweredRenderer.setWheelStack(wheel.m_41619_()
                    ? new ItemStack(ModItems.STANDARD_WHEEL.get())
                    : wheel);
        }
    }

    /**
     * The geometric bounds of a renderer's vertex stream evaluated at a specific
     * {@link PartPosition}, with {@code centreX} / {@code centreZ} as the horizontal centre and
     * {@code radius} as the largest horizontal distance of any vertex from that centre.
     */
    public record Bounds(float centreX, float centreZ, float radius, float minY, float maxY, float minX, float maxX, float minZ, float maxZ)
    {
        static Bounds measure(AbstractVehicleRenderer<?> renderer, VehicleProperties properties)
        {
            VertexRecorder recorder = new VertexRecorder();
            // A new stack starts at identity, so only the display position shapes the recorded
            // coordinates.
            PoseStack pose = new PoseStack();
            applyDisplayPosition(pose, properties);
            try
            {
                // Renders with a null entity, partialTicks 0 and full-bright light. Every render
                // type maps to the one recorder, so all geometry lands in a single box.
                renderer.setupTransformsAndRender(null, pose, type -> recorder, 0.0f, 0x00F000F0);
            }
            catch(Exception ignored)
            {
                // Any exception during the pass yields a default box centred on the origin, with
                // radius 0.5, spanning y 0 to 1 and x and z -0.5 to 0.5.
                return new Bounds(0, 0, 0.5f, 0, 1, -0.5f, 0.5f, -0.5f, 0.5f);
            }
            // With no vertices the extents would still hold their starting extremes, so the same
            // default box is returned.
            if(recorder.count == 0)
            {
                return new Bounds(0, 0, 0.5f, 0, 1, -0.5f, 0.5f, -0.5f, 0.5f);
            }

            // The centre is the midpoint of the extents, not the vertex average. A min x of -1 and
            // a max x of 3 give centreX 1.
            float centreX = (recorder.minX + recorder.maxX) / 2f;
            float centreZ = (recorder.minZ + recorder.maxZ) / 2f;

            // The radius is the largest horizontal distance from that centre. Points at x -1 and 3
            // with centreX 1 give radius 2, and height plays no part.
            return new Bounds(centreX, centreZ, (float) Math.sqrt(recorder.maxRadiusSq(centreX, centreZ)),
                    recorder.minY, recorder.maxY, recorder.minX, recorder.maxX, recorder.minZ, recorder.maxZ);
        }
    }

    /**
     * {@link VertexConsumer} that ignores everything but vertex positions. It keeps the
     * min/max bounds and the horizontal (x, z) position of every vertex.
     */
    private static class VertexRecorder implements VertexConsumer
    {
        /**
         * Only x and z are kept per vertex, because the radius needs the centre, which is known
         * only after every vertex is seen.
         */
        private final List<float[]> points = new ArrayList<>();
        private int count;
        /**
         * Minimums start at the largest float and maximums at its negation, so the first vertex
         * sets both. Float.MIN_VALUE would be wrong here because it is the smallest positive
         * float.
         */
        private float minX = Float.MAX_VALUE;
        private float minY = Float.MAX_VALUE;
        private float minZ = Float.MAX_VALUE;
        private float maxX = -Float.MAX_VALUE;
        private float maxY = -Float.MAX_VALUE;
        private float maxZ = -Float.MAX_VALUE;

        @Override
        public VertexConsumer m_5483_(double x, double y, double z)
        {
            // Narrowed to float. y feeds only the min/max values and is not stored per point.
            float fx = (float) x;
            float fy = (float) y;
            float fz = (float) z;
            points.add(new float[] {fx, fz});
            count++;
            minX = Math.min(minX, fx);
            minY = Math.min(minY, fy);
            minZ = Math.min(minZ, fz);
            maxX = Math.max(maxX, fx);
            maxY = Math.max(maxY, fy);
            maxZ = Math.max(maxZ, fz);
            // Returning this lets the renderer chain its remaining attribute calls.
            return this;
        }

        /**
         * A second pass over every stored point. It returns the squared distance, so the caller
         * takes a single square root, and it returns 0 when no points were recorded.
         */
        float maxRadiusSq(float centreX, float centreZ)
        {
            float max = 0f;
            for(float[] p : points)
            {
                float dx = p[0] - centreX;
                float dz = p[1] - centreZ;
                max = Math.max(max, dx * dx + dz * dz);
            }
            return max;
        }

        /**
         * Colour, texture, normal and end-of-vertex calls are accepted and discarded; the
         * returning methods give back this so that chains still work.
         */
        @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_7122_(int u, int v) { return this; }
        public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override public void m_5752_() {}
        public void m_7404_(int red, int green, int blue, int alpha) {}
        public void m_141991_() {}
    }
}
