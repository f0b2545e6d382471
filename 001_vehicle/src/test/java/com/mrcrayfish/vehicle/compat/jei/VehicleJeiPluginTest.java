/*
 * JEI and the mod's plugin: the four categories with their recipes in order (workstation recipes by
 * vehicle, without the disabled ones), the four machine blocks as catalysts, the screens' click
 * areas and the crates told apart by their vehicle; then each category's slots and tooltips.
 */
package com.mrcrayfish.vehicle.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.block.VehicleCrateBlock;
import com.mrcrayfish.vehicle.client.screen.AdvancedWorkshopScreen;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.crafting.FluidExtractorRecipe;
import com.mrcrayfish.vehicle.crafting.FluidMixerRecipe;
import com.mrcrayfish.vehicle.crafting.WorkstationRecipe;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModItems;

import java.util.List;

import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.load.PluginLoader;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class VehicleJeiPluginTest
{
    /**
     * These ids name the crates' vehicles and match the entry put in the disabled vehicles list
     * further down.
     */
    private static final ResourceLocation SPORTS_CAR = new ResourceLocation("vehicle_restored", "sports_car");
    private static final ResourceLocation TANK = new ResourceLocation("vehicle_restored", "tank");

    /**
     * Maps each recipe to the path of its id without the namespace, for example
     * "workstation/tank", so the expected lists stay short.
     */
    private static List<String> ids(List<?> recipes)
    {
        return recipes.stream().map(recipe -> ((net.minecraft.world.item.crafting.Recipe<?>) recipe).m_6423_().m_135815_()).toList();
    }

    /**
     * Each tooltip line is cast to MutableComponent and reduced to its key, so the assertions
     * don't depend on translated text.
     */
    private static List<String> keys(List<FormattedText> lines)
    {
        return lines.stream().map(line -> ((MutableComponent) line).getKey()).toList();
    }

    @Test
    void jeiLoadsThePluginsCategoriesRecipesCatalystsAndSubtypes()
    {
        PluginLoader jei = TestHost.jei();
        // The category order is fixed: the second test casts categories by index in exactly this
        // order.
        assertEquals(List.of(VehicleJeiPlugin.ADVANCED_WORKSHOP, VehicleJeiPlugin.WORKSTATION, VehicleJeiPlugin.FLUID_EXTRACTOR, VehicleJeiPlugin.FLUID_MIXER), jei.categories.stream().map(IRecipeCategory::getRecipeType).toList());
        // Only the first three workshop recipes are checked; index 2, the tank shell, is the
        // recipe laid out in the second test.
        assertEquals(List.of("bullet_belt", "light_shell_pack", "tank_shell"), ids(jei.recipes.get(VehicleJeiPlugin.ADVANCED_WORKSHOP)).subList(0, 3));
        assertEquals(List.of("fluid_extractor/blaze_juice", "fluid_extractor/ender_sap"), ids(jei.recipes.get(VehicleJeiPlugin.FLUID_EXTRACTOR)));
        assertEquals(List.of("fluid_mixer/fuelium"), ids(jei.recipes.get(VehicleJeiPlugin.FLUID_MIXER)));
        // Workstation recipes come sorted by vehicle, so index 1 is the sports car and index 2 the
        // tank in the second test.
        assertEquals(List.of("workstation/spaceship", "workstation/sports_car", "workstation/tank"), ids(jei.recipes.get(VehicleJeiPlugin.WORKSTATION)));
        // Every workshop recipe is shown by its name from the lang file, the spaceship crate's too.
        assertTrue(jei.recipes.get(VehicleJeiPlugin.ADVANCED_WORKSHOP).stream().map(recipe -> ((AdvancedWorkshopRecipe) recipe).getDisplayName().getString()).noneMatch(name -> name.contains("vehicle_restored.")));
        assertEquals(ModItems.WORKSTATION.get(), jei.catalysts.get(VehicleJeiPlugin.WORKSTATION).get(0).m_41720_());
        assertEquals(ModItems.ADVANCED_WORKSHOP.get(), jei.catalysts.get(VehicleJeiPlugin.ADVANCED_WORKSHOP).get(0).m_41720_());
        assertEquals(ModItems.FLUID_EXTRACTOR.get(), jei.catalysts.get(VehicleJeiPlugin.FLUID_EXTRACTOR).get(0).m_41720_());
        assertEquals(ModItems.FLUID_MIXER.get(), jei.catalysts.get(VehicleJeiPlugin.FLUID_MIXER).get(0).m_41720_());
        // The workshop screen's click area comes first, at (224, 124), and opens only the workshop
        // category; three areas are registered in all.
        PluginLoader.ClickArea workshopArea = jei.clickAreas.get(0);
        assertEquals(List.of(AdvancedWorkshopScreen.class, 224, 124, List.of(VehicleJeiPlugin.ADVANCED_WORKSHOP)), List.of(workshopArea.screen(), workshopArea.x(), workshopArea.y(), workshopArea.recipeTypes()));
        assertEquals(3, jei.clickAreas.size());

        // Crates of each kind are told apart by the vehicle they hold.
        ItemStack car = VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_);
        ItemStack tank = VehicleCrateBlock.create(TANK, 0, ItemStack.f_41583_, ItemStack.f_41583_);
        // A crate's subtype is its vehicle id, so crates of different vehicles show up as separate
        // entries; the legacy call gives the same string.
        assertEquals("vehicle_restored:sports_car", jei.subtypes.get(car.m_41720_()).getSubtypeData(car, UidContext.Ingredient));
        assertEquals("vehicle_restored:tank", jei.subtypes.get(tank.m_41720_()).getLegacyStringSubtypeInfo(tank, UidContext.Ingredient));
        // A crate with no vehicle has no subtype data, so the bare crate counts as one entry.
        assertNull(jei.subtypes.get(ModItems.VEHICLE_CRATE.get()).getSubtypeData(new ItemStack(ModItems.VEHICLE_CRATE.get()), UidContext.Ingredient));
        assertTrue(jei.subtypes.containsKey(ModBlocks.CRYO_CRATE.get().m_5456_()));

        // A disabled vehicle's recipe is left out the next time JEI loads.
        Config.SERVER.disabledVehicles.set(List.of("vehicle_restored:tank"));
        try
        {
            assertTrue(ids(TestHost.jei().recipes.get(VehicleJeiPlugin.WORKSTATION)).stream().noneMatch("workstation/tank"::equals));
        }
        finally
        {
            // Clearing the list in finally keeps later tests from seeing a disabled tank even when
            // the assertion above fails.
            Config.SERVER.disabledVehicles.set(List.of());
        }
    }

    @Test
    void categoriesLayOutTheirSlotsAndGiveTheirTooltips()
    {
        PluginLoader jei = TestHost.jei();
        AdvancedWorkshopCategory workshop = (AdvancedWorkshopCategory) jei.categories.get(0);
        WorkstationCategory workstation = (WorkstationCategory) jei.categories.get(1);
        FluidExtractorCategory extractor = (FluidExtractorCategory) jei.categories.get(2);
        FluidMixerCategory mixer = (FluidMixerCategory) jei.categories.get(3);

        AdvancedWorkshopRecipe shell = (AdvancedWorkshopRecipe) jei.recipes.get(VehicleJeiPlugin.ADVANCED_WORKSHOP).get(2);
        PluginLoader.Layout layout = PluginLoader.layout(workshop, shell);
        // The output is the last slot in the layout, so the expected index doesn't depend on how
        // many inputs the recipe has.
        PluginLoader.Slot output = layout.slots.get(layout.slots.size() - 1);
        assertEquals(List.of(RecipeIngredientRole.OUTPUT, 132, 24, ModItems.TANK_SHELL.get()), List.of(output.role, output.x, output.y, output.items.get(0).m_41720_()));
        assertEquals(List.of(4, 15, Items.f_42416_), List.of(layout.slots.get(0).x, layout.slots.get(0).y, layout.slots.get(0).items.get(0).m_41720_()));
        // Tooltips are chosen by hover position: the point (115, 27) gives the phases line and
        // (158, 20) the energy line.
        assertEquals("jei.vehicle_restored.advanced_workshop.phases", keys(PluginLoader.tooltip(workshop, shell, 115, 27)).get(0));
        assertEquals("jei.vehicle_restored.advanced_workshop.energy", keys(PluginLoader.tooltip(workshop, shell, 158, 20)).get(0));

        // The sports car takes paint, an engine and wheels; the tank only paint, its other rows are covered.
        List<?> vehicles = jei.recipes.get(VehicleJeiPlugin.WORKSTATION);
        WorkstationRecipe carRecipe = (WorkstationRecipe) vehicles.get(1);
        List<PluginLoader.Slot> car = PluginLoader.layout(workstation, carRecipe).slots;
        assertEquals(List.of(1, 12, 19, 12), List.of(car.get(0).x, car.get(0).y, car.get(1).x, car.get(1).y));
        // The paint row is render-only, so its 16 stacks are shown in turn without counting as an
        // ingredient.
        assertEquals(List.of(RecipeIngredientRole.RENDER_ONLY, 79, 12, 16), List.of(car.get(2).role, car.get(2).x, car.get(2).y, car.get(2).items.size()));
        assertEquals(List.of(RecipeIngredientRole.INPUT, 79, 30, ModItems.IRON_SMALL_ENGINE.get()), List.of(car.get(3).role, car.get(3).x, car.get(3).y, car.get(3).items.get(0).m_41720_()));
        // The engine slot's tooltip marks it as required and names the engine type the vehicle
        // takes.
        assertEquals(List.of("vehicle_restored.tooltip.required", "vehicle_restored.engine_type.small_motor.name"), keys(car.get(3).tooltip()));
        assertEquals(List.of(79, 48, ModItems.STANDARD_WHEEL.get()), List.of(car.get(4).x, car.get(4).y, car.get(4).items.get(0).m_41720_()));
        // Slot 5 is the crate the recipe makes; its block entity tag names the vehicle.
        assertEquals("vehicle_restored:sports_car", car.get(5).items.get(0).m_41737_("BlockEntityTag").m_128461_("Vehicle"));
        WorkstationRecipe tankRecipe = (WorkstationRecipe) vehicles.get(2);
        // The tank has only four slots: no engine or wheel slots are added for it.
        assertEquals(4, PluginLoader.layout(workstation, tankRecipe).slots.size());
        // Hovering the covered engine row of the tank explains that no engine applies; at the same
        // point the car, whose row holds a real slot, gives no category tooltip.
        assertEquals(List.of("vehicle_restored.tooltip.engine", "vehicle_restored.tooltip.not_applicable"), keys(PluginLoader.tooltip(workstation, tankRecipe, 80, 31)));
        assertTrue(PluginLoader.tooltip(workstation, carRecipe, 80, 31).isEmpty());

        // The extractor turns an item into a full tank of its fluid.
        FluidExtractorRecipe sap = (FluidExtractorRecipe) jei.recipes.get(VehicleJeiPlugin.FLUID_EXTRACTOR).get(1);
        List<PluginLoader.Slot> extract = PluginLoader.layout(extractor, sap).slots;
        assertEquals(List.of(38, 23, Items.f_42584_), List.of(extract.get(0).x, extract.get(0).y, extract.get(0).items.get(0).m_41720_()));
        // The output tank's amount equals its 500 capacity, so it is drawn full.
        assertEquals(List.of(101, 4, ModFluids.ENDER_SAP.get(), 500L, 500L), List.of(extract.get(1).x, extract.get(1).y, extract.get(1).fluid, extract.get(1).amount, extract.get(1).capacity));
        // The point (40, 45) gives the fuel line and its info line.
        assertEquals(List.of("jei.vehicle_restored.fuel", "jei.vehicle_restored.fuel.info"), keys(PluginLoader.tooltip(extractor, sap, 40, 45)));

        // The mixer shows blaze juice on top, and every tank against the largest amount.
        FluidMixerRecipe fuelium = (FluidMixerRecipe) jei.recipes.get(VehicleJeiPlugin.FLUID_MIXER).get(0);
        List<PluginLoader.Slot> mix = PluginLoader.layout(mixer, fuelium).slots;
        assertEquals(List.of(5, ModFluids.BLAZE_JUICE.get(), 40, ModFluids.ENDER_SAP.get()), List.of(mix.get(0).y, mix.get(0).fluid, mix.get(1).y, mix.get(1).fluid));
        // Every tank is scaled against the largest amount, 500, so the 250 of the second input is
        // drawn half full.
        assertEquals(List.of(500L, 500L, 250L), List.of(mix.get(0).capacity, mix.get(3).amount, mix.get(1).amount));
        assertEquals(List.of(99, 29, Items.f_42525_), List.of(mix.get(2).x, mix.get(2).y, mix.get(2).items.get(0).m_41720_()));
        assertEquals(ModFluids.FUELIUM.get(), mix.get(3).fluid);
        // The point (100, 30) shows no category tooltip.
        assertTrue(PluginLoader.tooltip(mixer, fuelium, 100, 30).isEmpty());

        // Each category draws its recipe.
        workshop.draw(shell, layout, new GuiGraphics(), 0, 0);
        workstation.draw(tankRecipe, layout, new GuiGraphics(), 0, 0);
        extractor.draw(sap, layout, new GuiGraphics(), 0, 0);
        mixer.draw(fuelium, layout, new GuiGraphics(), 0, 0);
    }
}
