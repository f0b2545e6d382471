/*
 * Registers the mod's four recipe categories with JEI and feeds them recipes from the client
 * level's recipe manager. registerCategories supplies a category for each RecipeType constant, and
 * registerRecipes, the catalysts and the click areas all refer to those same constants. Recipe
 * lists are filtered by type and class and sorted by ID, and workstation recipes are further
 * filtered by the server config and sorted by vehicle. A shared subtype interpreter makes the
 * three crate items appear as separate entries per stored vehicle.
 */
package com.mrcrayfish.vehicle.compat.jei;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.client.screen.AdvancedWorkshopScreen;
import com.mrcrayfish.vehicle.client.screen.FluidExtractorScreen;
import com.mrcrayfish.vehicle.client.screen.FluidMixerScreen;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.crafting.FluidExtractorRecipe;
import com.mrcrayfish.vehicle.crafting.FluidMixerRecipe;
import com.mrcrayfish.vehicle.crafting.VehicleRecipeTypes;
import com.mrcrayfish.vehicle.crafting.WorkstationRecipe;
import com.mrcrayfish.vehicle.init.ModBlocks;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public class VehicleJeiPlugin implements IModPlugin
{
    private static final ResourceLocation UID = new ResourceLocation("vehicle_restored", "jei_plugin");
    /**
     * These constants are the keys shared by plugin and categories; each category's getRecipeType
     * returns one of them, and the class given here must match the recipe class that category
     * draws.
     */
    public static final RecipeType<AdvancedWorkshopRecipe> ADVANCED_WORKSHOP = RecipeType.create("vehicle_restored", "advanced_workshop", AdvancedWorkshopRecipe.class);
    public static final RecipeType<WorkstationRecipe> WORKSTATION = RecipeType.create("vehicle_restored", "workstation", WorkstationRecipe.class);
    public static final RecipeType<FluidExtractorRecipe> FLUID_EXTRACTOR = RecipeType.create("vehicle_restored", "fluid_extractor", FluidExtractorRecipe.class);
    public static final RecipeType<FluidMixerRecipe> FLUID_MIXER = RecipeType.create("vehicle_restored", "fluid_mixer", FluidMixerRecipe.class);

    @Override
    public ResourceLocation getPluginUid()
    {
        return UID;
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration)
    {
        // All three crate items share one stateless interpreter, so their entries split by stored
        // vehicle name.
        registration.registerSubtypeInterpreter(ModBlocks.VEHICLE_CRATE.get().m_5456_(), CrateVehicleInterpreter.INSTANCE);
        registration.registerSubtypeInterpreter(ModBlocks.MILITARY_CRATE.get().m_5456_(), CrateVehicleInterpreter.INSTANCE);
        registration.registerSubtypeInterpreter(ModBlocks.CRYO_CRATE.get().m_5456_(), CrateVehicleInterpreter.INSTANCE);
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration)
    {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(
            new AdvancedWorkshopCategory(guiHelper),
            new WorkstationCategory(guiHelper),
            new FluidExtractorCategory(guiHelper),
            new FluidMixerCategory(guiHelper)
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration)
    {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level there is no recipe manager, so nothing is registered, not even
        // empty lists.
        if(level == null)
            return;

        RecipeManager manager = level.m_7465_();
        // Advanced workshop recipes come from AdvancedWorkshopRecipe.list rather than the local
        // recipes helper, so their order and filtering are decided there.
        registration.addRecipes(ADVANCED_WORKSHOP, AdvancedWorkshopRecipe.list(manager));
        registration.addRecipes(WORKSTATION, workstationRecipes(manager));
        registration.addRecipes(FLUID_EXTRACTOR, recipes(manager, VehicleRecipeTypes.FLUID_EXTRACTOR.get(), FluidExtractorRecipe.class));
        registration.addRecipes(FLUID_MIXER, recipes(manager, VehicleRecipeTypes.FLUID_MIXER.get(), FluidMixerRecipe.class));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration)
    {
        // Each block's item stack is a catalyst, so looking up the block in JEI lists its
        // category.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.ADVANCED_WORKSHOP.get()), ADVANCED_WORKSHOP);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.WORKSTATION.get()), WORKSTATION);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FLUID_EXTRACTOR.get()), FLUID_EXTRACTOR);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FLUID_MIXER.get()), FLUID_MIXER);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration)
    {
        // Each area is x, y, width and height on the given screen; clicking it opens the named
        // category.
        registration.addRecipeClickArea(AdvancedWorkshopScreen.class, 224, 124, 18, 13, ADVANCED_WORKSHOP);
        registration.addRecipeClickArea(FluidExtractorScreen.class, 93, 34, 23, 16, FLUID_EXTRACTOR);
        registration.addRecipeClickArea(FluidMixerScreen.class, 123, 45, 27, 8, FLUID_MIXER);
    }

    private static List<WorkstationRecipe> workstationRecipes(RecipeManager manager)
    {
        List<? extends String> disabled;
        try
        {
            // If reading the config throws, no vehicle is hidden.
            disabled = Config.SERVER.disabledVehicles.get();
        }
        catch(RuntimeException e)
        {
            disabled = List.of();
        }
        final List<? extends String> hidden = disabled;
        // Recipes without a vehicle are dropped first, since the key lookups below would otherwise
        // get null. A vehicle is hidden when the text of its full registry key equals a config
        // entry. Sorting uses m_135815_ of that key; stream sorting is stable, so equal values
        // keep the ID order from recipes(). requireNonNull throws if a vehicle's type has no key.
        return recipes(manager, VehicleRecipeTypes.WORKSTATION.get(), WorkstationRecipe.class).stream()
            .filter(recipe -> recipe.getVehicle() != null)
            .filter(recipe -> !hidden.contains(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(recipe.getVehicle()))))
            .sorted(Comparator.comparing(recipe -> Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(recipe.getVehicle())).m_135815_()))
            .toList();
    }

    /**
     * Keeps recipes whose m_6671_ is the given type by identity, sorts them by the text of
     * m_6423_, then keeps and casts only instances of recipeClass; a recipe of the right type but
     * another class is dropped without notice.
     */
    private static <T> List<T> recipes(RecipeManager manager, net.minecraft.world.item.crafting.RecipeType<?> type, Class<T> recipeClass)
    {
        return manager.m_44051_().stream()
            .filter(recipe -> recipe.m_6671_() == type)
            .sorted(Comparator.comparing(recipe -> recipe.m_6423_().toString()))
            .filter(recipeClass::isInstance)
            .map(recipeClass::cast)
            .toList();
    }

    /**
     * Subtype data is the crate's stored Vehicle string, read from its BlockEntityTag.
     */
    private static class CrateVehicleInterpreter implements ISubtypeInterpreter<ItemStack>
    {
        private static final CrateVehicleInterpreter INSTANCE = new CrateVehicleInterpreter();

        @Override
        @Nullable
        public Object getSubtypeData(ItemStack stack, UidContext context)
        {
            // A stack with no BlockEntityTag, or with an empty Vehicle string, gives null, so all
            // such crates count as one entry.
            CompoundTag blockEntityTag = stack.m_41737_("BlockEntityTag");
            if(blockEntityTag == null)
                return null;
            String vehicle = blockEntityTag.m_128461_("Vehicle");
            return vehicle.isEmpty() ? null : vehicle;
        }

        @Override
        public String getLegacyStringSubtypeInfo(ItemStack stack, UidContext context)
        {
            Object vehicle = this.getSubtypeData(stack, context);
            // The legacy form is the same string, or an empty string when there is no vehicle.
            return vehicle != null ? vehicle.toString() : "";
        }
    }
}
