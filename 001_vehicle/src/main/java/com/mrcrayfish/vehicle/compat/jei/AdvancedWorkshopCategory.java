/*
 * Describes how an advanced workshop recipe is shown in JEI: a fixed 168x74 area with a panel cut
 * from a 512x512 texture, a grid of material slots, one output slot, a drawn energy gauge and
 * three lines of text. setRecipe places the slots, draw paints the background and text, and
 * getTooltip maps mouse regions to phase or energy details. All positions are pixel constants
 * shared among these methods, so moving one element means changing both its draw values and its
 * hit-test values.
 */
package com.mrcrayfish.vehicle.compat.jei;

import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.crafting.WorkstationIngredient;
import com.mrcrayfish.vehicle.init.ModBlocks;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class AdvancedWorkshopCategory implements IRecipeCategory<AdvancedWorkshopRecipe>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("vehicle_restored", "textures/gui/container/advanced_workshop.png");
    /**
     * The sheet is 512 pixels square, so setTextureSize must be passed for the panel UVs to map
     * correctly.
     */
    private static final int TEXTURE_SIZE = 512;
    private static final int PANEL_U = 112;
    private static final int PANEL_V = 111;
    private static final int PANEL_WIDTH = 168;
    private static final int PANEL_HEIGHT = 42;
    /**
     * The panel is drawn 11 pixels down, leaving the top row for the recipe name drawn at y 1.
     */
    private static final int PANEL_Y = 11;
    private static final int INPUT_X = 4;
    private static final int INPUT_Y = 15;
    private static final int OUTPUT_X = 132;
    private static final int OUTPUT_Y = 24;
    private static final int ARROW_X = 112;
    private static final int ARROW_Y = 24;
    private static final int ARROW_WIDTH = 18;
    private static final int ARROW_HEIGHT = 13;
    private static final int GAUGE_X = 155;
    private static final int GAUGE_Y = 15;
    private static final int GAUGE_WIDTH = 9;
    private static final int GAUGE_HEIGHT = 34;
    /**
     * Top of the two info text lines. The second line sits 10 pixels lower, and the tooltip hit
     * boxes use the same offsets.
     */
    private static final int INFO_Y = 55;
    private static final int WIDTH = 168;
    private static final int HEIGHT = 74;

    private final IDrawable panel;
    private final IDrawable icon;
    private final Component title;

    public AdvancedWorkshopCategory(IGuiHelper guiHelper)
    {
        this.panel = guiHelper.drawableBuilder(TEXTURE, PANEL_U, PANEL_V, PANEL_WIDTH, PANEL_HEIGHT).setTextureSize(TEXTURE_SIZE, TEXTURE_SIZE).build();
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.ADVANCED_WORKSHOP.get()));
        this.title = Component.m_237115_(ModBlocks.ADVANCED_WORKSHOP.get().m_7705_());
    }

    public RecipeType<AdvancedWorkshopRecipe> getRecipeType()
    {
        return VehicleJeiPlugin.ADVANCED_WORKSHOP;
    }

    public Component getTitle()
    {
        return this.title;
    }

    public int getWidth()
    {
        return WIDTH;
    }

    public int getHeight()
    {
        return HEIGHT;
    }

    public IDrawable getIcon()
    {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AdvancedWorkshopRecipe recipe, IFocusGroup focuses)
    {
        List<WorkstationIngredient> materials = recipe.getMaterials();
        for(int index = 0; index < materials.size(); index++)
        {
            List<ItemStack> stacks = JeiHelper.withCount(materials.get(index));

            // The first 12 materials fill a 6x2 grid with 18-pixel spacing; e.g. index 7 gives
            // column 1, row 1, placed at x 22, y 33.
            if(index < 12)
            {
                int column = index % 6;
                int row = index / 6;

                builder.addSlot(RecipeIngredientRole.INPUT, INPUT_X + column * 18, INPUT_Y + row * 18).addItemStacks(stacks);
            }
            else
            {
                // Materials beyond the visible grid still count for lookups
                builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStacks(stacks);
            }
        }

        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y).addItemStack(recipe.getResult());
    }

    @Override
    public void draw(AdvancedWorkshopRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY)
    {
        this.panel.draw(graphics, 0, PANEL_Y);
        // The gauge is a solid 9x34 fill with a lighter 1-pixel strip on its left and top edges.
        // It is painted after the panel so it sits on top, and the colours are ARGB with full
        // alpha.
        graphics.m_280509_(GAUGE_X, GAUGE_Y, GAUGE_X + GAUGE_WIDTH, GAUGE_Y + GAUGE_HEIGHT, 0xFF5FCF5A);
        graphics.m_280509_(GAUGE_X, GAUGE_Y, GAUGE_X + 1, GAUGE_Y + GAUGE_HEIGHT, 0xFF8EE58A);
        graphics.m_280509_(GAUGE_X, GAUGE_Y, GAUGE_X + GAUGE_WIDTH, GAUGE_Y + 1, 0xFF8EE58A);

        // Each line starts at x 1 and is limited to WIDTH - 2 pixels, leaving a 1-pixel margin on
        // both sides.
        JeiHelper.drawText(graphics, recipe.getDisplayName(), 1, 1, WIDTH - 2, false);
        JeiHelper.drawText(graphics, info(recipe), 1, INFO_Y, WIDTH - 2, false);
        JeiHelper.drawText(graphics, Component.m_237110_("jei.vehicle_restored.advanced_workshop.total_energy", totalEnergy(recipe)), 1, INFO_Y + 10, WIDTH - 2, false);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, AdvancedWorkshopRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY)
    {
        // The arrow box or the first info line shows the phase list. The gauge box, widened by one
        // pixel on each side, or the second info line shows energy. Where regions touch, the first
        // match wins.
        if(JeiHelper.inside(mouseX, mouseY, ARROW_X, ARROW_Y, ARROW_WIDTH, ARROW_HEIGHT) || JeiHelper.inside(mouseX, mouseY, 0, INFO_Y - 1, WIDTH, 10))
        {
            tooltip.add(Component.m_237115_("jei.vehicle_restored.advanced_workshop.phases"));
            for(AdvancedWorkshopRecipe.Phase phase : recipe.getPhases())
            {
                tooltip.add(Component.m_237110_("jei.vehicle_restored.advanced_workshop.phase", phase.getDisplayName(), JeiHelper.seconds(phase.ticks())).m_130940_(ChatFormatting.GRAY));
            }
        }
        else if(JeiHelper.inside(mouseX, mouseY, GAUGE_X - 1, GAUGE_Y - 1, GAUGE_WIDTH + 2, GAUGE_HEIGHT + 2) || JeiHelper.inside(mouseX, mouseY, 0, INFO_Y + 9, WIDTH, 10))
        {
            tooltip.add(Component.m_237110_("jei.vehicle_restored.advanced_workshop.energy", recipe.getEnergyPerTick(), totalEnergy(recipe)));
            tooltip.add(Component.m_237115_("jei.vehicle_restored.advanced_workshop.energy.info").m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public ResourceLocation getRegistryName(AdvancedWorkshopRecipe recipe)
    {
        return recipe.m_6423_();
    }

    private static Component info(AdvancedWorkshopRecipe recipe)
    {
        return Component.m_237110_("gui.vehicle_restored.advanced_workshop.info", recipe.getEnergyPerTick(), JeiHelper.seconds(recipe.getTotalTicks()));
    }

    private static String totalEnergy(AdvancedWorkshopRecipe recipe)
    {
        // Widening to long before multiplying keeps large totals from overflowing int; e.g.
        // 100,000 per tick over 100,000 ticks is 10,000,000,000. %,d adds grouping separators for
        // the default locale, so 40 per tick over 200 ticks prints 8,000 in an English locale.
        return String.format("%,d", (long) recipe.getEnergyPerTick() * recipe.getTotalTicks());
    }
}
