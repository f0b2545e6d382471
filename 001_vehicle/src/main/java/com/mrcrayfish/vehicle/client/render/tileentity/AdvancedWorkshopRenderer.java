/*
 * Draws the workshop block entity each frame: the moving gantry, carriage and head, the tilted
 * status screen, three signal lamps, a laser with its impact flare, and a miniature of the item or
 * vehicle being built, revealed layer by layer. The render override reads the tile entity's state,
 * turns it into a Screen record through screenOf and a smoothed progress fraction, then hands
 * everything to renderMachine. renderMachine is static and takes a world flag, so the same drawing
 * can run outside a block entity, where it also draws the frame and glass. The miniature's build
 * plan supplies the work point that the head, laser and sparks follow. All quads from hand-drawn
 * geometry go through the Paint record, which samples one texel of a white sprite and tints it.
 */
package com.mrcrayfish.vehicle.client.render.tileentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mrcrayfish.vehicle.block.AdvancedWorkshopBlock;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.VehiclePreviews;
import com.mrcrayfish.vehicle.client.render.WorkshopBuildPlan;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * Renderer for the Advanced Vehicle Workshop: the moving build head, the status screen, the
 * signal lamps and the miniature of what is being built, assembled layer by layer.
 */
public class AdvancedWorkshopRenderer implements BlockEntityRenderer<AdvancedWorkshopTileEntity>
{
    /** Flat white texture used for the drawn screen, laser and spark geometry. */
    private static final ResourceLocation WHITE = new ResourceLocation("vehicle_restored", "block/advanced_workshop/white");

    /** The faint blue of the build hologram. */
    private static final int HOLOGRAM_ARGB = 0x6450A5FF;

    /** Size of one model unit in blocks (16 model units per block). */
    private static final float UNIT = 1F / 16F;

    /** Spacing, in model units, between the laser's scan lines over the vehicle. */
    private static final float SWEEP_SPACING = 0.45F;

    /** Times the scan line crosses a layer. */
    private static final int SWEEPS = 3;

    /* Build table corner and build area, in model units. */
    private static final float TABLE_X = 18.0F;
    private static final float TABLE_Y = 16.0F;
    private static final float TABLE_Z = 18.0F;
    /**
     * Build area extents in model units; miniature() divides each by the vehicle's matching bounds
     * extent and keeps the smallest ratio as the scale.
     */
    private static final float BUILD_LENGTH = 19.0F;
    private static final float BUILD_WIDTH = 14.0F;
    private static final float BUILD_HEIGHT = 9.5F;

    /* Build head rest position and travel limits, and the screen position, in model units. */
    private static final float HEAD_X = 18.5F;
    private static final float HEAD_Y = 27.2F;
    private static final float HEAD_Z = 17.3F;
    /**
     * The head's vertical position is clamped between HEAD_LOWEST and its rest height HEAD_Y, so
     * it can only drop from rest, never rise above it.
     */
    private static final float HEAD_LOWEST = 21.0F;
    private static final float HEAD_CLEARANCE = 2.0F;
    /**
     * Travel limits are offsets from the head's rest position (HEAD_X, HEAD_Z), not absolute
     * coordinates: the carriage moves on X, the gantry on Z.
     */
    private static final float CARRIAGE_MIN = -8.5F, CARRIAGE_MAX = 7.5F;
    private static final float GANTRY_MIN = -9.0F, GANTRY_MAX = 10.0F;
    /**
     * Origin of the screen drawing frame in model units; renderScreen pushes it SCREEN_DEPTH along
     * the out vector before converting to blocks.
     */
    private static final float SCREEN_X = 40.05F;
    private static final float SCREEN_Y = 28.337F;
    private static final float SCREEN_Z = 30.447F;

    /* The screen face is tilted along a 1.5 by 8.4 slope. */
    private static final float SLOPE_LENGTH = (float) Math.hypot(1.5, 8.4);
    /** Unit vector along the screen's "up". */
    private static final float UP_Y = 8.4F / SLOPE_LENGTH, UP_Z = -1.5F / SLOPE_LENGTH;
    /** Unit vector out of the screen. */
    private static final float OUT_Y = 1.5F / SLOPE_LENGTH, OUT_Z = 8.4F / SLOPE_LENGTH;
    /** Half extents of the display face, in model units. */
    private static final float SCREEN_HALF_WIDTH = 3.8F;
    private static final float SCREEN_HALF_HEIGHT = 2.25F;
    /** Offset of the drawn screen content in front of the screen model, in model units. */
    private static final float SCREEN_DEPTH = 0.32F;
    /** Font pixels per model unit on the screen. */
    private static final float TEXT_PIXELS = 13.0F;

    /**
     * The context is ignored; the renderer keeps no instance state, since every helper is static
     * and reads only its arguments.
     */
    public AdvancedWorkshopRenderer(BlockEntityRendererProvider.Context context)
    {
    }

