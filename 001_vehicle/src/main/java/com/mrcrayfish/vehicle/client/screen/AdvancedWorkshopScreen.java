/*
 * Draws and drives a client-side workshop screen over a container. A scrollable recipe list, a
 * spinning preview, a detail column with an ingredient row, progress bars, an energy gauge and a
 * status line are all laid out from static constants offset by the screen origin. What the panels
 * show follows shownRecipe, which keeps them on the running job while crafting. Clicking a row
 * sends its list index to the server as a button id, and the action button sends 1000 or 1001. The
 * scroll position is shared by drawing, hit testing, wheel and drag handling, and the same
 * geometry helpers place slots and their tooltips so the two always line up.
 */
package com.mrcrayfish.vehicle.client.screen;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mrcrayfish.vehicle.client.render.AbstractVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.VehiclePreviews;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.crafting.WorkstationIngredient;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.inventory.container.AdvancedWorkshopContainer;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * The Advanced Workshop screen: a scrollable vehicle list, a 3D preview, recipe detail, an
 * ingredient row and a start/cancel button, an energy gauge, and the player's inventory.
 */
@OnlyIn(Dist.CLIENT)
public class AdvancedWorkshopScreen extends AbstractContainerScreen<AdvancedWorkshopContainer>
{
    /**
     * The sheet is drawn with TEXTURE_SIZE as both texture dimensions, so that value must match
     * the image or every UV lookup scales wrongly.
     */
    private static final ResourceLocation BACKGROUND = new ResourceLocation("vehicle_restored", "textures/gui/container/advanced_workshop.png");
    private static final int TEXTURE_SIZE = 512;

    // Layout ------------------------------------------------------------------------------------
    private static final int LIST_X = 8, LIST_Y = 22, LIST_WIDTH = 97, ROW_HEIGHT = 24, VISIBLE_ROWS = 9;
    /**
     * The track rectangle is also the press and drag area for scrolling, and its height bounds the
     * wheel area and the scrollTo ratio.
     */
    private static final int SCROLL_X = 108, SCROLL_Y = 22, SCROLL_WIDTH = 3, SCROLL_HEIGHT = 218;

    /**
     * renderPreview clips all drawing to this rectangle, so a model larger than the panel is cut
     * off rather than spilling over.
     */
    private static final int PREVIEW_X = 118, PREVIEW_Y = 24, PREVIEW_WIDTH = 52, PREVIEW_HEIGHT = 50;

    /**
     * MATERIALS_SHOWN is the largest row that keeps full-size slots at MATERIAL_STEP spacing: 5
     * slots reach offset 80 plus 16 pixels, 96 in all, inside DETAIL_WIDTH 99.
     */
    private static final int DETAIL_X = 175, DETAIL_WIDTH = 99;
    private static final int MATERIALS_Y = 57, MATERIAL_STEP = 20, MATERIALS_SHOWN = 5;

    private static final int STATUS_X = 115, STATUS_Y = 80, STATUS_WIDTH = 112;
    private static final int BUTTON_X = 230, BUTTON_Y = 79, BUTTON_WIDTH = 47, BUTTON_HEIGHT = 15;

    /**
     * Both bars share this x and width; their tooltip hit areas add one pixel on every side.
     */
    private static final int BAR_X = 116, BAR_WIDTH = 160;
    private static final int PHASE_BAR_Y = 98, PHASE_BAR_HEIGHT = 4;
    private static final int TOTAL_BAR_Y = 106, TOTAL_BAR_HEIGHT = 2;

    private static final int GAUGE_X = 267, GAUGE_Y = 115, GAUGE_WIDTH = 9, GAUGE_HEIGHT = 34;

    // Colours -----------------------------------------------------------------------------------
    private static final int TEXT_LIGHT = 0xE6E8E4;
    private static final int TEXT_DIM = 0x9DA2A9;
    private static final int TEXT_DARK = 0x2B2E33;
    /**
     * Fill colours carry an opaque alpha byte, because a fill with zero alpha draws nothing; text
     * colours are plain RGB.
     */
    private static final int ROW = 0xFF33373D;
    private static final int ROW_HOVER = 0xFF3F444B;
    private static final int ROW_SELECTED = 0xFF5A4532;
    private static final int ACCENT = 0xFFD8701C;
    private static final int GOOD = 0x7CE07A;
    private static final int BAD = 0xF0705A;

