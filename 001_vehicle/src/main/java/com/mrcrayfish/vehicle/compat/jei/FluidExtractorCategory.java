/*
 * Describes to JEI how one fluid extractor recipe is laid out and drawn: one item input slot and
 * one output fluid tank, over a panel cropped from the extractor GUI texture. JEI builds the
 * category once through the constructor, which prepares every drawable, then uses setRecipe to
 * place the slots and calls draw and getTooltip for the recipe being shown. All slot, flame and
 * text positions are the constants below, measured from the cropped panel, so moving one means
 * checking the matching art in the crop. The category is linked to its recipes through
 * VehicleJeiPlugin.FLUID_EXTRACTOR.
 */
package com.mrcrayfish.vehicle.compat.jei;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.crafting.FluidEntry;
import com.mrcrayfish.vehicle.crafting.FluidExtractorRecipe;
import com.mrcrayfish.vehicle.init.ModBlocks;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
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

public class FluidExtractorCategory implements IRecipeCategory<FluidExtractorRecipe>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("vehicle_restored", "textures/gui/fluid_extractor.png");
    /**
     * Top-left corner of the crop taken from the texture; the background is drawn from here at the
     * category origin, so every position constant is measured from this corner, not from the full
     * texture.
     */
    private static final int PANEL_U = 26;
    private static final int PANEL_V = 10;
    private static final int WIDTH = 124;
    private static final int HEIGHT = 66;

    /**
     * The fuel area only drives the tooltip hit test; no JEI slot is added there.
     */
    private static final int FUEL_X = 6;
    private static final int FUEL_Y = 23;
    private static final int SOURCE_X = 38;
    private static final int SOURCE_Y = 23;
    private static final int FLAME_X = 38;
    private static final int FLAME_Y = 43;
    private static final int ARROW_X = 67;
    private static final int ARROW_Y = 24;
    private static final int TANK_X = 101;
    private static final int TANK_Y = 4;
    /**
     * Used both for the output tank's fluid rendering height and for its overlay crop, so the two
     * line up.
     */
    private static final int TANK_HEIGHT = 59;

    private final IDrawable background;
    private final IDrawableAnimated flame;
    private final IDrawable tankOverlay;
    private final IDrawable icon;
    private final Component title;

    public FluidExtractorCategory(IGuiHelper guiHelper)
    {
        this.background = guiHelper.createDrawable(TEXTURE, PANEL_U, PANEL_V, WIDTH, HEIGHT);
        // Flame cut from the texture and animated over a 300-tick cycle starting from the top; one
        // instance is shared by every recipe drawn with this category.
        this.flame = guiHelper.drawableBuilder(TEXTURE, 176, 0, 14, 14).buildAnimated(300, IDrawableAnimated.StartDirection.TOP, true);
        this.tankOverlay = guiHelper.createDrawable(TEXTURE, 176, 44, 16, TANK_HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.FLUID_EXTRACTOR.get()));
        this.title = Component.m_237115_(ModBlocks.FLUID_EXTRACTOR.get().m_7705_());
    }

    @Override
    public RecipeType<FluidExtractorRecipe> getRecipeType()
    {
        return VehicleJeiPlugin.FLUID_EXTRACTOR;
    }

    @Override
    public Component getTitle()
    {
        return this.title;
    }

    @Override
    public int getWidth()
    {
        return WIDTH;
    }

    @Override
    public int getHeight()
    {
        return HEIGHT;
    }

    @Override
    public IDrawable getIcon()
    {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FluidExtractorRecipe recipe, IFocusGroup focuses)
    {
        builder.addSlot(RecipeIngredientRole.INPUT, SOURCE_X, SOURCE_Y).addItemStack(recipe.getIngredient());
        FluidEntry result = recipe.getResult();
        // Capacity is set to the result amount itself, so the output tank always renders full
        // whatever the amount; a result of 500 fills the whole 16 by 59 column, with the overlay
        // drawn over it at the slot origin.
        builder.addSlot(RecipeIngredientRole.OUTPUT, TANK_X, TANK_Y).setFluidRenderer(result.getAmount(), false, 16, TANK_HEIGHT).setOverlay(this.tankOverlay, 0, 0).addFluidStack(result.getFluid(), result.getAmount());
    }

    @Override
    public void draw(FluidExtractorRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY)
    {
        this.background.draw(graphics);
        this.flame.draw(graphics, FLAME_X, FLAME_Y);
        // Configured extraction time in ticks, or 600 if reading the config throws; 600 ticks
        // shows as 30 seconds.
        int time = JeiHelper.config(Config.SERVER.extractorExtractTime::get, 600);
        // The text is centred on x 79, twelve pixels past the arrow, at y 43, and capped at 40
        // pixels wide; only its first wrapped line is drawn.
        JeiHelper.drawText(graphics, Component.m_237110_("jei.vehicle_restored.time", JeiHelper.seconds(time)), ARROW_X + 12, 43, 40, true);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, FluidExtractorRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY)
    {
        // The hit areas are 18 by 18 at the fuel spot and 14 by 14 over the flame; a mouse exactly
        // at x + width is outside, since JeiHelper.inside uses half-open ranges.
        if(JeiHelper.inside(mouseX, mouseY, FUEL_X, FUEL_Y, 18, 18) || JeiHelper.inside(mouseX, mouseY, FLAME_X, FLAME_Y, 14, 14))
        {
            tooltip.add(Component.m_237115_("jei.vehicle_restored.fuel"));
            tooltip.add(Component.m_237115_("jei.vehicle_restored.fuel.info").m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public ResourceLocation getRegistryName(FluidExtractorRecipe recipe)
    {
        // Uses the recipe's own m_6423_ value, the same value the plugin sorts recipes by.
        return recipe.m_6423_();
    }
}