    /**
     * Moves the pose to the block centre, turns it by the facing's Y rotation, then shifts the
     * origin so that model-unit constants line up with the machine model before handing off to
     * renderMachine.
     */
    @Override
    public void m_6922_(AdvancedWorkshopTileEntity workshop, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay)
    {
        // The facing comes from the block state's FACING property; its rotation is negated when
        // applied.
        Direction facing = workshop.m_58900_().m_61143_(AdvancedWorkshopBlock.FACING);
        matrixStack.m_85836_();
        matrixStack.m_85837_(0.5, 0.0, 0.5); //move to the block center
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_())); //align with the model orientation
        // With the earlier +0.5 this leaves the origin half a block left of centre and one block
        // further along -Z than the block's edge, so a model Z of 18 units lands 18/16 - 1 = 0.125
        // blocks into the block.
        matrixStack.m_85837_(-0.5, 0.0, -1.5);
        // Game time plus the partial tick gives a smooth clock for blinking, pulses and sparks;
        // with no level attached the clock is just partialTicks.
        float time = (workshop.m_58904_() != null ? workshop.m_58904_().m_46467_() : 0L) + partialTicks;
        boolean crafting = workshop.isCrafting();
        boolean powered = workshop.isPowered();
        boolean blocked = workshop.isBlocked();
        AdvancedWorkshopRecipe recipe = crafting ? workshop.getCraftingRecipe() : null;
        float progress = 0.0F;
        // The total > 0 check keeps the division below from ever dividing by zero; without a
        // recipe, progress stays 0.
        if(recipe != null && workshop.getTotal() > 0)
        {
            // The partial tick is added only while the machine is really advancing, so a paused,
            // blocked or finished craft does not creep forward between ticks.
            boolean advancing = powered && !blocked && workshop.getProgress() < workshop.getTotal();
            // Example: progress 50 of total 200 while advancing at partial 0.5 gives 50.5 / 200 =
            // 0.2525; the clamp holds the result to 0..1.
            progress = Mth.m_14036_((workshop.getProgress() + (advancing ? partialTicks : 0F)) / workshop.getTotal(), 0F, 1F);
        }
        // Energy is divided by one million to give the energy bar's fraction; the screen is lit
        // whenever energy is stored or a craft is running.
        Screen screen = screenOf(recipe, workshop.getProgress(), workshop.getTotal(), powered, blocked, workshop.getEnergy() / 1000000F, workshop.getEnergy() > 0 || crafting, time);
        // world is true here, so renderMachine skips the frame and glass models.
        renderMachine(matrixStack, buffer, combinedLight, partialTicks, time, recipe != null, powered, blocked, screen, recipe != null ? recipe.getVehicle() : null, recipe != null ? recipe.getResult() : ItemStack.f_41583_, progress, true);
        matrixStack.m_85849_();
    }

    /**
     * The content shown on the display face.
     *
     * @param title      what is being built, {@code null} while idle
     * @param line       the status line
     * @param lineColour colour of the status line
     * @param detail     the current phase's name, scrolling when it is too long, {@code null} while idle
     * @param phase      progress through the current phase (0 to 1)
     * @param total      total progress (0 to 1)
     * @param energy     stored energy divided by one million
     */
    public record Screen(@Nullable Component title, Component line, int lineColour, @Nullable Component detail, float phase, float total, float energy) {}

    /**
     * Builds the screen content for the machine's state.
     *
     * @param recipe the craft in progress, {@code null} while idle
     * @param on whether the screen is lit at all
     * @param now the game time in ticks
     * @return the content, or {@code null} when the screen is off
     */
    @Nullable
    public static Screen screenOf(@Nullable AdvancedWorkshopRecipe recipe, int progress, int total, boolean powered, boolean blocked, float energyLevels, boolean on, float now)
    {
        // A null Screen makes renderMachine dim the screen model and skip renderScreen entirely.
        if(!on)
        {
            return null;
        }
        if(recipe == null)
        {
            // Idle content: no title and no detail, so renderScreen hides the phase and total bars
            // and shows only the green ready line and the energy bar.
            return new Screen(null, Component.m_237115_("gui.vehicle_restored.advanced_workshop.screen.ready"), 0x7CE07A, null, 0F, 0F, energyLevels);
        }
        // phaseProgress is read as a pair: index 0 is the progress inside the current phase and
        // index 1 is that phase's length.
        int phaseIndex = recipe.getPhaseIndex(progress);
        int[] phaseProgress = recipe.getPhaseProgress(progress);
        // The float clock is cast to int before dividing: now = 27.4 gives 27 / 10 = 2, which is
        // even, so the warning is shown bright; ticks 30 to 39 show it dim.
        boolean blink = (int) now / 10 % 2 == 0; //warnings blink every half second
        Component line;
        int lineColour;
        // The full-output warning takes priority over the energy warning when both apply.
        if(blocked)
        {
            line = Component.m_237115_("gui.vehicle_restored.advanced_workshop.screen.output_full");
            lineColour = blink ? 0xFF5A4A : 0x7A2A22;
        }
        else if(!powered && progress < total)
        {
            line = Component.m_237115_("gui.vehicle_restored.advanced_workshop.screen.no_energy");
            lineColour = blink ? 0xFFB13A : 0x7A5520;
        }
        else
        {
            // Phase numbers on screen are one-based: phase index 0 of 4 reads as phase 1 of 4.
            line = Component.m_237110_("gui.vehicle_restored.advanced_workshop.phase_of", phaseIndex + 1, recipe.getPhases().size());
            lineColour = 0x8FB3CF;
        }
        // Math.max(1, ...) keeps a zero-length phase from dividing by zero, and total 0 gives a
        // total fraction of 0. Example: phaseProgress {30, 120} gives a phase bar of 0.25.
        return new Screen(recipe.getDisplayName(), line, lineColour, recipe.getPhases().get(phaseIndex).getDisplayName(), (float) phaseProgress[0] / Math.max(1, phaseProgress[1]), total > 0 ? (float) progress / total : 0F, energyLevels);
    }

    /**
     * Renders the machine's moving parts, screen, lamps and the miniature being built.
     *
     * @param crafting     whether a recipe is in progress (no miniature otherwise)
     * @param powered      whether the machine has energy
     * @param blocked      whether the output is full
     * @param screen       the content of the display face, {@code null} to keep it dark
     * @param vehicle      the vehicle being built, if any
     * @param previewStack the item being built
     * @param progress     the smoothed progress for the build animation
     * @param world        whether drawing in the world; the frame and glass are only drawn outside it
     */
    public static void renderMachine(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, float partialTicks, float time, boolean crafting, boolean powered, boolean blocked, @Nullable Screen screen, @Nullable EntityType<?> vehicle, ItemStack previewStack, float progress, boolean world)
    {
        // moving drives both the green lamp and the laser; it needs an active recipe, power and
        // free output together.
        boolean moving = crafting && powered && !blocked;
        boolean blink = (int) time / 10 % 2 == 0;
        // The white sprite is looked up in the block atlas, and its UV midpoint is sampled so
        // every vertex drawn by Paint reads one texel from inside the sprite.
        @SuppressWarnings("deprecation")
        TextureAtlasSprite white = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(WHITE);
        // Averaging each pair of UV bounds gives the sprite's centre, away from its edges where
        // neighbouring atlas textures could bleed in.
        float whiteU = (white.m_118409_() + white.m_118410_()) / 2F, whiteV = (white.m_118411_() + white.m_118412_()) / 2F;
        // Two buffers from two Sheets render types: the first takes the models and opaque
        // geometry, the second the glow, the hologram and the glass.
        VertexConsumer solid = buffer.m_6299_(Sheets.m_110790_());
        VertexConsumer unlit = buffer.m_6299_(Sheets.m_110792_());

        // The frame is drawn only outside the world, presumably because in the world the block's
        // own model provides it; the same rule applies to the glass at the end.
        if(!world)
        {
            renderModel(SpecialModels.WORKSHOP_FRAME.getModel(), matrixStack, solid, 1F, combinedLight);
        }

        //the lit screen and lit lamps render at full brightness
        renderModel(SpecialModels.WORKSHOP_SCREEN.getModel(), matrixStack, solid, screen != null ? 1F : 0.25F, screen != null ? 0xF000F0 : combinedLight);
        // The green lamp is lit while moving. Amber blinks while crafting without power and not
        // blocked; red blinks while blocked. Because amber needs not blocked and red needs
        // blocked, the two never light together.
        renderLamp(SpecialModels.WORKSHOP_LAMP_GREEN.getModel(), matrixStack, solid, moving, combinedLight);
        renderLamp(SpecialModels.WORKSHOP_LAMP_AMBER.getModel(), matrixStack, solid, crafting && !powered && !blocked && blink, combinedLight);
        renderLamp(SpecialModels.WORKSHOP_LAMP_RED.getModel(), matrixStack, solid, crafting && blocked && blink, combinedLight);
        if(screen != null)
        {
            // This Paint has no pose yet; renderScreen attaches one with at() before any quad is
            // drawn, since vertex() reads the pose.
            renderScreen(matrixStack, buffer, new Paint(solid, whiteU, whiteV), screen, time);
        }

        //the miniature of what is being built
        Build build = null;
        // With no craft there is no miniature; miniature() may also return null when there is no
        // vehicle renderer and the stack is empty.
        Miniature miniature = crafting ? miniature(vehicle, previewStack, partialTicks) : null;
        if(miniature != null)
        {
            // The hologram carries the second buffer type, the faint blue colour and the white
            // texel, for use by the build plan.
            WorkshopBuildPlan.Hologram hologram = new WorkshopBuildPlan.Hologram(Sheets.m_110792_(), HOLOGRAM_ARGB, whiteU, whiteV);
            // build stays null when every layer is finished or the plan has no layers, which parks
            // the head at rest and disables the laser.
            build = renderMiniature(miniature, progress, matrixStack, buffer, hologram, world);
        }

        //the build head follows the work point within its travel limits
        float headOffsetX = 0F, headOffsetZ = 0F, headY = HEAD_Y;
        if(build != null)
        {
            // Offsets are the work point relative to the head's rest position, clamped to travel.
            // Example: build.x = 5 gives 18 + 5 - 18.5 = 4.5, inside -8.5..7.5.
            headOffsetX = Mth.m_14036_(TABLE_X + build.x() - HEAD_X, CARRIAGE_MIN, CARRIAGE_MAX);
            headOffsetZ = Mth.m_14036_(TABLE_Z + build.z() - HEAD_Z, GANTRY_MIN, GANTRY_MAX);
            // The head hovers HEAD_CLEARANCE above the layer top. Example: build.y = 4 gives 16 +
            // 4 + 2 = 22, kept as is, while build.y = 1 gives 19 and is raised to 21.
            headY = Mth.m_14036_(TABLE_Y + build.y() + HEAD_CLEARANCE, HEAD_LOWEST, HEAD_Y);
        }

        //the gantry moves along Z, the carriage along X and the head vertically
        matrixStack.m_85836_();
        // The translations accumulate on one pushed pose: the gantry moves on Z, the carriage
        // inherits that and adds X, and the head inherits both and adds the vertical drop.
        // Reordering them would detach the parts from each other.
        matrixStack.m_252880_(0F, 0F, headOffsetZ * UNIT);
        renderModel(SpecialModels.WORKSHOP_GANTRY.getModel(), matrixStack, solid, 1F, combinedLight);
        matrixStack.m_252880_(headOffsetX * UNIT, 0F, 0F);
        renderModel(SpecialModels.WORKSHOP_CARRIAGE.getModel(), matrixStack, solid, 1F, combinedLight);
        // headY never exceeds HEAD_Y, so this offset is zero or negative and only lowers the head.
        matrixStack.m_252880_(0F, (headY - HEAD_Y) * UNIT, 0F);
        renderModel(SpecialModels.WORKSHOP_HEAD.getModel(), matrixStack, solid, 1F, combinedLight);
        matrixStack.m_85849_();

        //the laser runs from the head down to the work point while working
        if(build != null && moving)
        {
            matrixStack.m_85836_();
            // After moving to the table corner and scaling by UNIT, Paint coordinates are
            // table-local model units, the same space that Build uses.
            matrixStack.m_252880_(TABLE_X * UNIT, TABLE_Y * UNIT, TABLE_Z * UNIT); //table corner
            matrixStack.m_85841_(UNIT, UNIT, UNIT);
            // Both Paints capture the pose as it is after the scale, so they must be created after
            // it and used before the pop.
            Paint opaque = new Paint(solid, whiteU, whiteV, matrixStack.m_85850_());
            Paint glowing = new Paint(unlit, whiteU, whiteV, matrixStack.m_85850_());
            //the nozzle position in table-local model units
            float nozzleX = HEAD_X + headOffsetX - TABLE_X;
            float nozzleZ = HEAD_Z + headOffsetZ - TABLE_Z;
            // The beam runs from the head's height, converted to table-local units, down to the
            // layer top at build.y.
            renderLaser(opaque, glowing, nozzleX, headY - TABLE_Y, nozzleZ, nozzleX, build.y(), nozzleZ, time);
            renderImpact(opaque, glowing, nozzleX, build.y(), nozzleZ, time);
            matrixStack.m_85849_();
        }

        //the translucent glass goes last
        if(!world)
        {
            // The glass uses the second buffer and is drawn after everything else so the parts
            // behind it are already in place.
            renderModel(SpecialModels.WORKSHOP_GLASS.getModel(), matrixStack, unlit, 1F, combinedLight);
        }
    }

    /** The vehicle or item being built, with the key of its build plan. */
    private record Miniature(Object key, WorkshopBuildPlan.Drawing drawing) {}

    /** The point the build head works on, in table-local model units. */
    private record Build(float x, float y, float z) {}

    /**
     * Turns the build inputs into a drawable miniature: a vehicle's own renderer scaled to fit the
     * build area, a stand-in for shells and belts, or the item itself.
     */
    @Nullable
    private static Miniature miniature(@Nullable EntityType<?> vehicle, ItemStack previewStack, float partialTicks)
    {
        // Full-bright light is used for every miniature, so the build looks lit whatever the
        // ambient light.
        int fullBright = 0xF000F0;
        // Only vehicles that VehiclePreviews has a renderer for take the scaled-vehicle path; the
        // others fall through to the item paths below.
        AbstractVehicleRenderer<?> renderer = vehicle != null ? VehiclePreviews.getRenderer(vehicle) : null;
        if(renderer != null)
        {
            VehicleProperties properties = VehicleProperties.get(vehicle);
            VehiclePreviews.prepare(renderer, properties, null, ItemStack.f_41583_, true, ItemStack.f_41583_);
            VehiclePreviews.Bounds bounds = VehiclePreviews.getBounds(vehicle, renderer);
            // The 0.01 floor keeps a flat or empty bounds extent from dividing by zero in the
            // scale.
            float length = Math.max(0.01F, bounds.maxZ() - bounds.minZ());
            float width = Math.max(0.01F, bounds.maxX() - bounds.minX());
            float height = Math.max(0.01F, bounds.maxY() - bounds.minY());
            //fit the vehicle into the build area
            float scale = Math.min(BUILD_LENGTH * UNIT / length, Math.min(BUILD_WIDTH * UNIT / width, BUILD_HEIGHT * UNIT / height));
            // The lambda captures the renderer, bounds, properties and scale; the build plan may
            // call it again whenever it needs the drawing.
            return new Miniature(WorkshopBuildPlan.keyOf(vehicle, previewStack), (matrixStack, buffer) -> {
                matrixStack.m_85836_();
                // A 90-degree turn about Y carries the vehicle's Z extent, the one measured
                // against BUILD_LENGTH, onto the X axis.
                matrixStack.m_252781_(Axis.f_252436_.m_252977_(90F));
                matrixStack.m_85841_(scale, scale, scale);
                // This runs after the scale, so it is in unscaled vehicle units: it centres the
                // bounds on X and Z and puts their bottom at y = 0.
                matrixStack.m_252880_(-(bounds.minX() + bounds.maxX()) / 2F, -bounds.minY(), -(bounds.minZ() + bounds.maxZ()) / 2F);
                VehiclePreviews.applyDisplayPosition(matrixStack, properties);
                renderer.setupTransformsAndRender(null, matrixStack, buffer, partialTicks, fullBright);
                matrixStack.m_85849_();
            });
        }
        // An empty stack without a vehicle renderer has nothing to show, so no miniature and no
        // head target.
        if(previewStack.m_41619_())
        {
            return null;
        }
        // These three ammunition items are drawn as arranged models instead of their item icons.
        if(previewStack.m_150930_(ModItems.TANK_SHELL.get()) || previewStack.m_150930_(ModItems.LIGHT_SHELL_PACK.get()) || previewStack.m_150930_(ModItems.BULLET_BELT.get()))
        {
            return new Miniature(WorkshopBuildPlan.keyOf(null, previewStack), (matrixStack, buffer) -> renderAmmunition(previewStack, matrixStack, buffer, fullBright));
        }
        // Any other item is drawn in the FIXED display context at 0.55 scale, raised by half that
        // size.
        return new Miniature(WorkshopBuildPlan.keyOf(null, previewStack), (matrixStack, buffer) -> {
            float size = 0.55F;
            matrixStack.m_85836_();
            matrixStack.m_252880_(0F, size / 2F, 0F);
            matrixStack.m_85841_(size, size, size);
            Minecraft.m_91087_().m_91291_().m_269128_(previewStack, ItemDisplayContext.FIXED, fullBright, OverlayTexture.f_118083_, matrixStack, buffer, null, 0);
            matrixStack.m_85849_();
        });
    }

    /**
     * Draws the miniature built up to the current layer and returns the point the head works on
     * in that layer, or {@code null} when nothing is left to build.
     */
    @Nullable
    private static Build renderMiniature(Miniature miniature, float progress, PoseStack matrixStack, MultiBufferSource buffer, WorkshopBuildPlan.Hologram hologram, boolean world)
    {
        // The plan for this key divides the drawing into count layers; box, layer and top describe
        // a single layer by its index.
        WorkshopBuildPlan plan = WorkshopBuildPlan.get(miniature.key(), miniature.drawing());
        int count = plan.count();
        // Example: count 10 at progress 0.37 gives sweep 3.7, so 3 layers are complete and the
        // fourth is 70% scanned.
        float sweep = Mth.m_14036_(progress, 0F, 1F) * count;
        // Until progress reaches 1, the complete layers are capped at count - 1, so the last layer
        // stays under the head; at 1 all layers are complete and null is returned.
        int layers = progress >= 1F ? count : Math.min(count - 1, (int) sweep);
        matrixStack.m_85836_();
        matrixStack.m_252880_(TABLE_X * UNIT, TABLE_Y * UNIT, TABLE_Z * UNIT); //table corner
        // With no layers the drawing is shown whole and no work point is returned.
        if(count == 0)
        {
            miniature.drawing().draw(matrixStack, buffer);
        }
        else
        {
            plan.render(matrixStack, buffer, layers, hologram, world);
        }
        matrixStack.m_85849_();
        if(count == 0 || layers >= count)
        {
            return null;
        }
        //the head zigzags over the current layer, alternating its direction per layer
        float rowProgress = Mth.m_14036_(sweep - layers, 0F, 1F);
        float[] bounds = plan.box(layers);
        // The scan direction alternates with the parity of the layer's layer value: even runs the
        // strokes along X, odd along Z.
        boolean lengthIsX = plan.layer(layers) % 2 == 0;
        // The box is read as {minX, maxX, minZ, maxZ}, which matches how along and across are
        // mapped back to X and Z in the return value.
        float longitudinalStart = lengthIsX ? bounds[0] : bounds[2];
        float longitudinalEnd = lengthIsX ? bounds[1] : bounds[3];
        float transverseStart = lengthIsX ? bounds[2] : bounds[0];
        float transverseEnd = lengthIsX ? bounds[3] : bounds[1];
        // Rows are spaced about SWEEP_SPACING apart and clamped to 2..6. Example: a 1.5-unit span
        // gives round(3.33) + 1 = 4 rows.
        int rows = Mth.m_14045_(Math.round((transverseEnd - transverseStart) / SWEEP_SPACING) + 1, 2, 6);
        // A layer holds rows * SWEEPS strokes. Example: 4 rows at rowProgress 0.7 gives wave 8.4,
        // so stroke 8 at fraction 0.4 on row 0, a forward pass and a forward stroke.
        float wave = rowProgress * rows * SWEEPS;
        // The cap keeps rowProgress 1 on the final stroke instead of one past the end.
        int index = Math.min(rows * SWEEPS - 1, (int) wave);
        float fraction = wave - index;
        int row = index % rows;
        // Every other full pass visits the rows in reverse, so the head walks back instead of
        // jumping to the first row.
        if(index / rows % 2 == 1)
        {
            row = rows - 1 - row; //return sweep
        }
        // Odd strokes run backwards, which joins the strokes into a zigzag.
        if(index % 2 == 1)
        {
            fraction = 1F - fraction; //return stroke
        }
        float along = Mth.m_14179_(fraction, longitudinalStart, longitudinalEnd);
        // rows is at least 2, so rows - 1 is never zero.
        float across = Mth.m_14179_((float) row / (rows - 1), transverseStart, transverseEnd);
        return new Build(lengthIsX ? along : across, plan.top(layers), lengthIsX ? across : along);
    }

    /**
     * Arranges ammunition models in a row centred on the origin, one entry per item in the stack,
     * with light shell packs expanded to four shells each.
     */
    private static void renderAmmunition(ItemStack ammunition, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight)
    {
        boolean belt = ammunition.m_150930_(ModItems.BULLET_BELT.get());
        BakedModel model;
        float scale;
        float[][] offsets; //model-unit {x, z}
        if(belt)
        {
            //one ammo can per item, centered
            model = SpecialModels.WORKSHOP_AMMO_CAN.getModel();
            scale = 1F;
            // Cans are spaced 11 model units apart and centred: a count of 3 gives X offsets -11,
            // 0 and 11.
            offsets = new float[ammunition.m_41613_()][];
            for(int i = 0; i < offsets.length; i++)
            {
                offsets[i] = new float[] {(i - (offsets.length - 1) / 2F) * 11F, 0F};
            }
        }
        else
        {
            boolean smallAmmunition = ammunition.m_150930_(ModItems.LIGHT_SHELL_PACK.get());
            model = SpecialModels.TANK_PROJECTILE.getModel();
            //light shell packs show four small shells per item
            scale = smallAmmunition ? 0.5F : 0.85F;
            int count = smallAmmunition ? ammunition.m_41613_() * 4 : ammunition.m_41613_();
            offsets = new float[count][];
            for(int i = 0; i < count; i++)
            {
                if(smallAmmunition)
                {
                    // Each item takes a 6-unit slot holding a 2 by 2 cluster 2.2 units apart.
                    // Example: count 1, i = 3 gives slot 0 and corner 3, so offset {1.1, 1.1}.
                    int slot = i / 4, corner = i % 4;
                    offsets[i] = new float[] {(slot - (ammunition.m_41613_() - 1) / 2F) * 6F + (corner % 2 - 0.5F) * 2.2F, (corner / 2 - 0.5F) * 2.2F};
                }
                else
                {
                    // Tank shells sit 3.6 units apart: a count of 2 gives -1.8 and 1.8.
                    offsets[i] = new float[] {(i - (count - 1) / 2F) * 3.6F, 0F};
                }
            }
        }
        VertexConsumer consumer = buffer.m_6299_(Sheets.m_110790_());
        for(float[] offset : offsets)
        {
            matrixStack.m_85836_();
            matrixStack.m_252880_(offset[0] * UNIT, 0F, offset[1] * UNIT);
            // Only shells are scaled and turned by -90 degrees; the final shift happens in the
            // scaled, turned frame, so it is measured in scaled units.
            if(!belt)
            {
                matrixStack.m_85841_(scale, scale, scale);
                matrixStack.m_252781_(Axis.f_252529_.m_252977_(-90F));
                matrixStack.m_252880_(-0.5F, -0.5F, -0.0875F);
            }
            renderModel(model, matrixStack, consumer, 1F, combinedLight);
            matrixStack.m_85849_();
        }
    }

    /** Renders a signal lamp model: full-bright when lit, dimmed when off. */
    private static void renderLamp(BakedModel model, PoseStack matrixStack, VertexConsumer consumer, boolean on, int combinedLight)
    {
        // An unlit lamp uses 0.3 brightness under the surrounding light instead of full-bright.
        renderModel(model, matrixStack, consumer, on ? 1F : 0.3F, on ? 0xF000F0 : combinedLight);
    }

    /** Two crossed opaque ribbons from the nozzle to the work point, wrapped in a flickering
     * red glow. Coordinates are in table-local model units. */
    private static void renderLaser(Paint core, Paint glow, float nozzleX, float nozzleY, float nozzleZ, float targetX, float targetY, float targetZ, float time)
    {
        // Nothing is drawn unless the nozzle is at least 0.01 units above the target, which avoids
        // a zero-length or upturned beam.
        if(nozzleY - targetY < 0.01F)
        {
            return;
        }
        // The pulse swings around 0.8 with time; it scales both the glow's width and its alpha, so
        // at pulse 1 the glow is 0.17 wide with alpha 140.
        float pulse = 0.8F + 0.2F * Mth.m_14031_(time * 1.7F);
        float half = 0.06F; //opaque core ribbons
        // The two core ribbons are perpendicular, one spread on X and one on Z, each 0.12 units
        // wide, so the beam reads from any angle.
        core.quad(nozzleX - half, nozzleY, nozzleZ, targetX - half, targetY, targetZ, targetX + half, targetY, targetZ, nozzleX + half, nozzleY, nozzleZ, 0xFF, 0xD2, 0xC3, 0xFF);
        core.quad(nozzleX, nozzleY, nozzleZ - half, targetX, targetY, targetZ - half, targetX, targetY, targetZ + half, nozzleX, nozzleY, nozzleZ + half, 0xFF, 0xD2, 0xC3, 0xFF);
        //flickering glow ribbons
        float width = 0.17F * pulse;
        int alpha = Math.round(140F * pulse);
        // The glow ribbons run along the two diagonals, crossing the core at 45 degrees.
        glow.quad(nozzleX - width, nozzleY, nozzleZ - width, targetX - width, targetY, targetZ - width, targetX + width, targetY, targetZ + width, nozzleX + width, nozzleY, nozzleZ + width, 0xFF, 0x1E, 0x14, alpha);
        glow.quad(nozzleX - width, nozzleY, nozzleZ + width, targetX - width, targetY, targetZ + width, targetX + width, targetY, targetZ - width, nozzleX + width, nozzleY, nozzleZ - width, 0xFF, 0x1E, 0x14, alpha);
    }

    /** The flare where the beam meets the work: a white-hot star, spinning rings of glow, two
     * upward flames and a burst of sparks. Coordinates are in table-local model units. */
    private static void renderImpact(Paint opaque, Paint glow, float x, float y, float z, float time)
    {
        // Two slow oscillations multiplied together give an irregular flicker around 0.8 for every
        // part of the flare.
        float pulse = 0.8F + 0.2F * Mth.m_14031_(time * 2.3F) * Mth.m_14031_(time * 0.9F + 1F);
        float size = 0.22F * pulse;
        float upper = y + 0.05F;
        // Three quads in the XY, ZY and XZ planes form the star, lifted 0.05 above the work
        // surface.
        opaque.quad(x - size, upper, z, x, upper + size, z, x + size, upper, z, x, upper - size, z, 0xFF, 0xFA, 0xE1, 0xFF);
        opaque.quad(x, upper, z - size, x, upper + size, z, x, upper, z + size, x, upper - size, z, 0xFF, 0xFA, 0xE1, 0xFF);
        opaque.quad(x - size, upper, z, x, upper, z - size, x + size, upper, z, x, upper, z + size, 0xFF, 0xFA, 0xE1, 0xFF);

        //glow rings: {radius, red, green, blue, alpha}, spinning slowly with a phase offset each
        float slowSpin = time * 0.35F;
        float[][] rings = {{1.6F, 0xFF, 0x3C, 0x14, 110}, {0.95F, 0xFF, 0x8C, 0x28, 170}, {0.5F, 0xFF, 0xD7, 0x78, 220}};
        for(int i = 0; i < rings.length; i++)
        {
            float[] ring = rings[i];
            float radius = ring[0] * pulse;
            float ringY = y + 0.03F + i * 0.02F; //stagger the layers against z-fighting
            for(int p = 0; p < 2; p++)
            {
                // Adding a quarter turn divided by two turns the second square 45 degrees from the
                // first, so each ring shows eight points; i * 0.4 staggers the rings against each
                // other.
                float angle = slowSpin + p * 1.5707964F / 2F + i * 0.4F;
                float cosA = Mth.m_14089_(angle) * radius, sinA = Mth.m_14031_(angle) * radius;
                // The four corners step a quarter turn apart around the centre, so each quad is a
                // square whose corners sit radius away from it.
                glow.quad(x + cosA, ringY, z + sinA, x - sinA, ringY, z + cosA, x - cosA, ringY, z - sinA, x + sinA, ringY, z - cosA, (int) ring[1], (int) ring[2], (int) ring[3], (int) (ring[4] * pulse));
            }
        }

        //two crossed upward flames
        float streak = 0.9F * pulse, streakHeight = 0.8F * pulse;
        // Each flame is a kite reaching streakHeight above the surface and a quarter of that below
        // it.
        glow.quad(x - streak, y, z, x, y + streakHeight, z, x + streak, y, z, x, y - streakHeight * 0.25F, z, 0xFF, 0x78, 0x28, (int) (170 * pulse));
        glow.quad(x, y, z - streak, x, y + streakHeight, z, x, y, z + streak, x, y - streakHeight * 0.25F, z, 0xFF, 0x78, 0x28, (int) (170 * pulse));

        //sparks: a fixed pool of slots, each restarting every life ticks with hashed direction,
        //speed and rise; each spark is a pair of crossed streaks cooling from yellow to red
        int sparks = 10;
        float life = 8F;
        for(int i = 0; i < sparks; i++)
        {
            // Each slot is shifted by i * 1.36 ticks so the sparks restart at different moments.
            // Example: time 20, i = 2 gives clock 22.72, cycle 2 and t = 0.84.
            float clock = time + i * life / sparks * 1.7F;
            int cycle = Mth.m_14143_(clock / life);
            float t = (clock - cycle * life) / life;
            // Hashing on slot and cycle keeps a spark's direction, speed and rise fixed for its
            // whole life and picks new ones at each restart, without per-frame randomness.
            float angle = hash(i, cycle, 0) * 6.2831855F;
            float speed = 2.0F + hash(i, cycle, 1) * 2.2F;
            float rise = 1.4F + hash(i, cycle, 2) * 1.6F;
            // The tail trails the head by 0.22 of a lifetime and stays at the impact point until
            // then, which makes a streak.
            float grounded = Math.max(0F, t - 0.22F);
            // The rise is rise * t - 3.2 * t squared. Example: rise 2 at t = 0.5 gives 1 - 0.8 =
            // 0.2 above the surface.
            float headX = x + Mth.m_14089_(angle) * speed * t, headY = y + rise * t - 3.2F * t * t, headZ = z + Mth.m_14031_(angle) * speed * t;
            float tailX = x + Mth.m_14089_(angle) * speed * grounded, tailY = y + rise * grounded - 3.2F * grounded * grounded, tailZ = z + Mth.m_14031_(angle) * speed * grounded;
            // Green and blue fall with t while red falls with t squared, so red holds longest and
            // the spark cools from yellow to red.
            int green = Math.round(Mth.m_14179_(t, 235F, 60F)), blue = Math.round(Mth.m_14179_(t, 170F, 10F)), red = Math.round(Mth.m_14179_(t * t, 255F, 170F));
            // The streak shrinks as it ages, down to 40% of its starting width at the end of its
            // life.
            float half = 0.075F * (1F - 0.6F * t);
            // The side vector is horizontal and perpendicular to the flight direction, which gives
            // the first streak its width.
            float sideX = -Mth.m_14031_(angle) * half, sideZ = Mth.m_14089_(angle) * half;
            opaque.quad(tailX - sideX, tailY, tailZ - sideZ, headX - sideX, headY, headZ - sideZ, headX + sideX, headY, headZ + sideZ, tailX + sideX, tailY, tailZ + sideZ, red, green, blue, 255);
            opaque.quad(tailX, tailY - half, tailZ, headX, headY - half, headZ, headX, headY + half, headZ, tailX, tailY + half, tailZ, red, green, blue, 255);
        }
    }

    /** Deterministic hash in [0, 1) for the impact sparks - integer mixing, no trig. */
    private static float hash(int slot, int cycle, int lane)
    {
        // Multiplications overflow and wrap under Java int rules; the shifts and the last multiply
        // then spread the input bits.
        int h = slot * 73856093 ^ cycle * 19349663 ^ lane * 83492791;
        h = (h ^ (h >>> 13)) * 1540483477;
        h ^= h >>> 15;
        // Keeping the low 24 bits and dividing by 2^24 gives a value in [0, 1) that can never
        // reach 1.
        return (h & 0xFFFFFF) / (float) 0x1000000;
    }

    /**
     * Draws the screen content on the tilted display face: the progress and energy bars, the
     * title with its percentage, the status line and the scrolling phase name.
     */
    private static void renderScreen(PoseStack matrixStack, MultiBufferSource buffer, Paint plain, Screen screen, float time)
    {
        matrixStack.m_85836_();
        //places the drawing plane on the tilted screen face, just in front of it
        Matrix4f frame = new Matrix4f(1F, 0F, 0F, 0F, 0F, UP_Y, UP_Z, 0F, 0F, OUT_Y, OUT_Z, 0F, SCREEN_X * UNIT, (SCREEN_Y + OUT_Y * SCREEN_DEPTH) * UNIT, (SCREEN_Z + OUT_Z * SCREEN_DEPTH) * UNIT, 1F);
        matrixStack.m_252931_(frame);
        // After this scale, drawing coordinates are model units on the face, which spans about
        // plus or minus SCREEN_HALF_WIDTH across.
        matrixStack.m_85841_(UNIT, UNIT, UNIT); //drawing units are model units
        Paint paint = plain.at(matrixStack.m_85850_());
        float left = -3.35F;
        float right = 3.35F;
        float width = right - left;
        // The phase and total bars appear only while crafting; the energy bar is always drawn at
        // the bottom.
        if(screen.title() != null)
        {
            paint.bar(left, -0.9F, right, -0.55F, screen.phase(), 0xD8701C);
            paint.bar(left, -1.32F, right, -1.1F, screen.total(), 0x6FB6FF);
        }
        paint.bar(left, -1.8F, right, -1.62F, screen.energy(), 0x5FCF5A);

        Font font = Minecraft.m_91087_().f_91062_;
        float scale = 1F / TEXT_PIXELS;
        matrixStack.m_85836_();
        // The text origin is the top-left of the face, raised 0.01 off the plane so the glyphs sit
        // in front of the bars.
        matrixStack.m_252880_(left, 1.9F, 0.01F);
        //flip Y so text runs downwards
        matrixStack.m_85841_(scale, -scale, scale);
        // 6.7 * 13 = 87.1, which truncates to an 87-pixel line.
        int maxWidth = (int) (width * TEXT_PIXELS);
        if(screen.title() != null)
        {
            // The percentage truncates, so 0.999 reads as 99% and only a full total reads as 100%.
            String percent = (int) (screen.total() * 100F) + "%";
            int percentWidth = font.m_92895_(percent);
            // The title gives up the percentage's width plus a 4-pixel gap, and the percentage is
            // aligned to the right edge.
            drawText(font, matrixStack, buffer, fit(font, screen.title(), maxWidth - percentWidth - 4), 0, 0, 0xFFFFFF);
            drawText(font, matrixStack, buffer, FormattedCharSequence.m_13714_(percent, Style.f_131099_), maxWidth - percentWidth, 0, 0x6FB6FF);
        }
        // The status line sits 10 pixels below the title, or on the first row when idle.
        drawText(font, matrixStack, buffer, fit(font, screen.line(), maxWidth), 0, screen.title() != null ? 10 : 0, screen.lineColour());
        if(screen.detail() != null)
        {
            drawText(font, matrixStack, buffer, marquee(font, screen.detail(), maxWidth, time), 0, 20, 0xE6F1F8);
        }
        // Two pops undo the text transform and the screen frame, in reverse order of the pushes.
        matrixStack.m_85849_();
        matrixStack.m_85849_();
    }

    private static void drawText(Font font, PoseStack matrixStack, MultiBufferSource buffer, FormattedCharSequence text, int x, int y, int colour)
    {
        // Drawn without a shadow, with polygon offset, no background and full-bright light, so the
        // text stays lit and sits over the face.
        font.m_272191_(text, x, y, colour, false, matrixStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
    }

    /** Truncates text with an ellipsis when it cannot fit the line. */
    private static FormattedCharSequence fit(Font font, Component text, int maxWidth)
    {
        // Text that already fits is returned unchanged, keeping its own styling.
        if(font.m_92852_(text) <= maxWidth)
        {
            return text.m_7532_();
        }
        // The cut leaves room for the ellipsis; the max(0, ...) stops a very narrow line from
        // asking for a negative width.
        FormattedText cut = font.m_92854_(text, Math.max(0, maxWidth - font.m_92895_("\u2026")));
        return Language.m_128107_().m_5536_(FormattedText.m_130773_(cut, FormattedText.m_130775_("\u2026")));
    }

    /** Scrolls overflowing text one character per five ticks through a looping gap. */
    private static FormattedCharSequence marquee(Font font, Component text, int maxWidth, float now)
    {
        if(font.m_92852_(text) <= maxWidth)
        {
            return text.m_7532_();
        }
        // Three spaces separate the end of the text from its next repeat.
        String loop = text.getString() + "   ";
        int wait = 8; //pause on the beginning before scrolling
        // One step every five ticks over loop.length() + wait steps. Example: a 20-character loop
        // cycles every 28 steps, steps 0 to 8 show the start, and step 27 starts at character 19.
        int steps = (int) (now / 5F) % (loop.length() + wait);
        int start = Math.max(0, steps - wait) % loop.length();
        // Doubling the loop means any start offset still has a full window of text after it to cut
        // to width.
        String window = (loop + loop).substring(start);
        // The text is rebuilt from its plain string with the empty style, so the original styling
        // is dropped while scrolling.
        return FormattedCharSequence.m_13714_(font.m_92834_(window, maxWidth), Style.f_131099_);
    }

    /** Renders all quads of a model, for every face direction and the unculled list. */
    private static void renderModel(BakedModel model, PoseStack matrixStack, VertexConsumer consumer, float brightness, int combinedLight)
    {
        // The fixed seed is reset before each query so models that pick quads at random pick the
        // same ones every frame and for every direction.
        RandomSource random = RandomSource.m_216335_(42L);
        PoseStack.Pose pose = matrixStack.m_85850_();
        for(Direction direction : Direction.values())
        {
            random.m_188584_(42L);
            for(BakedQuad quad : model.m_213637_(null, direction, random))
            {
                // One brightness value scales all three colour channels, which dims a model evenly
                // without tinting it.
                consumer.m_85987_(pose, quad, brightness, brightness, brightness, combinedLight, OverlayTexture.f_118083_);
            }
        }
        random.m_188584_(42L);
        // A null direction asks for the quads that are not tied to any face.
        for(BakedQuad quad : model.m_213637_(null, null, random))
        {
            consumer.m_85987_(pose, quad, brightness, brightness, brightness, combinedLight, OverlayTexture.f_118083_);
        }
    }

    /** Emits single-UV vertices through a pose, tinted and at full brightness. */
    private record Paint(VertexConsumer consumer, float u, float v, @Nullable PoseStack.Pose pose)
    {
        /**
         * A Paint built this way has no pose; at() must supply one before quad is called, since
         * vertex reads it.
         */
        Paint(VertexConsumer consumer, float u, float v)
        {
            this(consumer, u, v, null);
        }

        /**
         * Returns a new Paint with the same consumer and UV, leaving this one unchanged.
         */
        Paint at(PoseStack.Pose pose)
        {
            return new Paint(this.consumer, this.u, this.v, pose);
        }

        private void vertex(float x, float y, float z, int r, int g, int b, int a)
        {
            // Each vertex goes through the pose matrix, gets the tint and the single white UV, no
            // overlay, full-bright light and an up normal passed through the pose.
            this.consumer.m_252986_(this.pose.m_252922_(), x, y, z).m_6122_(r, g, b, a).m_7421_(this.u, this.v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(this.pose.m_252943_(), 0F, 1F, 0F).m_5752_();
        }

        /** A quad through four corners in order, drawn double-sided. */
        void quad(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int r, int g, int b, int a)
        {
            // All eight vertices are sent: the four corners, then the same four in reverse order.
            this.vertex(x0, y0, z0, r, g, b, a);
            this.vertex(x1, y1, z1, r, g, b, a);
            this.vertex(x2, y2, z2, r, g, b, a);
            this.vertex(x3, y3, z3, r, g, b, a);
            //reverse winding so the quad shows from both sides
            this.vertex(x3, y3, z3, r, g, b, a);
            this.vertex(x2, y2, z2, r, g, b, a);
            this.vertex(x1, y1, z1, r, g, b, a);
            this.vertex(x0, y0, z0, r, g, b, a);
        }

        void rect(float x0, float y0, float x1, float y1, int rgb)
        {
            // Zero or negative widths are skipped, so a bar at 0 or 1 draws only one part.
            if(x1 - x0 < 0.001F)
            {
                return;
            }
            // Rectangles lie on the z = 0 plane of the current pose, and the packed RGB is split
            // into channels at full alpha.
            this.quad(x0, y0, 0F, x1, y0, 0F, x1, y1, 0F, x0, y1, 0F, rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, 255);
        }

        /** Filled part in the given color, the rest of the track dark. */
        void bar(float x0, float y0, float x1, float y1, float value, int rgb)
        {
            // Example: from -3.35 to 3.35 with value 0.25, split is -3.35 + 6.7 * 0.25 = -1.675.
            float split = x0 + (x1 - x0) * Mth.m_14036_(value, 0F, 1F);
            this.rect(x0, y0, split, y1, rgb);
            this.rect(split, y0, x1, y1, 0x10283A);
        }
    }

    /**
     * Returns true unconditionally; the workshop argument is never consulted.
     */
    @Override
    public boolean m_5932_(AdvancedWorkshopTileEntity workshop)
    {
        return true;
    }

    @Override
    public int m_142163_()
    {
        return 96;
    }
}