    /**
     * Created by the overridden setup method; updateButton must not run before it exists.
     */
    private Button button;
    /**
     * Index of the recipe in the top visible row, clamped to 0 through size minus VISIBLE_ROWS on
     * every list render and every change.
     */
    private int scroll;
    /**
     * Set only by a left press on the track and cleared by any release, so drags that start
     * elsewhere never scroll.
     */
    private boolean draggingScroll;

    public AdvancedWorkshopScreen(AdvancedWorkshopContainer container, Inventory inventory, Component title)
    {
        super(container, inventory, title);
        // These two values also serve as the width and height of the background blit.
        this.f_97726_ = 284;
        this.f_97727_ = 249;
        // Used as the position of the title text.
        this.f_97728_ = 8;
        this.f_97729_ = 5;
        // Used as the position of the second label text.
        this.f_97730_ = 116;
        this.f_97731_ = 155;
    }

    @Override
    protected void m_7856_()
    {
        super.m_7856_();
        // The button starts with an empty message; its label and active state come from
        // updateButton on the next line and again every tick.
        this.button = this.m_142416_(Button.m_253074_(Component.m_237119_(), pressed -> this.pressButton())
            .m_252987_(this.f_97735_ + BUTTON_X, this.f_97736_ + BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT)
            .m_253136_());
        this.updateButton();
    }

    private AdvancedWorkshopTileEntity workshop()
    {
        // Every piece of workshop state the screen reads goes through this container accessor.
        return this.f_97732_.getWorkshop();
    }

    private List<AdvancedWorkshopRecipe> recipes()
    {
        // Returns an empty list when no client or world is present, so callers can compare sizes
        // and index without null checks; a clicked row sends its position in this list.
        return this.f_96541_ != null && this.f_96541_.f_91073_ != null
            ? AdvancedWorkshopRecipe.list(this.f_96541_.f_91073_.m_7465_()) : List.of();
    }

    @Nullable
    private AdvancedWorkshopRecipe shownRecipe()
    {
        // While crafting, the recipe being crafted wins, so changing the selection cannot redirect
        // the panels; otherwise the selected recipe is used, which may be null.
        return this.f_97732_.isCrafting() && this.workshop().getCraftingRecipe() != null
            ? this.workshop().getCraftingRecipe() : this.workshop().getSelectedRecipe();
    }

    private boolean canStart()
    {
        AdvancedWorkshopRecipe recipe = this.workshop().getSelectedRecipe();
        // Start is allowed only when idle, with a selection, and with its ingredients present in
        // the workshop items over the same 0 to 12 range that the material counts use.
        return !this.f_97732_.isCrafting() && recipe != null && recipe.hasIngredients(this.workshop().getItems(), 0, AdvancedWorkshopTileEntity.INPUT_SLOTS);
    }

