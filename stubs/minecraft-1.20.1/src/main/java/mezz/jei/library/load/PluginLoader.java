// Stand-in for JEI 15's plugin loading and recipe layouts: calls every @JeiPlugin of the mod's classes through JEI's registration steps in order, keeps what they registered, and lays out a recipe through its category.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

public class PluginLoader implements ISubtypeRegistration, IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper
{
    public final Map<Item, ISubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    /** Loads the plugins, as JEI does once the client has the server's recipes. */
    public static PluginLoader load()
    {
        PluginLoader loader = new PluginLoader();
        List<IModPlugin> plugins = new ArrayList<>();
        for(Class<?> type : StandInLauncher.SCAN_DATA)
        {
            if(!type.isAnnotationPresent(JeiPlugin.class))
                continue;
            try
            {
                plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException("Could not create JEI plugin " + type, e);
            }
        }
        // Only these five steps run, each over every plugin before the next begins; JEI's other
        // steps, such as ingredient and transfer-handler registration, are not called here.
        plugins.forEach(plugin -> plugin.registerItemSubtypes(loader));
        plugins.forEach(plugin -> plugin.registerCategories(loader));
        plugins.forEach(plugin -> plugin.registerRecipes(loader));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(loader));
        plugins.forEach(plugin -> plugin.registerGuiHandlers(loader));
        return loader;
    }

    /** The layout of a recipe: its category places the slots. */
    public static <T> Layout layout(IRecipeCategory<T> category, T recipe)
    {
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, layout);
        return layout;
    }

    /** The category's tooltip lines at a point of the recipe's layout. */
    public static <T> List<FormattedText> tooltip(IRecipeCategory<T> category, T recipe, double mouseX, double mouseY)
    {
        List<FormattedText> lines = new ArrayList<>();
        category.getTooltip(lines::add, recipe, layout(category, recipe), mouseX, mouseY);
        return lines;
    }

    @Override
    public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter<ItemStack> interpreter)
    {
        if(this.subtypes.put(item, interpreter) != null)
            throw new IllegalArgumentException("An interpreter is already registered for " + item);
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... categories)
    {
        this.categories.addAll(List.of(categories));
    }

    @Override
    public IJeiHelpers getJeiHelpers()
    {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes)
    {
        if(this.categories.stream().noneMatch(category -> category.getRecipeType().equals(recipeType)))
            throw new IllegalArgumentException("No category for " + recipeType.getUid());
        this.recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipes);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes)
    {
        for(RecipeType<?> type : recipeTypes)
            this.catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y, int width, int height, RecipeType<?>... recipeTypes)
    {
        this.clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    @Override
    public IGuiHelper getGuiHelper()
    {
        return this;
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height)
    {
        return new Drawable(texture, u, v, width, height);
    }

    @Override
    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height)
    {
        return new Drawable(texture, u, v, width, height);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack)
    {
        // Gives a blank 16 by 16 drawable that keeps the item's registry key as its texture,
        // unlike JEI, which draws the stack itself.
        return new Drawable(ForgeRegistries.ITEMS.getKey(stack.m_41720_()), 0, 0, 16, 16);
    }

    @Override
    public IDrawable getRecipeArrow()
    {
        return new Drawable(new ResourceLocation("jei", "recipe_arrow"), 0, 0, 24, 17);
    }

    /** A blank drawable: a texture area that draws nothing. */
    public record Drawable(ResourceLocation texture, int u, int v, int getWidth, int getHeight) implements IDrawableAnimated, IDrawableBuilder
    {
        /**
         * Drawing does nothing here, unlike JEI, whose drawables draw their texture area.
         */
        @Override
        public void draw(net.minecraft.client.gui.GuiGraphics graphics, int x, int y) {}

        @Override
        public IDrawableBuilder setTextureSize(int width, int height)
        {
            // The texture size is ignored, unlike JEI's builder, which uses it to work out the
            // texture coordinates.
            return this;
        }

        @Override
        public IDrawable build()
        {
            return this;
        }

        @Override
        public IDrawableAnimated buildAnimated(int ticksPerCycle, StartDirection startDirection, boolean inverted)
        {
            // Gives the same still drawable, unlike JEI, whose animated drawable reveals its area
            // over ticksPerCycle ticks from startDirection.
            return this;
        }
    }

    public record ClickArea(Class<?> screen, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {}

    public static class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView, IFocusGroup
    {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public Slot addSlot(RecipeIngredientRole role, int x, int y)
        {
            Slot slot = new Slot(role, x, y, true);
            this.slots.add(slot);
            return slot;
        }

        @Override
        public Slot addInvisibleIngredients(RecipeIngredientRole role)
        {
            Slot slot = new Slot(role, 0, 0, false);
            this.slots.add(slot);
            return slot;
        }
    }

    public static class Slot implements IRecipeSlotBuilder, IRecipeSlotView
    {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final boolean visible;
        public final List<ItemStack> items = new ArrayList<>();
        public Fluid fluid;
        public long amount, capacity;
        public int height;
        public IDrawable background, overlay;
        private final List<IRecipeSlotRichTooltipCallback> tooltips = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y, boolean visible)
        {
            this.role = role;
            this.x = x;
            this.y = y;
            this.visible = visible;
        }

        /** The lines the slot's tooltip callbacks add. */
        public List<FormattedText> tooltip()
        {
            List<FormattedText> lines = new ArrayList<>();
            this.tooltips.forEach(callback -> callback.onRichTooltip(this, lines::add));
            return lines;
        }

        @Override
        public Slot addItemStacks(List<ItemStack> stacks)
        {
            this.items.addAll(stacks);
            return this;
        }

        @Override
        public Slot addItemStack(ItemStack stack)
        {
            this.items.add(stack);
            return this;
        }

        @Override
        public Slot addFluidStack(Fluid fluid, long amount)
        {
            // A second fluid replaces the first here, unlike JEI, where a slot keeps every
            // ingredient added and cycles through them.
            this.fluid = fluid;
            this.amount = amount;
            return this;
        }

        @Override
        public Slot setBackground(IDrawable background, int xOffset, int yOffset)
        {
            this.background = background;
            // The offsets are dropped here, unlike JEI, which draws the background shifted by
            // them.
            return this;
        }

        @Override
        public Slot setStandardSlotBackground()
        {
            return this.setBackground(new Drawable(new ResourceLocation("jei", "slot"), 0, 0, 18, 18), -1, -1);
        }

        @Override
        public Slot setOutputSlotBackground()
        {
            return this.setBackground(new Drawable(new ResourceLocation("jei", "output_slot"), 0, 0, 26, 26), -5, -5);
        }

        @Override
        public Slot setOverlay(IDrawable overlay, int xOffset, int yOffset)
        {
            // The offsets are dropped here as well, unlike JEI, which draws the overlay shifted by
            // them.
            this.overlay = overlay;
            return this;
        }

        @Override
        public Slot setFluidRenderer(long capacity, boolean showCapacity, int width, int height)
        {
            // Only capacity and height are kept; showCapacity and width are ignored, unlike JEI,
            // which uses them to draw the fluid gauge.
            this.capacity = capacity;
            this.height = height;
            return this;
        }

        @Override
        public Slot addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback)
        {
            this.tooltips.add(callback);
            return this;
        }
    }
}
