/*
 * Records a model once through a capturing buffer source, cuts its quads into grid cells and
 * layers, and orders the occupied cells into build points so the model can be shown partly built.
 * get and make do the recording and compiling. render then either replays the compiled vertex
 * arrays into the caller's buffer source, or queues its pose so onRenderLevelStage can draw the
 * finished and pending layers from static GPU buffers baked by makeBuffers. In both modes the
 * active layer is replayed directly. The cache, the draw queue and one BufferBuilder are static
 * and shared, so render, clearCache and the event handler belong on the render thread.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * A model recorded once and cut into a grid of cells, whose used cells are ordered into build points layer by layer, so the model can be drawn partly
 * built: points before the current one solid, the current one and the rest as a hologram.
 */
@Mod.EventBusSubscriber(modid = "vehicle_restored", value = Dist.CLIENT)
public final class WorkshopBuildPlan
{
    /**
     * The side of one grid cell, in model units.
     */
    public static final float CELL = 2F;

    /**
     * The height of one grid layer, in model units.
     */
    public static final float LAYER = 1F;

    /**
     * One model unit in blocks; recorded vertices are scaled by 16.
     */
    private static final float UNIT = 0.0625F;

    /**
     * Built plans, keyed by {@link #keyOf}. Emptied by {@link #clearCache}.
     */
    private static final Map<Object, WorkshopBuildPlan> CACHE = new HashMap<>();

    /**
     * Deferred draws, drawn from baked static buffers in {@link #onRenderLevelStage}.
     */
    private static final List<Queued> QUEUE = new ArrayList<>();

    /**
     * Shared builder for baking the layer buffers.
     */
    private static final BufferBuilder BUILDER = new BufferBuilder(65536);

    /**
     * Mutable vertex used while recording and clipping; positions are in model units (sixteenths
     * of a block) until make scales them by UNIT.
     */
    private static final class Vertex
    {
        float x;
        float y;
        float z;
        float u;
        float v;
        float nx;
        /**
         * Defaults for a drawing that never sets them: the normal points straight up and colour -1
         * has every ARGB bit set.
         */
        float ny = 1;
        float nz;
        int colour = -1;
        int overlay = OverlayTexture.f_118083_;
        /**
         * The same value the recorder writes whenever light is set, so recorded vertices carry it
         * either way.
         */
        int light = 15728880;

        /**
         * Field-by-field copy, so lerp can build on p without changing the recorded vertex.
         */
        Vertex copy()
        {
            final Vertex c = new Vertex();
            c.x = x;
            c.y = y;
            c.z = z;
            c.u = u;
            c.v = v;
            c.nx = nx;
            c.ny = ny;
            c.nz = nz;
            c.colour = colour;
            c.overlay = overlay;
            c.light = light;
            return c;
        }

        /**
         * @param axis 0, 1 or 2
         */
        float get(int axis)
        {
            // Any axis other than 0 or 1 reads z.
            return axis == 0 ? x : axis == 1 ? y : z;
        }

        /**
         * Interpolates position, texture and normal; colour, overlay and light are taken from p.
         */
        static Vertex lerp(Vertex p, Vertex q, float t)
        {
            // Starting from a copy of p is what keeps p's colour, overlay and light; t of 0 yields
            // p's values and t of 1 q's position, texture and normal.
            final Vertex c = p.copy();
            c.x += (q.x - p.x) * t;
            c.y += (q.y - p.y) * t;
            c.z += (q.z - p.z) * t;
            c.u += (q.u - p.u) * t;
            c.v += (q.v - p.v) * t;
            c.nx += (q.nx - p.nx) * t;
            c.ny += (q.ny - p.ny) * t;
            c.nz += (q.nz - p.nz) * t;
            return c;
        }
    }

    /**
     * type indexes Recorder.types; the four vertices are in recording order, which clip walks as
     * the polygon's edges.
     */
    private record Quad(int type, Vertex[] vertices)
    {
    }

    /**
     * A fragment of one quad lying in a single cell; cell is the layer-major index (layer * rows +
     * row) * columns + column, and vertices form a polygon of at least three vertices.
     */
    private record Piece(int cell, int type, List<Vertex> vertices)
    {
    }

    /**
     * How points not yet built are drawn: the render type, the ARGB colour and the texture coordinate every hologram vertex uses.
     */
    public record Hologram(RenderType type, int argb, float u, float v)
    {
    }

    @FunctionalInterface
    public interface Drawing
    {
        /**
         * Called once per plan by make, with a fresh PoseStack and a Recorder as the buffer
         * source; exceptions it throws are swallowed there.
         */
        void draw(PoseStack pose, MultiBufferSource buffers);
    }