    private void pressButton()
    {
        // Without a client or its handler, the press is dropped silently.
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null)
        {
            // 1001 cancels the running craft, 1000 starts the selected recipe.
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, this.f_97732_.isCrafting() ? AdvancedWorkshopContainer.BUTTON_CANCEL : AdvancedWorkshopContainer.BUTTON_START);
        }
    }

    private void updateButton()
    {
        boolean crafting = this.f_97732_.isCrafting();
        this.button.m_93666_(Component.m_237115_(crafting ? "gui.vehicle_restored.advanced_workshop.cancel" : "gui.vehicle_restored.advanced_workshop.start"));
        // Cancel is always enabled while crafting; start is enabled only when canStart holds.
        this.button.f_93623_ = crafting || this.canStart();
    }

    @Override
    protected void m_181908_()
    {
        super.m_181908_();
        // Refreshing each tick keeps the label and enabled state in step with container changes
        // made by the server.
        this.updateButton();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Order matters: dimmed backdrop, then the parent pass (which calls the background and
        // label methods), then the standard tooltip, then this screen's tooltips, drawn last so
        // they sit on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        this.m_280072_(graphics, mouseX, mouseY);
        this.renderOwnTooltips(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
    {
        graphics.m_280163_(BACKGROUND, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, TEXTURE_SIZE, TEXTURE_SIZE);

        // The list draws even when nothing is selected, so a first choice can always be made.
        this.renderList(graphics, mouseX, mouseY);

        AdvancedWorkshopRecipe recipe = this.shownRecipe();
        if (recipe != null)
        {
            this.renderPreview(graphics, recipe, partialTicks);
            this.renderDetail(graphics, recipe);
        }

        // Bars run without a recipe because the energy gauge does not depend on one; renderBars
        // checks for null itself.
        this.renderBars(graphics, recipe);
    }

    private void renderList(GuiGraphics graphics, int mouseX, int mouseY)
    {
        List<AdvancedWorkshopRecipe> recipes = this.recipes();
        // Clamps here because the recipe list can shrink between frames; with 12 recipes the
        // largest scroll is 3, and with 5 it is 0.
        this.scroll = Mth.m_14045_(this.scroll, 0, Math.max(0, recipes.size() - VISIBLE_ROWS));
        ResourceLocation selected = this.workshop().getSelected();

        for (int row = 0; row < VISIBLE_ROWS; row++)
        {
            int index = this.scroll + row;
            // Rows past the end of the list are left as bare background.
            if (index >= recipes.size())
            {
                break;
            }
            AdvancedWorkshopRecipe recipe = recipes.get(index);
            int x = this.f_97735_ + LIST_X;
            int y = this.f_97736_ + LIST_Y + row * ROW_HEIGHT;
            int right = x + LIST_WIDTH;
            // Ending one pixel short leaves a visible gap between stacked rows.
            int bottom = y + ROW_HEIGHT - 1;

            boolean isSelected = recipe.m_6423_().equals(selected);
            // Hover highlighting is off while crafting, because clicks on rows are ignored then.
            boolean hovered = !this.f_97732_.isCrafting() && mouseX >= x && mouseX < right && mouseY >= y && mouseY < bottom;

            graphics.m_280509_(x, y, right, bottom, isSelected ? ROW_SELECTED : hovered ? ROW_HOVER : ROW);
            if (isSelected)
            {
                graphics.m_280637_(x, y, LIST_WIDTH, ROW_HEIGHT - 1, ACCENT);
            }

            graphics.m_280480_(recipe.getResult(), x + 4, y + 3);
            // The name starts after the 16-pixel icon at x + 23, so it is fitted to LIST_WIDTH -
            // 26 and gets an ellipsis if longer.
            graphics.m_280649_(this.f_96547_, this.fit(recipe.getDisplayName(), LIST_WIDTH - 26), x + 23, y + 3, isSelected ? 0xFFFFFF : TEXT_LIGHT, false);
            Component category = Component.m_237115_("gui.vehicle_restored.advanced_workshop.category." + recipe.getCategory());
            this.drawSmall(graphics, category, x + 23, y + 14, isSelected ? 0xF0C9A8 : TEXT_DIM, LIST_WIDTH - 26);
        }

        boolean scrolls = recipes.size() > VISIBLE_ROWS;
        // The thumb height is proportional to the visible share, with a 14-pixel minimum: 18
        // recipes give 218 * 9 / 18 = 109, while 200 give 9, raised to 14.
        int thumbHeight = scrolls ? Math.max(14, SCROLL_HEIGHT * VISIBLE_ROWS / recipes.size()) : SCROLL_HEIGHT;
        // The floor of 1 avoids dividing by zero when the list fits and scroll is 0.
        int thumbRange = Math.max(1, recipes.size() - VISIBLE_ROWS);
        // With 18 recipes and scroll 9, the thumb top is 22 + (218 - 109) * 9 / 9 = 131 below the
        // origin, flush with the track end.
        int thumbY = this.f_97736_ + SCROLL_Y + (SCROLL_HEIGHT - thumbHeight) * this.scroll / thumbRange;
        int trackX = this.f_97735_ + SCROLL_X;
        // The thumb is drawn only when the list overflows; the base track is part of the
        // background texture.
        if (scrolls)
        {
            graphics.m_280509_(trackX, thumbY, trackX + SCROLL_WIDTH, thumbY + thumbHeight, 0xFF8C9199);
            graphics.m_280509_(trackX, thumbY, trackX + SCROLL_WIDTH, thumbY + 1, 0xFFB5BAC1);
            graphics.m_280509_(trackX, thumbY + thumbHeight - 1, trackX + SCROLL_WIDTH, thumbY + thumbHeight, 0xFF5D6268);
        }
    }

    private void renderPreview(GuiGraphics graphics, AdvancedWorkshopRecipe recipe, float partialTicks)
    {
        int x = this.f_97735_ + PREVIEW_X;
        int y = this.f_97736_ + PREVIEW_Y;
        EntityType<?> vehicle = recipe.getVehicle();
        // A recipe without a vehicle, or a vehicle without a preview renderer, falls to the
        // enlarged item branch.
        AbstractVehicleRenderer<?> renderer = vehicle != null ? VehiclePreviews.getRenderer(vehicle) : null;

        // The matching disable at the end runs on both branches, so the clip never leaks into
        // later drawing.
        graphics.m_280588_(x, y, x + PREVIEW_WIDTH, y + PREVIEW_HEIGHT);
        if (renderer != null)
        {
            VehicleProperties properties = VehicleProperties.get(vehicle);
            VehiclePreviews.prepare(renderer, properties, null, ItemStack.f_41583_, true, ItemStack.f_41583_);

            // Fit the bounding radius into the panel, allowing for the downward tilt's overhang.
            VehiclePreviews.Bounds bounds = VehiclePreviews.getBounds(vehicle, renderer);
            // With 20 degrees the cosine is about 0.94 and the sine about 0.34; for radius 2 and
            // height 1.5, spanX is 4, spanY is 1.41 + 1.37, about 2.78, and scale is min(48 / 4,
            // 46 / 2.78), so 12.
            float tilt = 20.0F;
            float tilted = Mth.m_14089_(tilt * 0.017453292F);
            float tiltedSide = Mth.m_14031_(tilt * 0.017453292F);
            float spanX = bounds.radius() * 2.0F;
            float spanY = (bounds.maxY() - bounds.minY()) * tilted + bounds.radius() * 2.0F * tiltedSide;
            // The 0.01 floors keep a zero-size bound from dividing by zero.
            float scale = Math.min(48.0F / Math.max(spanX, 0.01F), 46.0F / Math.max(spanY, 0.01F));

            // Keep the model centred vertically after it tilts.
            float centredY = (bounds.maxY() + bounds.minY()) / 2.0F;
            // The midpoint height after tilting and scaling is added back to the panel centre to
            // offset the model's centre.
            float originY = centredY * tilted * scale;

            // The preview spins at a constant, frame-rate-independent rate.
            float rotation = (Util.m_137550_() % 9000L) / 25.0F;

            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            // The z of 150 lifts the model in front of the background so it is not hidden by it.
            pose.m_252880_(x + PREVIEW_WIDTH / 2.0F, y + PREVIEW_HEIGHT / 2.0F + originY, 150.0F);
            // Negative scale on all axes flips the model into the screen's downward y axis.
            pose.m_252931_(new Matrix4f().scaling(-scale, -scale, -scale));
            pose.m_252781_(Axis.f_252529_.m_252977_(-tilt));
            pose.m_252781_(Axis.f_252436_.m_252977_(-rotation));
            // Shifting by the bound centre makes the spin turn about the model's middle rather
            // than its origin.
            pose.m_252880_(-bounds.centreX(), 0.0F, -bounds.centreZ());
            VehiclePreviews.applyDisplayPosition(pose, properties);

            // Lighting is switched for the model and restored right after, so later item and slot
            // rendering uses its usual lighting.
            Lighting.m_166384_();
            // No entity is passed; the preview renders from the properties prepared above.
            renderer.setupTransformsAndRender(null, pose, graphics.m_280091_(), partialTicks, 15728880);
            graphics.m_280262_();
            Lighting.m_84931_();
            pose.m_85849_();
        }
        else
        {
            // Item recipes show the crafted item large instead of a vehicle.
            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            // An item drawn at 16 pixels and scaled by 2.5 covers 40, so moving back by 20 centres
            // it in the panel.
            pose.m_252880_(x + PREVIEW_WIDTH / 2.0F - 20.0F, y + PREVIEW_HEIGHT / 2.0F - 20.0F, 0.0F);
            pose.m_85841_(2.5F, 2.5F, 1.0F);
            graphics.m_280480_(recipe.getResult(), 0, 0);
            pose.m_85849_();
        }
        graphics.m_280618_();
    }

    /** The horizontal offset of material slot {@code index} in a row holding {@code count} slots. */
    private static int materialOffset(int index, int count)
    {
        // Up to MATERIALS_SHOWN, slots sit at fixed steps: 0, 20, 40 and so on.
        if (count <= MATERIALS_SHOWN)
        {
            return index * MATERIAL_STEP;
        }
        int size = materialSize(count);
        // Larger rows spread evenly so the last slot ends at the panel edge: 7 materials give size
        // 12 and i * 87 / 6, so slot 1 sits at 15 (rounded up from 14.5) and slot 6 at 87, ending
        // at 99; count - 1 is at least 5 here.
        return Math.round((float) (index * (DETAIL_WIDTH - size)) / (count - 1));
    }

    /** The downscale keeping a row of {@code count} materials inside the detail panel. */
    private static float materialScale(int count)
    {
        return count <= MATERIALS_SHOWN ? 1.0F : 0.75F;
    }

    /** The rendered size of a single material slot in a row of {@code count}. */
    private static int materialSize(int count)
    {
        // Gives 16 at full scale and 12 at 0.75.
        return Math.round(16.0F * materialScale(count));
    }

    private void renderDetail(GuiGraphics graphics, AdvancedWorkshopRecipe recipe)
    {
        int x = this.f_97735_ + DETAIL_X;
        // The name is wrapped to the detail width, and only its first two lines are drawn.
        List<FormattedCharSequence> name = this.f_96547_.m_92923_(recipe.getDisplayName(), DETAIL_WIDTH);
        for (int i = 0; i < Math.min(2, name.size()); i++)
        {
            graphics.m_280649_(this.f_96547_, name.get(i), x, this.f_97736_ + 25 + i * 10, 0xFFFFFF, false);
        }

        Component info = Component.m_237110_("gui.vehicle_restored.advanced_workshop.info",
            recipe.getEnergyPerTick(), seconds(recipe.getTotalTicks()));
        this.drawSmall(graphics, info, x, this.f_97736_ + 47, TEXT_DIM, DETAIL_WIDTH);

        // Materials sit on a single row of slots; a row too long to fit the panel is packed
        // tighter rather than hidden, so every ingredient stays within reach of hovering.
        List<WorkstationIngredient> materials = recipe.getMaterials();
        for (int i = 0; i < materials.size(); i++)
        {
            WorkstationIngredient ingredient = materials.get(i);
            ItemStack[] items = ingredient.m_43908_();
            // An ingredient that accepts no stacks is skipped but keeps its position, so the other
            // slots do not shift.
            if (items.length == 0)
            {
                continue;
            }

            float scale = materialScale(materials.size());
            int size = materialSize(materials.size());
            int slotX = x + materialOffset(i, materials.size());
            // Smaller slots are centred vertically in the 16-pixel row: a 12-pixel slot sits 2
            // pixels lower.
            int slotY = this.f_97736_ + MATERIALS_Y + (16 - size) / 2;

            // Cycle through the accepted stacks once a second.
            ItemStack shown = items[(int) ((Util.m_137550_() / 1000L) % items.length)];

            int have = AdvancedWorkshopRecipe.count(this.workshop().getItems(), 0, AdvancedWorkshopTileEntity.INPUT_SLOTS, ingredient);
            String count = String.valueOf(ingredient.getCount());
            PoseStack pose = graphics.m_280168_();
            pose.m_85836_();
            pose.m_252880_(slotX, slotY, 0.0F);
            pose.m_85841_(scale, scale, 1.0F);
            graphics.m_280480_(shown, 0, 0);
            // The count text is lifted in z above the item so it draws over the icon.
            pose.m_252880_(0.0F, 0.0F, 200.0F);
            // The count is right-aligned against x 17 inside the scaled slot; while crafting it is
            // always GOOD, whatever the slots now hold.
            graphics.m_280056_(this.f_96547_, count, 17 - this.f_96547_.m_92895_(count), 9, have >= ingredient.getCount() || this.f_97732_.isCrafting() ? GOOD : BAD, true);
            pose.m_85849_();
        }
    }

    private void renderBars(GuiGraphics graphics, @Nullable AdvancedWorkshopRecipe recipe)
    {
        // Phase and total progress, drawn as two thin rules in the crafting view.
        int x = this.f_97735_ + BAR_X;
        // The total-above-zero check guards the division at the total ratio below.
        if (this.f_97732_.isCrafting() && recipe != null && this.f_97732_.getTotal() > 0)
        {
            int[] phase = recipe.getPhaseProgress(this.f_97732_.getProgress());
            // phase holds elapsed and length, as the tooltip shows; the floor of 1 avoids dividing
            // by zero for an empty phase.
            float phaseRatio = Mth.m_14036_((float) phase[0] / Math.max(1, phase[1]), 0.0F, 1.0F);
            // Half a phase fills 0.5 * 160 = 80 pixels.
            int filled = Math.round(phaseRatio * BAR_WIDTH);
            if (filled > 0)
            {
                graphics.m_280509_(x, this.f_97736_ + PHASE_BAR_Y, x + filled, this.f_97736_ + PHASE_BAR_Y + PHASE_BAR_HEIGHT, ACCENT);
                graphics.m_280509_(x, this.f_97736_ + PHASE_BAR_Y, x + filled, this.f_97736_ + PHASE_BAR_Y + 1, 0xFFF2A15A);
            }

            // Clamping keeps a progress beyond the total from overdrawing the bar.
            float totalRatio = Mth.m_14036_((float) this.f_97732_.getProgress() / this.f_97732_.getTotal(), 0.0F, 1.0F);
            int totalFilled = Math.round(totalRatio * BAR_WIDTH);
            if (totalFilled > 0)
            {
                graphics.m_280509_(x, this.f_97736_ + TOTAL_BAR_Y, x + totalFilled, this.f_97736_ + TOTAL_BAR_Y + TOTAL_BAR_HEIGHT, 0xFF6FB6FF);
            }
        }

        // Energy gauge, drawn up from the bottom.
        float energyRatio = Mth.m_14036_(this.f_97732_.getEnergy() / 1_000_000.0F, 0.0F, 1.0F);
        int filledHeight = Math.round(energyRatio * GAUGE_HEIGHT);
        if (filledHeight > 0)
        {
            int gx = this.f_97735_ + GAUGE_X;
            int bottom = this.f_97736_ + GAUGE_Y + GAUGE_HEIGHT;
            graphics.m_280509_(gx, bottom - filledHeight, gx + GAUGE_WIDTH, bottom, 0xFF5FCF5A);
            // Lighter lines along the left and top edges of the filled part act as a highlight.
            graphics.m_280509_(gx, bottom - filledHeight, gx + 1, bottom, 0xFF8EE58A);
            graphics.m_280509_(gx, bottom - filledHeight, gx + GAUGE_WIDTH, bottom - filledHeight + 1, 0xFF8EE58A);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY)
    {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TEXT_LIGHT, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT_DARK, false);

        Component status;
        Component phase = null;
        int colour = TEXT_DARK;
        AdvancedWorkshopRecipe recipe = this.shownRecipe();
        // While crafting, the status normally reads phase N of M, with the phase name below it.
        if (this.f_97732_.isCrafting() && recipe != null)
        {
            int current = recipe.getPhaseIndex(this.f_97732_.getProgress());
            status = Component.m_237110_("gui.vehicle_restored.advanced_workshop.phase_of", current + 1, recipe.getPhases().size());
            // A blocked output outranks missing energy, and both replace the phase text in red
            // while keeping the phase name line.
            if (this.f_97732_.isBlocked())
            {
                status = Component.m_237115_("gui.vehicle_restored.advanced_workshop.status.output_full");
                colour = 0xB8321F;
            }
            else if (!this.f_97732_.isPowered() && this.f_97732_.getProgress() < this.f_97732_.getTotal())
            {
                status = Component.m_237115_("gui.vehicle_restored.advanced_workshop.status.no_energy");
                colour = 0xB8321F;
            }
            phase = recipe.getPhases().get(current).getDisplayName();
        }
        else if (this.workshop().getSelectedRecipe() == null)
        {
            status = Component.m_237115_("gui.vehicle_restored.advanced_workshop.status.choose");
        }
        else
        {
            boolean ready = this.canStart();
            status = Component.m_237115_(ready ? "gui.vehicle_restored.advanced_workshop.status.ready" : "gui.vehicle_restored.advanced_workshop.status.missing");
            colour = ready ? 0x2F7A2C : 0xB8321F;
        }

        // A single line moves down 4 pixels to sit in the middle of the two-line space.
        if (phase == null)
        {
            this.drawSmall(graphics, status, STATUS_X, STATUS_Y + 4, colour, STATUS_WIDTH);
        }
        else
        {
            this.drawSmall(graphics, status, STATUS_X, STATUS_Y, colour, STATUS_WIDTH);
            this.drawSmall(graphics, phase, STATUS_X, STATUS_Y + 7, TEXT_DARK, STATUS_WIDTH);
        }
    }

    private FormattedCharSequence fit(Component text, int width)
    {
        // Text that already fits is returned unchanged.
        if (this.f_96547_.m_92852_(text) <= width)
        {
            return text.m_7532_();
        }
        // Room for the ellipsis is reserved before clipping; the floor of 0 handles widths
        // narrower than the ellipsis itself.
        FormattedText clipped = this.f_96547_.m_92854_(text, Math.max(0, width - this.f_96547_.m_92895_("…")));
        return Language.m_128107_().m_5536_(FormattedText.m_130773_(clipped, FormattedText.m_130775_("…")));
    }

    private void drawSmall(GuiGraphics graphics, Component text, int x, int y, int colour, int width)
    {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 0);
        pose.m_85841_(0.75F, 0.75F, 1.0F);
        // Text drawn at 0.75 scale may be 1 / 0.75 times wider in font units: a width of 112
        // allows 149.
        graphics.m_280649_(this.f_96547_, this.fit(text, Math.round(width / 0.75F)), 0, 0, colour, false);
        pose.m_85849_();
    }

    private static String seconds(int ticks)
    {
        // Converts ticks at 20 per second, rounded: 30 ticks show as 2 seconds.
        return String.valueOf(Math.round(ticks / 20.0F));
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height)
    {
        // Bounds are half-open, so a point on the right or bottom edge lies outside.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private void renderOwnTooltips(GuiGraphics graphics, int mouseX, int mouseY)
    {
        int left = this.f_97735_;
        int top = this.f_97736_;

        if (inside(mouseX, mouseY, left + LIST_X, top + LIST_Y, LIST_WIDTH, VISIBLE_ROWS * ROW_HEIGHT))
        {
            List<AdvancedWorkshopRecipe> recipes = this.recipes();
            // Integer division picks the row: a pointer 50 pixels below the list top with scroll 3
            // gives index 3 + 2 = 5.
            int index = this.scroll + (mouseY - top - LIST_Y) / ROW_HEIGHT;
            if (index < recipes.size())
            {
                AdvancedWorkshopRecipe recipe = recipes.get(index);
                List<Component> lines = new ArrayList<>();
                lines.add(recipe.getDisplayName());
                lines.add(Component.m_237115_("gui.vehicle_restored.advanced_workshop.category." + recipe.getCategory()).m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237110_("gui.vehicle_restored.advanced_workshop.info", recipe.getEnergyPerTick(), seconds(recipe.getTotalTicks())).m_130940_(ChatFormatting.DARK_GRAY));
                graphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
            }
            // Returns even over an empty row, so no other tooltip can show while the pointer is in
            // the list.
            return;
        }

        AdvancedWorkshopRecipe recipe = this.shownRecipe();
        if (recipe != null)
        {
            List<WorkstationIngredient> materials = recipe.getMaterials();
            for (int i = 0; i < materials.size(); i++)
            {
                int offset = materialOffset(i, materials.size());
                int size = materialSize(materials.size());
                // Uses the same offset, size and centring as renderDetail, so the hover square
                // matches the drawn slot.
                if (inside(mouseX, mouseY, left + DETAIL_X + offset, top + MATERIALS_Y + (16 - size) / 2, size, size))
                {
                    WorkstationIngredient ingredient = materials.get(i);
                    ItemStack[] items = ingredient.m_43908_();
                    if (items.length == 0)
                    {
                        // An ingredient with no stacks gets no tooltip and ends the search.
                        return;
                    }
                    ItemStack shown = items[(int) ((Util.m_137550_() / 1000L) % items.length)];
                    int have = AdvancedWorkshopRecipe.count(this.workshop().getItems(), 0, AdvancedWorkshopTileEntity.INPUT_SLOTS, ingredient);
                    graphics.m_280666_(this.f_96547_, List.of(shown.m_41786_(),
                        Component.m_237110_("gui.vehicle_restored.advanced_workshop.in_machine", have, ingredient.getCount()).m_130940_(ChatFormatting.GRAY)), mouseX, mouseY);
                    return;
                }
            }

            // The bar tooltips apply only while crafting, matching when the bars are drawn.
            if (this.f_97732_.isCrafting() && inside(mouseX, mouseY, left + BAR_X - 1, top + PHASE_BAR_Y - 1, BAR_WIDTH + 2, PHASE_BAR_HEIGHT + 2))
            {
                int[] phase = recipe.getPhaseProgress(this.f_97732_.getProgress());
                graphics.m_280557_(this.f_96547_, Component.m_237110_("gui.vehicle_restored.advanced_workshop.phase_time", seconds(phase[0]), seconds(phase[1])), mouseX, mouseY);
                return;
            }
            if (this.f_97732_.isCrafting() && inside(mouseX, mouseY, left + BAR_X - 1, top + TOTAL_BAR_Y - 1, BAR_WIDTH + 2, TOTAL_BAR_HEIGHT + 2))
            {
                graphics.m_280557_(this.f_96547_, Component.m_237110_("gui.vehicle_restored.advanced_workshop.total_time", seconds(this.f_97732_.getProgress()), seconds(this.f_97732_.getTotal())), mouseX, mouseY);
                return;
            }
        }

        if (inside(mouseX, mouseY, left + GAUGE_X - 1, top + GAUGE_Y - 1, GAUGE_WIDTH + 2, GAUGE_HEIGHT + 2))
        {
            // Both numbers get thousands separators, with 1,000,000 as the maximum.
            graphics.m_280557_(this.f_96547_, Component.m_237110_("gui.vehicle_restored.advanced_workshop.energy", String.format("%,d", this.f_97732_.getEnergy()), String.format("%,d", AdvancedWorkshopTileEntity.ENERGY_CAPACITY)), mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        int left = this.f_97735_;
        int top = this.f_97736_;

        // The track is widened by one pixel on each side and responds only when the list
        // overflows; the press jumps straight to the pointer.
        if (button == 0 && this.recipes().size() > VISIBLE_ROWS && inside(mouseX, mouseY, left + SCROLL_X - 1, top + SCROLL_Y, SCROLL_WIDTH + 2, SCROLL_HEIGHT))
        {
            this.draggingScroll = true;
            this.scrollTo(mouseY);
            return true;
        }

        // Row clicks are ignored while crafting, so the selection cannot change during a craft.
        if (button == 0 && !this.f_97732_.isCrafting() && inside(mouseX, mouseY, left + LIST_X, top + LIST_Y, LIST_WIDTH, VISIBLE_ROWS * ROW_HEIGHT))
        {
            int index = this.scroll + (int) (mouseY - top - LIST_Y) / ROW_HEIGHT;
            if (index < this.recipes().size() && this.f_96541_ != null && this.f_96541_.f_91072_ != null)
            {
                // The list index itself is sent as the button id, and the click sound plays only
                // when the index is in range.
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, index);
                this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                return true;
            }
        }

        // Any press not handled above, including slot clicks, goes to the parent.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY)
    {
        if (this.draggingScroll)
        {
            // While dragging, the thumb follows the pointer anywhere on screen, not only over the
            // track.
            this.scrollTo(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        // Cleared on any release before the parent handles it, so a drag can never stay stuck on.
        this.draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta)
    {
        // The wheel area covers the list and the track beside it, and each notch moves one row
        // whatever the delta size.
        if (inside(mouseX, mouseY, this.f_97735_ + LIST_X, this.f_97736_ + LIST_Y, LIST_WIDTH + 6, SCROLL_HEIGHT))
        {
            this.scroll = Mth.m_14045_(this.scroll - (int) Math.signum(delta), 0, Math.max(0, this.recipes().size() - VISIBLE_ROWS));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    private void scrollTo(double mouseY)
    {
        int range = Math.max(0, this.recipes().size() - VISIBLE_ROWS);
        // The ratio is the pointer's share of the track height, and may go below 0 or above 1 when
        // the pointer leaves the track.
        float ratio = (float) ((mouseY - this.f_97736_ - SCROLL_Y) / SCROLL_HEIGHT);
        // With a range of 9 and the pointer halfway down, 0.5 * 9 = 4.5 rounds to row 5; the clamp
        // handles a pointer outside the track.
        this.scroll = Mth.m_14045_(Math.round(ratio * range), 0, range);
    }
}
