/*
 * Describes to JEI how one fluid mixer recipe is shown: two input fluid tanks stacked on the left,
 * an item slot in the middle and a tall output tank on the right, over a panel cropped from the
 * mixer texture. setRecipe orders the two inputs, works out one capacity shared by all three tanks
 * and hands each tank to addTank, so fill heights can be compared within a recipe. draw paints the
 * panel, animated flame and mix time, and getTooltip adds the fuel hint when the mouse is over the
 * fuel spot or the flame.
 */
package com.mrcrayfish.vehicle.compat.jei;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.crafting.FluidEntry;
import com.mrcrayfish.vehicle.crafting.FluidMixerRecipe;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModFluids;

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

public class FluidMixerCategory implements IRecipeCategory<FluidMixerRecipe>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("vehicle_restored", "textures/gui/fluid_mixer.png");
    private static final int PANEL_U = 4;
    private static final int PANEL_V = 12;
    private static final int WIDTH = 168;
    private static final int HEIGHT = 74;

    private static final int FUEL_X = 4;
    private static final int FUEL_Y = 37;
    private static final int FLAME_X = 5;
    private static final int FLAME_Y = 19;
    private static final int INPUT_X = 29;
    private static final int INPUT_TOP_Y = 5;
    private static final int INPUT_BOTTOM_Y = 40;
    /**
     * Input tanks are 29 pixels tall against 59 for the output, and each gets an overlay cropped
     * to its own height.
     */
    private static final int INPUT_HEIGHT = 29;
    private static final int INGREDIENT_X = 99;
    private static final int INGREDIENT_Y = 29;
    private static final int OUTPUT_X = 147;
    private static final int OUTPUT_Y = 8;
    private static final int OUTPUT_HEIGHT = 59;
    private static final int TIME_Y = 52;

    private final IDrawable background;
    private final IDrawableAnimated flame;
    /**
     * Both overlays start at the same texture corner and differ only in height, so the short one
     * is the top 29 rows of the tall one.
     */
    private final IDrawable smallTankOverlay;
    private final IDrawable tankOverlay;
    private final IDrawable icon;
    private final Component title;

    public FluidMixerCategory(IGuiHelper guiHelper)
    {
        this.background = guiHelper.createDrawable(TEXTURE, PANEL_U, PANEL_V, WIDTH, HEIGHT);
        this.flame = guiHelper.drawableBuilder(TEXTURE, 176, 0, 14, 14).buildAnimated(300, IDrawableAnimated.StartDirection.TOP, true);
        this.smallTankOverlay = guiHelper.createDrawable(TEXTURE, 176, 44, 16, INPUT_HEIGHT);
        this.tankOverlay = guiHelper.createDrawable(TEXTURE, 176, 44, 16, OUTPUT_HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.FLUID_MIXER.get()));
        this.title = Component.m_237115_(ModBlocks.FLUID_MIXER.get().m_7705_());
    }

    @Override
    public RecipeType<FluidMixerRecipe> getRecipeType()
    {
        return VehicleJeiPlugin.FLUID_MIXER;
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
    public void setRecipe(IRecipeLayoutBuilder builder, FluidMixerRecipe recipe, IFocusGroup focuses)
    {
        // Only indices 0 and 1 are read, so the recipe must supply at least two inputs or this
        // throws.
        FluidEntry[] fluids = recipe.getInputs();
        FluidEntry result = recipe.getResult();
        // Blaze juice is always shown in the top tank
        boolean flipped = fluids[1].getFluid() == ModFluids.BLAZE_JUICE.get();
        // If neither input is blaze juice the recipe's own order is kept; if both are, the swap
        // still happens and looks the same.
        FluidEntry top = flipped ? fluids[1] : fluids[0];
        FluidEntry bottom = flipped ? fluids[0] : fluids[1];
        // A shared capacity makes fills comparable: top 500, bottom 250 and result 750 give
        // capacity 750, so the top tank fills two thirds, the bottom one third and the output
        // completely.
        long capacity = Math.max(result.getAmount(), Math.max(top.getAmount(), bottom.getAmount()));

        // Slots are added top input, bottom input, item, then output; only the fill scale is
        // shared, each tank holds its own entry's amount.
        this.addTank(builder, RecipeIngredientRole.INPUT, INPUT_X, INPUT_TOP_Y, INPUT_HEIGHT, this.smallTankOverlay, capacity, top);
        this.addTank(builder, RecipeIngredientRole.INPUT, INPUT_X, INPUT_BOTTOM_Y, INPUT_HEIGHT, this.smallTankOverlay, capacity, bottom);
        builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_X, INGREDIENT_Y).addItemStack(recipe.getIngredient());
        this.addTank(builder, RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y, OUTPUT_HEIGHT, this.tankOverlay, capacity, result);
    }

    /**
     * Adds one fluid slot 16 pixels wide at the given spot, rendering the fluid against the given
     * capacity with the capacity flag off and the overlay drawn at the slot origin.
     */
    private void addTank(IRecipeLayoutBuilder builder, RecipeIngredientRole role, int x, int y, int height, IDrawable overlay, long capacity, FluidEntry fluid)
    {
        builder.addSlot(role, x, y).setFluidRenderer(capacity, false, 16, height).setOverlay(overlay, 0, 0).addFluidStack(fluid.getFluid(), fluid.getAmount());
    }

    @Override
    public void draw(FluidMixerRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY)
    {
        this.background.draw(graphics);
        this.flame.draw(graphics, FLAME_X, FLAME_Y);
        // Configured mix time in ticks, falling back to 100 if reading throws; 100 ticks shows as
        // 5 seconds.
        int time = JeiHelper.config(Config.SERVER.mixerMixTime::get, 100);
        // Centred on x 107 at TIME_Y and cut to its first wrapped line within 40 pixels.
        JeiHelper.drawText(graphics, Component.m_237110_("jei.vehicle_restored.time", JeiHelper.seconds(time)), 107, TIME_Y, 40, true);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, FluidMixerRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY)
    {
        // The 18 by 18 fuel box sits below the 14 by 14 flame; either one adds the same two lines,
        // the second in gray.
        if(JeiHelper.inside(mouseX, mouseY, FUEL_X, FUEL_Y, 18, 18) || JeiHelper.inside(mouseX, mouseY, FLAME_X, FLAME_Y, 14, 14))
        {
            tooltip.add(Component.m_237115_("jei.vehicle_restored.fuel"));
            tooltip.add(Component.m_237115_("jei.vehicle_restored.fuel.info").m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public ResourceLocation getRegistryName(FluidMixerRecipe recipe)
    {
        // Uses the recipe's own m_6423_ value, the same value the plugin sorts recipes by.
        return recipe.m_6423_();
    }
}