    /**
     * Each render type requested gets an index into types and its own Consumer, and completed
     * quads are appended to quads instead of being drawn.
     */
    private static class Recorder implements MultiBufferSource
    {
        final List<Quad> quads = new ArrayList<>();
        final List<RenderType> types = new ArrayList<>();
        /**
         * Identity keyed, so a render type instance is assigned exactly one index however often it
         * is requested.
         */
        private final Map<RenderType, Consumer> consumers = new IdentityHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type)
        {
            return consumers.computeIfAbsent(type, t -> {
                types.add(t);
                // The index is the type's position in types right after it is added; only types
                // whose mode equals QUADS keep their geometry, the others get an index but record
                // nothing.
                return new Consumer(types.size() - 1, t.m_173186_() == VertexFormat.Mode.QUADS);
            });
        }

        /**
         * Collects vertices four at a time; count is the slot being written, so a vertex's other
         * setters must come after its position call and before the call that ends it.
         */
        private class Consumer implements VertexConsumer
        {
            private final int type;
            private final boolean quads;
            private final Vertex[] quad = new Vertex[4];
            private int count;
            private boolean defaultColour;
            private int defaultArgb;

            Consumer(int type, boolean quads)
            {
                this.type = type;
                this.quads = quads;
            }

            @Override
            public VertexConsumer m_5483_(double x, double y, double z)
            {
                final Vertex v = new Vertex();
                // Scaled by 16 into model units, so CELL and LAYER are measured in sixteenths of a
                // block.
                v.x = (float) x * 16;
                v.y = (float) y * 16;
                v.z = (float) z * 16;
                // A colour call after the position call still overrides this default.
                if(defaultColour)
                    v.colour = defaultArgb;
                // A fresh Vertex per position call means the shallow clone of quad never shares a
                // vertex with the next quad.
                quad[count] = v;
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha)
            {
                // Components are packed without masking, so they must already lie in 0 to 255.
                quad[count].colour = alpha << 24 | red << 16 | green << 8 | blue;
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v)
            {
                quad[count].u = u;
                quad[count].v = v;
                return this;
            }

            @Override
            public VertexConsumer m_7122_(int u, int v)
            {
                // u goes in the low 16 bits and v in the high 16; the int is stored per vertex and
                // handed back unchanged when emitted.
                quad[count].overlay = (u & 0xFFFF) | (v << 16);
                return this;
            }

            @Override
            public VertexConsumer m_7120_(int u, int v)
            {
                // Recorded geometry is always full-bright
                quad[count].light = 15728880;
                return this;
            }

            @Override
            public VertexConsumer m_5601_(float x, float y, float z)
            {
                final Vertex v = quad[count];
                v.nx = x;
                v.ny = y;
                v.nz = z;
                return this;
            }

            @Override
            public void m_5752_()
            {
                // Every fourth ended vertex completes a quad; count wraps to 0 so the next
                // position call reuses slot 0.
                if(++count == 4)
                {
                    count = 0;
                    // Non-quad modes still cycle count but drop their vertices; the array is
                    // cloned because it is reused for the next quad.
                    if(quads)
                        Recorder.this.quads.add(new Quad(type, quad.clone()));
                }
            }

            /**
             * Applies a colour to the vertices that follow until it is unset.
             */
            @Override
            public void m_7404_(int red, int green, int blue, int alpha)
            {
                defaultColour = true;
                defaultArgb = alpha << 24 | red << 16 | green << 8 | blue;
            }

