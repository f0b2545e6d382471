/*
 * Shows workstation recipes in JEI. setRecipe lays out up to twelve material slots in a 4×3 grid,
 * one column of part slots for paint, engine and wheels, and the vehicle crate as output. draw and
 * getTooltip then cover and label the part rows the vehicle does not use. All three methods
 * rebuild a Parts record from the recipe's vehicle, so layout, overlay and tooltips agree on which
 * parts apply. A part's index is also its row in the part column, giving y = GRID_Y + part * 18.
 */
package com.mrcrayfish.vehicle.compat.jei;

import com.mrcrayfish.vehicle.block.VehicleCrateBlock;
import com.mrcrayfish.vehicle.crafting.WorkstationIngredient;
import com.mrcrayfish.vehicle.crafting.WorkstationRecipe;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.IEngineType;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.item.EngineItem;
import com.mrcrayfish.vehicle.item.WheelItem;

import java.util.Arrays;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Category for vehicle workstation recipes.
 */
public class WorkstationCategory implements IRecipeCategory<WorkstationRecipe>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("vehicle_restored", "textures/gui/workstation.png");

    /**
     * COLUMNS * ROWS gives 12 visible material slots; each sits one pixel inside its 18-pixel
     * cell, at x = 1 + column * 18 and y = GRID_Y + 1 + row * 18.
     */
    private static final int COLUMNS = 4;
    private static final int ROWS = 3;
    private static final int GRID_Y = 11;      // top of the material grid (inside the container)
    private static final int PARTS_X = 78;     // paint / engine / wheels column
    private static final int ARROW_X = 101;
    private static final int ARROW_Y = 30;
    private static final int OUTPUT_X = 130;
    private static final int OUTPUT_Y = 25;
    /**
     * These are returned by getWidth and getHeight; draw also uses WIDTH - 2 as the width of the
     * title text.
     */
    private static final int WIDTH = 156;
    private static final int HEIGHT = 65;

    // Part-slot indices used for both the JEI layout (y = GRID_Y + part * 18) and usage checks.
    private static final int PAINT = 0;
    /**
     * uses() matches ENGINE by name and maps every index other than PAINT and ENGINE to wheels, so
     * the loops in draw and getTooltip stop at WHEELS.
     */
    private static final int ENGINE = 1;
    private static final int WHEELS = 2;

    /**
     * Serves two purposes: it is the background of part slots that setRecipe adds, and draw paints
     * it over rows the vehicle does not use.
     */
    private final IDrawable partSlot;
    /**
     * A 16×16 icon drawn one pixel inside an 18-pixel part slot to mark it as not used.
     */
    private final IDrawable notApplicable;
    private final IDrawable arrow;
    private final IDrawable icon;
    private final Component title;

    /**
     * Builds all drawables and the title once, so draw calls only reuse them.
     */
    public WorkstationCategory(IGuiHelper guiHelper)
    {
        this.partSlot = guiHelper.createDrawable(TEXTURE, 198, 20, 18, 18);
        this.notApplicable = guiHelper.createDrawable(TEXTURE, 164, 232, 16, 16);
        this.arrow = guiHelper.getRecipeArrow();
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.WORKSTATION.get()));
        this.title = Component.m_237115_(ModBlocks.WORKSTATION.get().m_7705_());
    }

    @Override
    public RecipeType<WorkstationRecipe> getRecipeType()
    {
        return VehicleJeiPlugin.WORKSTATION;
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
    public void setRecipe(IRecipeLayoutBuilder builder, WorkstationRecipe recipe, IFocusGroup focuses)
    {
        List<WorkstationIngredient> materials = recipe.getMaterials();
        // Material i goes to column i % 4, row i / 4. For example, i = 6 gives x = 1 + 2 * 18 = 37
        // and y = 11 + 1 + 1 * 18 = 30.
        for(int i = 0; i < materials.size(); i++)
        {
            List<ItemStack> stacks = JeiHelper.withCount(materials.get(i));
            if(i < COLUMNS * ROWS)
            {
                builder.addSlot(RecipeIngredientRole.INPUT, 1 + (i % COLUMNS) * 18, GRID_Y + 1 + (i / COLUMNS) * 18).setStandardSlotBackground().addItemStacks(stacks);
            }
            else
            {
                // materials past the grid stay invisible but present
                builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStacks(stacks);
            }
        }

        // part slots mirror the workstation's three part slots, with the non-consumed ones alongside for reference
        Parts parts = Parts.of(recipe.getVehicle());
        // Paint uses RENDER_ONLY while engine and wheels use INPUT, so JEI does not list this
        // recipe as a use of any dye.
        if(parts.colored())
        {
            // One stack for each DyeColor value, so the slot cycles through every dye.
            List<ItemStack> dyes = Arrays.stream(DyeColor.values()).map(color -> new ItemStack(DyeItem.m_41082_(color))).toList();
            addPartSlot(builder, RecipeIngredientRole.RENDER_ONLY, PAINT, dyes, Component.m_237115_("vehicle_restored.tooltip.optional").m_130940_(ChatFormatting.AQUA), Component.m_237115_("vehicle_restored.tooltip.paint_color").m_130940_(ChatFormatting.GRAY));
        }
        if(parts.engine() != EngineType.NONE)
        {
            // Scans the whole item registry on every setRecipe call and keeps only EngineItems
            // whose engine type equals the vehicle's.
            List<ItemStack> engines = ForgeRegistries.ITEMS.getValues().stream().filter(item -> item instanceof EngineItem engine && engine.getEngineType() == parts.engine()).map(ItemStack::new).toList();
            addPartSlot(builder, RecipeIngredientRole.INPUT, ENGINE, engines, Component.m_237115_("vehicle_restored.tooltip.required").m_130940_(ChatFormatting.RED), parts.engine().getEngineName().m_6881_().m_130940_(ChatFormatting.GRAY));
        }
        if(parts.wheels())
        {
            // Any WheelItem qualifies, with no further filter on the vehicle.
            List<ItemStack> wheels = ForgeRegistries.ITEMS.getValues().stream().filter(item -> item instanceof WheelItem).map(ItemStack::new).toList();
            addPartSlot(builder, RecipeIngredientRole.INPUT, WHEELS, wheels, Component.m_237115_("vehicle_restored.tooltip.required").m_130940_(ChatFormatting.RED), Component.m_237115_("vehicle_restored.tooltip.wheels").m_130940_(ChatFormatting.GRAY));
        }

        // preview of the crate the workstation produces
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(recipe.getVehicle());
        // With a null registry key, no output slot is added and the recipe shows only its inputs.
        if(id != null)
        {
            // Uses the same arguments as AdvancedWorkshopRecipeSerializer.crate, so the JEI
            // preview matches the crate produced by an advanced workshop vehicle recipe.
            builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X + 5, OUTPUT_Y + 5).setOutputSlotBackground().addItemStack(VehicleCrateBlock.create(id, VehicleEntity.DYE_TO_COLOR[0], ItemStack.f_41583_, ItemStack.f_41583_));
        }
    }

    /**
     * Puts the slot one pixel inside the part cell and offsets the 18-pixel background by -1,-1 to
     * line up with the cell. The tooltip adds the required or optional line first, then the part
     * name.
     */
    private void addPartSlot(IRecipeLayoutBuilder builder, RecipeIngredientRole role, int part, List<ItemStack> stacks, Component state, Component name)
    {
        builder.addSlot(role, PARTS_X + 1, GRID_Y + 1 + part * 18)
            .setBackground(this.partSlot, -1, -1)
            .addItemStacks(stacks)
            .addRichTooltipCallback((view, tooltip) -> {
                tooltip.add(state);
                tooltip.add(name);
            });
    }

    @Override
    public void draw(WorkstationRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY)
    {
        // Draws the vehicle's name across the top row, one pixel in from each side.
        JeiHelper.drawText(graphics, recipe.getVehicle().m_20676_(), 1, 1, WIDTH - 2, false);
        this.arrow.draw(graphics, ARROW_X, ARROW_Y);
        // cover the part slots this vehicle doesn't use
        Parts parts = Parts.of(recipe.getVehicle());
        // setRecipe adds no slot for unused parts, so each empty row gets a slot background and
        // the notApplicable icon. For a vehicle with no engine, part 1 is drawn at y = 11 + 18 =
        // 29.
        for(int part = PAINT; part <= WHEELS; part++)
        {
            if(!parts.uses(part))
            {
                int y = GRID_Y + part * 18;
                this.partSlot.draw(graphics, PARTS_X, y);
                this.notApplicable.draw(graphics, PARTS_X + 1, y + 1);
            }
        }
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, WorkstationRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY)
    {
        Parts parts = Parts.of(recipe.getVehicle());
        for(int part = PAINT; part <= WHEELS; part++)
        {
            // Only unused rows get this tooltip; used rows already carry the tooltip from
            // addPartSlot's callback.
            if(!parts.uses(part) && JeiHelper.inside(mouseX, mouseY, PARTS_X, GRID_Y + part * 18, 18, 18))
            {
                String name = part == PAINT ? "paint_color" : part == ENGINE ? "engine" : "wheels";
                tooltip.add(Component.m_237115_("vehicle_restored.tooltip." + name));
                tooltip.add(Component.m_237115_("vehicle_restored.tooltip.not_applicable").m_130940_(ChatFormatting.GRAY));
            }
        }
    }

    @Override
    public ResourceLocation getRegistryName(WorkstationRecipe recipe)
    {
        return recipe.m_6423_();
    }

    /**
     * The customisable parts a vehicle exposes, or none if its properties can't be resolved.
     */
    private record Parts(boolean colored, IEngineType engine, boolean wheels)
    {
        /**
         * Every flag is false and the engine is NONE, so uses() is false for all three rows and
         * every part row is covered.
         */
        private static final Parts NONE = new Parts(false, EngineType.NONE, false);

        /**
         * A null engine type becomes EngineType.NONE so that checks against NONE behave the same.
         * Any RuntimeException from looking up the properties gives NONE instead of failing the
         * JEI screen.
         */
        static Parts of(EntityType<?> vehicle)
        {
            try
            {
                VehicleProperties properties = VehicleProperties.get(vehicle);
                IEngineType engine = properties.getEngineType() != null ? properties.getEngineType() : EngineType.NONE;
                return new Parts(properties.isColored(), engine, properties.canChangeWheels());
            }
            catch(RuntimeException e)
            {
                return NONE;
            }
        }

        boolean uses(int part)
        {
            return switch(part)
            {
                case PAINT -> this.colored;
                case ENGINE -> this.engine != EngineType.NONE;
                default -> this.wheels;
            };
        }
    }
}