            @Override
            public void m_141991_()
            {
                defaultColour = false;
            }
        }
    }

    /**
     * Takes every array as given, without copying; make supplies them with points, tops and boxes
     * in point order and pieces sorted by point, then render type.
     */
    private WorkshopBuildPlan(float minX, float minY, float minZ, int columns, int rows, int layers, int[] points, float[] tops, float[] boxes, int[] layerStart,
            int[] pieceStart, int[] pieceSize, int[] pieceType, int[] pointPieces, List<RenderType> types, float[] position, float[] texture, float[] normal,
            int[] colour, int[] overlay, int[] light)
    {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.columns = columns;
        this.rows = rows;
        this.layers = layers;
        this.points = points;
        this.tops = tops;
        this.boxes = boxes;
        this.layerStart = layerStart;
        this.pieceStart = pieceStart;
        this.pieceSize = pieceSize;
        this.pieceType = pieceType;
        this.pointPieces = pointPieces;
        this.types = types;
        this.position = position;
        this.texture = texture;
        this.normal = normal;
        this.colour = colour;
        this.overlay = overlay;
        this.light = light;
    }

    /**
     * Grid origin in model units, after make centres x and z on the model.
     */
    private final float minX;

    private final float minY;

    private final float minZ;

    /**
     * columns and rows are capped at 1000 and layers at 4000 so they fit the bit packing in
     * points.
     */
    private final int columns;

    private final int rows;

    private final int layers;

    /**
     * Point k packs its layer from bit 20, its row from bit 10 and its column in the low bits.
     */
    private final int[] points;

    /**
     * The highest vertex y in each point's cell.
     */
    private final float[] tops;
    
    /**
     * Each point's extent, four floats apiece: min x, max x, min z, max z.
     */
    private final float[] boxes;

    /**
     * points of layer l are [layerStart[l], layerStart[l + 1]).
     */
    private final int[] layerStart;

    /**
     * The first vertex of each piece.
     */
    private final int[] pieceStart;

    /**
     * Vertex count of each piece, at least 3.
     */
    private final int[] pieceSize;

    private final int[] pieceType;

    /**
     * pieces [pointPieces[k], pointPieces[k+1]) belong to point k.
     */
    private final int[] pointPieces;

    /**
     * Render types in the order the recorder first saw them; pieceType indexes this list.
     */
    private final List<RenderType> types;
    
    /**
     * Vertex positions in blocks, three floats per vertex.
     */
    private final float[] position;

    private final float[] texture;

    /**
     * Three floats per vertex, untransformed until emitVertex is given a normal matrix.
     */
    private final float[] normal;

    /**
     * Vertex colours, ARGB.
     */
    private final int[] colour;

    private final int[] overlay;

    /**
     * Packed light per vertex.
     */
    private final int[] light;

    /**
     * The baked static buffers, one map per layer, one buffer per render type. Null until built.
     */
    @Nullable
    private List<Map<RenderType, VertexBuffer>> madeBuffers;

    /**
     * One hologram VertexBuffer per layer. Filled together with {@link #madeBuffers}.
     */
    @Nullable
    private VertexBuffer[] hologramBuffers;

    /**
     * The hologram the buffers were baked for.
     */
    @Nullable
    private Hologram hologramOfBuffers;

    /**
     * The cache key for a producer.
     * 
     * @param vehicle the vehicle being fabricated or null for a part
     * @param item    the item the producer is fabricating
     * @return the vehicle type, or the item and its count
     */
    public static Object keyOf(@Nullable EntityType<?> vehicle, ItemStack item)
    {
        // List.of compares by elements, so stacks of the same item and count share one plan and a
        // different count builds another; a non-null vehicle always takes precedence.
        return vehicle != null ? vehicle : List.of(item.m_41720_(), item.m_41613_());
    }

    /**
     * Returns the cached plan for the key, recording and compiling it on first use.
     * 
     * @param key  the producer's {@link #keyOf} key
     * @param draw draws the model into the buffer source it is handed
     */
    public static WorkshopBuildPlan get(Object key, Drawing draw)
    {
        // draw runs only on a miss; later calls with the same key ignore their draw argument and
        // return the plan already compiled.
        return CACHE.computeIfAbsent(key, k -> make(draw));
    }

    /**
     * Frees all baked buffers and forgets every plan. Render thread only.
     */
    public static void clearCache()
    {
        RenderSystem.assertOnRenderThread();
        // Buffers are closed before the plans are forgotten, since the cache is the only way to
        // reach them.
        CACHE.values().forEach(WorkshopBuildPlan::freeBuffers);
        CACHE.clear();
        // Pending draws go too; onRenderLevelStage would skip them anyway because their plans are
        // no longer cached.
        QUEUE.clear();
    }

    public int count()
    {
        return points.length;
    }

    /**
     * @param index the point in fabrication order, below {@link #count}
     */
    public int layer(int index)
    {
        // Unsigned shift, because a layer of 2048 or more shifted left by 20 sets the sign bit:
        // layer 3000 packs to a negative int, and >>> 20 still yields 3000.
        return points[index] >>> 20;
    }
    
    /**
     * @param index the point in fabrication order, below {@link #count}
     */
    public float top(int index)
    {
        // In model units, not blocks: make takes tops before scaling positions by UNIT.
        return tops[index];
    }
    
    /**
     * The x-range and z-range of a point, as min x, max x, min z, max z.
     * 
     * @param index the point in fabrication order, below {@link #count}
     */
    public float[] box(int index)
    {
        // A copy, so callers cannot change the plan through it; like top, the values are in model
        // units.
        return Arrays.copyOfRange(boxes, index * 4, index * 4 + 4);
    }

    /**
     * Draws the plan built up to the active point.
     * 
     * @param pose
     * @param buffers
     * @param current  the active point; points before it are solid, it and the points after it are drawn as hologram
     * @param hologram how the points not yet built are drawn
     * @param defer    draw the layers other than the active one from cached GPU buffers in a later render stage instead of replaying them into
     *                 {@code buffers} now (see {@link #onRenderLevelStage})
     */
    public void render(PoseStack pose, MultiBufferSource buffers, int current, Hologram hologram, boolean defer)
    {
        // An empty plan has layerStart {0} and no layers, so nothing below may run.
        if(count() == 0)
            return;
        // One past the end means the whole model is built
        current = Math.max(0, Math.min(count(), current));
        // Past the end, the whole model is static and not even the active layer is split out
        final int layer = current < count() ? layer(current) : layers;
        // Read once and reused for every emit below; the deferred path copies its matrix instead.
        final PoseStack.Pose last = pose.m_85850_();

        if(defer)
        {
            // Copied because the pose keeps changing after render returns, while the draw happens
            // in a later stage.
            QUEUE.add(new Queued(this, new Matrix4f(last.m_252922_()), layer, hologram));
            // Only the stage handler empties the queue, so the oldest entries are dropped beyond
            // 256 to keep it bounded if the handler does not run.
            if(QUEUE.size() > 256)
                QUEUE.remove(0);
        }
        else
        {
            // Solid layers below the active one
            emitPoints(last, buffers, 0, layerStart[layer], null);
            // Hologram layers above the active one
            emitPoints(last, buffers, layer + 1 < layerStart.length ? layerStart[Math.min(layers, layer + 1)] : count(), count(), hologram);
        }

        // The active layer: solid before the active point, hologram from it on
        if(layer < layers)
        {
            // Runs in both modes, so the active layer is never baked. Example with layerStart {0,
            // 4, 9, 12} and current 6: layer is 1, points 0 to 3 are solid, 9 to 11 hologram, and
            // here 4 to 5 solid and 6 to 8 hologram.
            emitPoints(last, buffers, layerStart[layer], current, null);
            // Inside this branch layer is below layers, and layerStart has layers + 1 entries, so
            // layer + 1 is a valid index.
            emitPoints(last, buffers, current, layerStart[layer + 1], hologram);
        }
    }

    /**
     * Emits the pieces of points [from, to).
     * 
     * @param pose
     * @param buffers
     * @param from
     * @param to
     * @param hologram  non-null emits the hologram format instead
     */
    private void emitPoints(PoseStack.Pose pose, MultiBufferSource buffers, int from, int to, @Nullable Hologram hologram)
    {
        // Empty ranges are routine, such as no solid points when current is 0 or no hologram once
        // every point is built.
        if(from >= to)
            return;
        final Matrix4f matrix = pose.m_252922_();
        final Matrix3f normalMatrix = pose.m_252943_();
        // For the static path a new consumer is fetched only when the piece's render type changes
        VertexConsumer consumer = hologram != null ? buffers.m_6299_(hologram.type()) : null;
        // -1 matches no type index, so the first static piece always fetches a consumer.
        int lastType = -1;
        // pointPieces has count + 1 entries, so to may equal count.
        for(int piece = pointPieces[from]; piece < pointPieces[to]; piece++)
        {
            // Types are sorted only within each point and can interleave across points, so one
            // range may fetch the consumer several times.
            if(hologram == null && pieceType[piece] != lastType)
            {
                lastType = pieceType[piece];
                consumer = buffers.m_6299_(types.get(lastType));
            }
            emitPiece(consumer, matrix, normalMatrix, piece, hologram);
        }
    }

    /**
     * Emits one piece's convex polygon as a fan of quads; a leftover triangle repeats its last vertex.
     * 
     * @param consumer
     * @param matrix
     * @param normalMatrix
     * @param piece        index into the compiled piece array
     * @param hologram     non-null emits the hologram format instead
     */
    private void emitPiece(VertexConsumer consumer, @Nullable Matrix4f matrix, @Nullable Matrix3f normalMatrix, int piece, @Nullable Hologram hologram)
    {
        final int start = pieceStart[piece];
        final int size = pieceSize[piece];
        // A fan around vertex 0, two new vertices per quad: a 4-gon gives (0,1,2,3), a 6-gon
        // (0,1,2,3) and (0,3,4,5), a 5-gon (0,1,2,3) and (0,3,4,4).
        for(int i = 1; i + 1 < size; i += 2)
        {
            // c is the next vertex when one remains, else the last one repeated, making a
            // triangle; a 3-gon becomes the single quad (0,1,2,2).
            final int c = start + i + 2 < start + size ? start + i + 2 : start + i + 1;
            emitVertex(consumer, matrix, normalMatrix, start, hologram);
            emitVertex(consumer, matrix, normalMatrix, start + i, hologram);
            emitVertex(consumer, matrix, normalMatrix, start + i + 1, hologram);
            emitVertex(consumer, matrix, normalMatrix, c, hologram);
        }
    }

    private void emitVertex(VertexConsumer consumer, @Nullable Matrix4f matrix, @Nullable Matrix3f normalMatrix, int v, @Nullable Hologram hologram)
    {
        final float x = position[v * 3];
        final float y = position[v * 3 + 1];
        final float z = position[v * 3 + 2];
        final float nx = normal[v * 3];
        final float ny = normal[v * 3 + 1];
        final float nz = normal[v * 3 + 2];

        // Baking passes null matrices, so buffers hold untransformed positions and
        // onRenderLevelStage supplies the transform at draw time.
        if(matrix != null)
        {
            consumer.m_252986_(matrix, x, y, z);
        }
        else
            consumer.m_5483_(x, y, z);
        
        // A hologram keeps the recorded position and normal but uses the same colour, texture
        // coordinate, overlay and light for every vertex.
        if(hologram != null)
        {
            consumer.m_6122_(hologram.argb() >> 16 & 255, hologram.argb() >> 8 & 255, hologram.argb() & 255, hologram.argb() >>> 24).m_7421_(hologram.u(), hologram.v()).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880);
        }
        else
        {
            // ARGB is unpacked to red, green, blue, alpha; >>> keeps alpha in 0 to 255 where a
            // signed shift would turn alpha above 127 negative.
            final int c = colour[v];
            consumer.m_6122_(c >> 16 & 255, c >> 8 & 255, c & 255, c >>> 24).m_7421_(texture[v * 2], texture[v * 2 + 1]).m_86008_(overlay[v]).m_85969_(light[v]);
        }

        if(normalMatrix != null)
        {
            consumer.m_252939_(normalMatrix, nx, ny, nz);
        }
        else
            consumer.m_5601_(nx, ny, nz);
        consumer.m_5752_();
    }

    /**
     * A deferred draw: the plan, its pose matrix, the active layer and the hologram.
     * 
     * @param plan
     * @param matrix
     * @param layer
     * @param hologram
     */
    private record Queued(WorkshopBuildPlan plan, Matrix4f matrix, int layer, Hologram hologram)
    {
    }
    
    /**
     * Draws the deferred plans from their baked buffers.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event)
    {
        // Only this stage draws the queue; until it runs, entries from earlier render calls
        // accumulate.
        if(event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES || QUEUE.isEmpty())
            return;
        // Queued matrices hold only the pose stack transform, so the current model-view matrix is
        // multiplied in front of each.
        final Matrix4f view = RenderSystem.getModelViewMatrix();
        for(Queued queued : QUEUE)
        {
            final WorkshopBuildPlan plan = queued.plan();
            // Dropped from the cache since it was queued; its buffers are gone
            if(!CACHE.containsValue(plan))
                continue;
            // Bakes on first use and rebakes whenever this entry's hologram differs from the one
            // the buffers hold.
            plan.makeBuffers(queued.hologram());
            final Matrix4f matrix = new Matrix4f(view).mul(queued.matrix());
            // Grouping by type sets each type's state up once for all finished layers; the linked
            // map draws types in first-seen order.
            final Map<RenderType, List<VertexBuffer>> made = new LinkedHashMap<>();
            // Layers below the active one; when the model is fully built, queued.layer() equals
            // layers and every layer is drawn solid.
            for(int layer = 0; layer < queued.layer(); layer++)
                plan.madeBuffers.get(layer).forEach((type, buffer) -> made.computeIfAbsent(type, t -> new ArrayList<>()).add(buffer));
            made.forEach((type, list) -> draw(type, list, matrix));
            
            // Hologram layers above the active one
            final List<VertexBuffer> hologram = new ArrayList<>();
            // Starts above the active layer, which render already emitted directly; layers without
            // pieces have no hologram buffer.
            for(int layer = queued.layer() + 1; layer < plan.layers; layer++)
                if(plan.hologramBuffers[layer] != null)
                    hologram.add(plan.hologramBuffers[layer]);
            // All pending layers share the hologram's render type, so they are drawn together.
            draw(queued.hologram().type(), hologram, matrix);
        }
        // Each entry is drawn for one frame only; render must queue it again next frame.
        QUEUE.clear();
        VertexBuffer.m_85931_();
    }

    /** Draws the buffers with the render type's state set up. */
    private static void draw(RenderType type, List<VertexBuffer> buffers, Matrix4f matrix)
    {
        // Skips the type's state setup and teardown when there is nothing to draw.
        if(buffers.isEmpty())
            return;
        type.m_110185_();
        for(VertexBuffer buffer : buffers)
        {
            buffer.m_85921_();
            // The projection matrix and shader are read from RenderSystem for every buffer, after
            // the type's setup call.
            buffer.m_253207_(matrix, RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        }
        type.m_110188_();
    }

    /**
     * Bakes each layer into one static {@link VertexBuffer} per render type and one hologram buffer. Rebuilt only when the hologram changes.
     *
     * @param hologram how the hologram buffers are baked
     */
    private void makeBuffers(Hologram hologram)
    {
        // Records compare by components, so an equal hologram built anew does not trigger a
        // rebake.
        if(madeBuffers != null && hologram.equals(hologramOfBuffers))
            return;
        // Old buffers are closed first so a rebake does not leak them.
        freeBuffers();
        hologramOfBuffers = hologram;
        madeBuffers = new ArrayList<>();
        hologramBuffers = new VertexBuffer[layers];
        // Each buffer is begun, filled and uploaded before the next is begun, so the shared
        // builder holds one batch at a time.
        final BufferBuilder builder = BUILDER;
        for(int layer = 0; layer < layers; layer++)
        {
            final int from = layerStart[layer];
            final int to = layerStart[layer + 1];
            final Map<RenderType, VertexBuffer> byType = new IdentityHashMap<>();
            // One buffer per render type
            for(int type = 0; type < types.size(); type++)
            {
                // QUADS with the type's own vertex format, since emitPiece writes triangles as
                // quads with a repeated vertex.
                builder.m_166779_(VertexFormat.Mode.QUADS, types.get(type).m_110508_());
                // Every piece of the layer is scanned once per type, because types are sorted only
                // within each point.
                for(int piece = pointPieces[from]; piece < pointPieces[to]; piece++)
                    if(pieceType[piece] == type)
                        emitPiece(builder, null, null, piece, null);
                // A type with no pieces in this layer gets no map entry.
                final VertexBuffer buffer = upload(builder);
                if(buffer != null)
                    byType.put(types.get(type), buffer);
            }
            madeBuffers.add(byType);
            // The whole layer again in the hologram format
            {
                // The same pieces in the hologram's format, all in one buffer whatever their own
                // render type.
                builder.m_166779_(VertexFormat.Mode.QUADS, hologram.type().m_110508_());
                for(int piece = pointPieces[from]; piece < pointPieces[to]; piece++)
                    emitPiece(builder, null, null, piece, hologram);
                // Null for a layer without pieces; onRenderLevelStage skips those.
                hologramBuffers[layer] = upload(builder);
            }
        }
    }

    /**
     * @param builder
     * @return the uploaded buffer, or null if nothing was built
     */
    @Nullable
    private static VertexBuffer upload(BufferBuilder builder)
    {
        final BufferBuilder.RenderedBuffer rendered = builder.m_231168_();
        if(rendered == null)
            return null;
        // STATIC because baked geometry changes only through a full rebake.
        final VertexBuffer buffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
        buffer.m_85921_();
        buffer.m_231221_(rendered);
        VertexBuffer.m_85931_();
        return buffer;
    }

    /**
     * Closes the baked buffers, if any.
     */
    private void freeBuffers()
    {
        if(madeBuffers != null)
            madeBuffers.forEach(map -> map.values().forEach(VertexBuffer::close));
        if(hologramBuffers != null)
            for(VertexBuffer buffer : hologramBuffers)
                if(buffer != null)
                    buffer.close();
        // All three are reset together, so the next makeBuffers call rebakes whatever hologram it
        // gets.
        madeBuffers = null;
        hologramBuffers = null;
        hologramOfBuffers = null;
    }

    /**
     * Records the drawing and compiles it: the quads are clipped into grid cells, the used cells are ordered into points and the pieces are flattened
     * into vertex arrays in point order.
     */
    private static WorkshopBuildPlan make(Drawing drawing)
    {
        final Recorder recorder = new Recorder();
        try
        {
            // A fresh PoseStack starts from identity, so recorded positions are the model's own
            // coordinates times 16.
            drawing.draw(new PoseStack(), recorder);
        }
        catch(Exception e)
        {
            // Whatever was recorded before the failure is kept
        }
        final List<Quad> quads = recorder.quads;
        if(quads.isEmpty())
        {
            // Zero layers, with layerStart and pointPieces holding just 0; count() is 0, so render
            // returns before indexing anything.
            return new WorkshopBuildPlan(0, 0, 0, 1, 1, 0, new int[0], new float[0], new float[0], new int[]{0}, new int[0], new int[0], new int[0],
                    new int[]{0}, recorder.types, new float[0], new float[0], new float[0], new int[0], new int[0], new int[0]);
        }

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float maxZ = -Float.MAX_VALUE;
        for(Quad quad : quads)
        {
            for(Vertex v : quad.vertices())
            {
                minX = Math.min(minX, v.x);
                maxX = Math.max(maxX, v.x);
                minY = Math.min(minY, v.y);
                maxY = Math.max(maxY, v.y);
                minZ = Math.min(minZ, v.z);
                maxZ = Math.max(maxZ, v.z);
            }
        }
        // Span over cell size, rounded up after subtracting 0.0001 so an exact multiple gains no
        // extra cell: a span of 10 gives 5 columns, 10.5 gives 6, and 0 still gives 1.
        final int columns = Math.min(1000, Math.max(1, (int) Math.ceil((maxX - minX) / CELL - 0.0001)));
        final int rows = Math.min(1000, Math.max(1, (int) Math.ceil((maxZ - minZ) / CELL - 0.0001)));
        // Same rounding with LAYER: a height of 7.5 gives 8 layers. Geometry beyond a capped grid
        // ends up in the outermost cells.
        final int layers = Math.min(4000, Math.max(1, (int) Math.ceil((maxY - minY) / LAYER - 0.0001)));
        // Centre the grid on the model horizontally
        minX -= (columns * CELL - (maxX - minX)) / 2;
        // Example: an x span of 9 gives 5 columns covering 10 units, so minX drops by 0.5, leaving
        // 0.5 on each side. y is not centred; layer 0 starts at the lowest vertex.
        minZ -= (rows * CELL - (maxZ - minZ)) / 2;

        final List<Piece> pieces = new ArrayList<>();
        final float[] origin = {minX, minY, minZ};
        final float[] size = {CELL, LAYER, CELL};
        // Indexed by axis 0, 1, 2 as x, y, z, so counts lists columns, layers, rows in that order.
        final int[] counts = {columns, layers, rows};
        for(Quad quad : quads)
        {
            // Split the quad axis by axis into the cells it crosses
            List<int[]> cellsOf = new ArrayList<>();
            // Parallel to cellsOf: cellsOf[k] holds the cell indices fixed so far for parts[k].
            List<List<Vertex>> parts = new ArrayList<>();
            cellsOf.add(new int[3]);
            parts.add(new ArrayList<>(Arrays.asList(quad.vertices())));
            // Each pass splits every part along one axis; after the third pass each part lies in a
            // single cell.
            for(int axis = 0; axis < 3; axis++)
            {
                final List<int[]> nextCells = new ArrayList<>();
                final List<List<Vertex>> nextParts = new ArrayList<>();
                for(int k = 0; k < parts.size(); k++)
                {
                    final List<Vertex> part = parts.get(k);
                    float lo = Float.MAX_VALUE;
                    float hi = -Float.MAX_VALUE;
                    for(Vertex v : part)
                    {
                        lo = Math.min(lo, v.get(axis));
                        hi = Math.max(hi, v.get(axis));
                    }
                    // Clamped so geometry outside a capped grid lands in the first or last cell.
                    final int first = clamp((int) Math.floor((lo - origin[axis]) / size[axis]), counts[axis]);
                    // The 1e-05 keeps a part that ends exactly on a boundary out of the next cell:
                    // with origin 0, size 2, lo 1 and hi 4, cells 0 and 1 are used, not 0 to 2. A
                    // part flat on a boundary (lo = hi = 2) stays in its first cell, 1.
                    final int last = Math.max(first, clamp((int) Math.floor((hi - origin[axis]) / size[axis] - 1e-05), counts[axis]));
                    for(int i = first; i <= last; i++)
                    {
                        // The outermost cells are open towards the outside
                        final float a = i == 0 ? -Float.MAX_VALUE : origin[axis] + i * size[axis];
                        // An infinite bound makes clip return the polygon unchanged on that side.
                        final float b = i == counts[axis] - 1 ? Float.MAX_VALUE : origin[axis] + (i + 1) * size[axis];
                        final List<Vertex> cut = first == last ? part : clip(clip(part, axis, a, true), axis, b, false);
                        // Fragments with fewer than three vertices have no area and are dropped.
                        if(cut.size() >= 3)
                        {
                            // Cloned so each split branch owns its index array.
                            final int[] cell = cellsOf.get(k).clone();
                            cell[axis] = i;
                            nextCells.add(cell);
                            nextParts.add(cut);
                        }
                    }
                }
                cellsOf = nextCells;
                parts = nextParts;
            }
            for(int k = 0; k < parts.size(); k++)
            {
                final int[] c = cellsOf.get(k);
                // Layer-major index from c[0] (x), c[1] (y) and c[2] (z), the same formula the
                // ordering loop uses.
                pieces.add(new Piece((c[1] * rows + c[2]) * columns + c[0], quad.type(), parts.get(k)));
            }
        }

        final int cellCount = layers * rows * columns;
        final float[] cellTop = new float[cellCount];
        final float[] cellBox = new float[cellCount * 4];
        final boolean[] used = new boolean[cellCount];
        for(Piece piece : pieces)
        {
            final int c = piece.cell();
            for(Vertex v : piece.vertices())
            {
                // The first vertex initialises the cell, so the zero-filled arrays never enter the
                // min and max.
                if(!used[c])
                {
                    used[c] = true;
                    cellTop[c] = v.y;
                    cellBox[c * 4] = v.x;
                    cellBox[c * 4 + 1] = v.x;
                    cellBox[c * 4 + 2] = v.z;
                    cellBox[c * 4 + 3] = v.z;
                }
                cellTop[c] = Math.max(cellTop[c], v.y);
                cellBox[c * 4] = Math.min(cellBox[c * 4], v.x);
                cellBox[c * 4 + 1] = Math.max(cellBox[c * 4 + 1], v.x);
                cellBox[c * 4 + 2] = Math.min(cellBox[c * 4 + 2], v.z);
                cellBox[c * 4 + 3] = Math.max(cellBox[c * 4 + 3], v.z);
            }
        }

        // Order the used cells into points: layers bottom up, each swept back and forth so consecutive points are neighbours
        final int[] pointOfCell = new int[cellCount];
        // -1 marks unused cells; every piece lies in a used cell, so the sort never sees -1.
        Arrays.fill(pointOfCell, -1);
        final int[] order = new int[cellCount];
        final float[] tops = new float[cellCount];
        final float[] boxes = new float[cellCount * 4];
        final int[] layerStart = new int[layers + 1];
        int count = 0;
        for(int l = 0; l < layers; l++)
        {
            layerStart[l] = count;
            for(int k = 0; k < rows; k++)
            {
                // Odd layers walk rows from the far end, so a layer starts near where the previous
                // one ended.
                final int r = l % 2 == 0 ? k : rows - 1 - k;
                // x alternates with each row walked, starting at +x in every layer: with 2 rows
                // and 3 columns, layer 0 visits row 0 as 0, 1, 2 then row 1 as 2, 1, 0, and layer
                // 1 visits row 1 as 0, 1, 2 then row 0 as 2, 1, 0.
                final boolean plusX = k % 2 == 0;
                for(int j = 0; j < columns; j++)
                {
                    final int c = plusX ? j : columns - 1 - j;
                    final int cell = (l * rows + r) * columns + c;
                    if(used[cell])
                    {
                        pointOfCell[cell] = count;
                        // Row and column stay under 1024 because of the caps, so the fields never
                        // overlap.
                        order[count] = l << 20 | r << 10 | c;
                        tops[count] = cellTop[cell];
                        System.arraycopy(cellBox, cell * 4, boxes, count * 4, 4);
                        count++;
                    }
                }
            }
        }
        // Closing entry, so layerStart[l + 1] bounds every layer including the last.
        layerStart[layers] = count;

        // By point, then by render type within a point
        pieces.sort((first, second) -> pointOfCell[first.cell()] != pointOfCell[second.cell()]
                ? Integer.compare(pointOfCell[first.cell()], pointOfCell[second.cell()])
                : Integer.compare(first.type(), second.type()));

        // The sort above is stable, so pieces of the same point and type keep their recording
        // order.
        int vertexCount = 0;
        for(Piece piece : pieces)
            vertexCount += piece.vertices().size();
        final int[] pieceStart = new int[pieces.size()];
        final int[] pieceSize = new int[pieces.size()];
        final int[] pieceType = new int[pieces.size()];
        // count + 1 entries, so pointPieces[k + 1] bounds the pieces of the last point too.
        final int[] pointPieces = new int[count + 1];
        final float[] position = new float[vertexCount * 3];
        final float[] texture = new float[vertexCount * 2];
        final float[] normal = new float[vertexCount * 3];
        final int[] colour = new int[vertexCount];
        final int[] overlay = new int[vertexCount];
        final int[] light = new int[vertexCount];
        int v = 0;
        int point = 0;
        for(int i = 0; i < pieces.size(); i++)
        {
            final Piece piece = pieces.get(i);
            final int p = pointOfCell[piece.cell()];
            // Writes the first piece index of every point up to this piece's point; each point
            // owns at least one piece, so each entry is written exactly once.
            while(point <= p)
                pointPieces[point++] = i;
            pieceStart[i] = v;
            pieceSize[i] = piece.vertices().size();
            pieceType[i] = piece.type();
            for(Vertex vertex : piece.vertices())
            {
                // Positions return to blocks here; tops, boxes and the grid origin stay in model
                // units.
                position[v * 3] = vertex.x * UNIT;
                position[v * 3 + 1] = vertex.y * UNIT;
                position[v * 3 + 2] = vertex.z * UNIT;
                texture[v * 2] = vertex.u;
                texture[v * 2 + 1] = vertex.v;
                normal[v * 3] = vertex.nx;
                normal[v * 3 + 1] = vertex.ny;
                normal[v * 3 + 2] = vertex.nz;
                colour[v] = vertex.colour;
                overlay[v] = vertex.overlay;
                light[v] = vertex.light;
                v++;
            }
        }
        // Closes the last point's range with the total piece count.
        while(point <= count)
            pointPieces[point++] = pieces.size();

        // Point arrays were sized for every cell and are trimmed to the points found.
        return new WorkshopBuildPlan(minX, minY, minZ, columns, rows, layers, Arrays.copyOf(order, count), Arrays.copyOf(tops, count),
                Arrays.copyOf(boxes, count * 4), layerStart, pieceStart, pieceSize, pieceType, pointPieces, recorder.types, position, texture, normal, colour,
                overlay, light);
    }

    /**
     * Clips a convex polygon against one axis-aligned plane.
     * 
     * @param polygon
     * @param axis     0, 1 or 2
     * @param value    the plane, or +-Float.MAX_VALUE for "no plane"
     * @param keepAbove true keeps the side at or above the plane, false the side at or below it
     * @return the clipped polygon
     */
    private static List<Vertex> clip(List<Vertex> polygon, int axis, float value, boolean keepAbove)
    {
        // Infinite bounds mark the open sides of the outer cells; the input list itself is
        // returned.
        if(value == Float.MAX_VALUE || value == -Float.MAX_VALUE)
            return polygon;
        final List<Vertex> out = new ArrayList<>(polygon.size() + 2);
        for(int i = 0; i < polygon.size(); i++)
        {
            final Vertex p = polygon.get(i);
            final Vertex q = polygon.get((i + 1) % polygon.size());
            // Zero or less means inside: with keepAbove, sp is value minus the coordinate, so a
            // vertex at or above the plane is kept.
            final float sp = keepAbove ? value - p.get(axis) : p.get(axis) - value;
            final float sq = keepAbove ? value - q.get(axis) : q.get(axis) - value;
            if(sp <= 0)
                out.add(p);
            // An edge crossing the plane adds the crossing point: for value 2, p at 1 and q at 3
            // kept above, sp is 1 and sq is -1, so t is 0.5 and the vertex sits at 2.
            if(sp <= 0 != (sq <= 0))
                out.add(Vertex.lerp(p, q, sp / (sp - sq)));
        }
        return out;
    }

    private static int clamp(int value, int size)
    {
        // Clamps into 0 to size - 1: -3 becomes 0 and size + 5 becomes size - 1.
        return Math.max(0, Math.min(size - 1, value));
    }
}
