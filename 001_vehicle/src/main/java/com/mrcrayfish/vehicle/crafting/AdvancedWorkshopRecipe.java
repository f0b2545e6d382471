/*
 * Holds an advanced-workshop recipe: WorkstationIngredient inputs, an energy cost per tick, and an
 * ordered list of timed phases whose ticks add up to totalTicks. Callers track one progress count
 * and map it to a phase with getPhaseIndex and getPhaseProgress. Before crafting they check
 * hasIngredients on a slot range, then call consume on the same range. m_5818_ always returns
 * false, so recipes are found by id through get or by type through list.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.common.collect.ImmutableList;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * A recipe for the advanced workshop. Crafting takes a set of items as a list of
 * {@link WorkstationIngredient}s, uses energy each tick, and moves through named, timed phases
 * in order.
 */
public class AdvancedWorkshopRecipe implements Recipe<Container>
{
    private final ResourceLocation id;
    private final String category;
    @Nullable
    private final EntityType<?> vehicle;
    private final ItemStack result;
    private final ImmutableList<WorkstationIngredient> ingredients;
    private final int energyPerTick;
    private final ImmutableList<Phase> phases;
    /**
     * Kept at least 1, so an empty phase list still gives a total of 1, not 0.
     */
    private final int totalTicks;

    public AdvancedWorkshopRecipe(ResourceLocation id, String category, @Nullable EntityType<?> vehicle, ItemStack result, ImmutableList<WorkstationIngredient> ingredients, int energyPerTick, ImmutableList<Phase> phases)
    {
        this.id = id;
        this.category = category;
        this.vehicle = vehicle;
        this.result = result;
        this.ingredients = ingredients;
        this.energyPerTick = energyPerTick;
        this.phases = phases;
        this.totalTicks = Math.max(1, phases.stream().mapToInt(Phase::ticks).sum());
    }

    /**
     * Copies the recipes into a mutable list and sorts them by category, then by id string, so the
     * order is stable between calls.
     */
    public static List<AdvancedWorkshopRecipe> list(RecipeManager manager)
    {
        List<AdvancedWorkshopRecipe> recipes = new ArrayList<>(manager.m_44013_(VehicleRecipeTypes.ADVANCED_WORKSHOP.get()));
        recipes.sort(Comparator.comparing(AdvancedWorkshopRecipe::getCategory).thenComparing(r -> r.m_6423_().toString()));
        return recipes;
    }

    @Nullable
    public static AdvancedWorkshopRecipe get(Level level, @Nullable ResourceLocation id)
    {
        // A null id returns null without a lookup.
        if(id == null)
            return null;
        // An id that belongs to a recipe of another class also yields null.
        return level.m_7465_().m_44043_(id).filter(r -> r instanceof AdvancedWorkshopRecipe).map(r -> (AdvancedWorkshopRecipe) r).orElse(null);
    }

    public String getCategory()
    {
        return this.category;
    }

    @Nullable
    public EntityType<?> getVehicle()
    {
        return this.vehicle;
    }

    public ItemStack getResult()
    {
        return this.result.m_41777_();
    }

    public ImmutableList<WorkstationIngredient> getMaterials()
    {
        return this.ingredients;
    }

    public int getEnergyPerTick()
    {
        return this.energyPerTick;
    }

    public ImmutableList<Phase> getPhases()
    {
        return this.phases;
    }

    public int getTotalTicks()
    {
        return this.totalTicks;
    }

    /**
     * The display name: the vehicle's own name for vehicle recipes, otherwise the produced item.
     */
    public Component getDisplayName()
    {
        if(this.vehicle != null)
            return this.vehicle.m_20676_();
        Component name = this.result.m_41786_();
        // A count above one uses the count key, formatted with both the name and the count, e.g.
        // the name with 4. A single item shows only its name.
        return this.result.m_41613_() > 1 ? Component.m_237110_("gui.vehicle_restored.advanced_workshop.count", name, this.result.m_41613_()) : name;
    }

    /**
     * @return the phase index the given progress falls in (clamped to the last phase)
     */
    public int getPhaseIndex(int progress)
    {
        // For phases of 1800 and 600 ticks, progress 0–1799 gives 0 and 1800–2399 gives 1.
        // Progress of 2400 or more is clamped to 1, and an empty list gives 0.
        int end = 0;
        for(int i = 0; i < this.phases.size(); i++)
        {
            end += this.phases.get(i).ticks();
            if(progress < end)
                return i;
        }
        return Math.max(0, this.phases.size() - 1);
    }

    /**
     * @param progress the total progress ticks
     * @return an int array with the current ticks into the phase at [0] and the phase length at [1]
     */
    public int[] getPhaseProgress(int progress)
    {
        // With the same phases, progress 2000 gives {200, 600}. Progress of 2400 or more gives
        // {600, 600}, the last phase shown full. An empty list falls back to a one-tick
        // placeholder, giving {1, 1}.
        int start = 0;
        for(Phase phase : this.phases)
        {
            if(progress < start + phase.ticks())
                return new int[] {progress - start, phase.ticks()};
            start += phase.ticks();
        }
        Phase last = this.phases.isEmpty() ? new Phase("", 1) : this.phases.get(this.phases.size() - 1);
        return new int[] {last.ticks(), last.ticks()};
    }

    /**
     * Counts the items in the given slot range that satisfy the ingredient.
     */
    public static int count(IItemHandler items, int from, int to, WorkstationIngredient ingredient)
    {
        // Counts from `from` inclusive to `to` exclusive; empty slots are skipped.
        int count = 0;
        for(int slot = from; slot < to; slot++)
        {
            ItemStack stack = items.getStackInSlot(slot);
            if(!stack.m_41619_() && ingredient.test(stack))
                count += stack.m_41613_();
        }
        return count;
    }

    public boolean hasIngredients(IItemHandler items, int from, int to)
    {
        // Every ingredient must reach its getCount total within the range; an empty ingredient
        // list always passes.
        return this.ingredients.stream().allMatch(ingredient -> count(items, from, to, ingredient) >= ingredient.getCount());
    }

    /**
     * Removes the recipe ingredients from the slot range. The caller should have verified the
     * ingredients are present with {@link #hasIngredients}.
     *
     * @return the consumed items
     */
    public List<ItemStack> consume(IItemHandlerModifiable items, int from, int to)
    {
        // Handles ingredients in list order. Each one scans slots upward from `from` and takes
        // min(needed, the slot's m_41613_), then writes the rest back with setStackInSlot. The
        // scan stops once needed reaches 0; if the items are not there, fewer are taken and no
        // error is raised.
        List<ItemStack> taken = new ArrayList<>();
        for(WorkstationIngredient ingredient : this.ingredients)
        {
            int needed = ingredient.getCount();
            for(int slot = from; slot < to && needed > 0; slot++)
            {
                ItemStack stack = items.getStackInSlot(slot);
                if(!stack.m_41619_() && ingredient.test(stack))
                {
                    int amount = Math.min(needed, stack.m_41613_());
                    // Adds one entry for each slot it draws from, so one ingredient can appear as
                    // several stacks in the returned list.
                    taken.add(stack.m_255036_(amount));
                    ItemStack rest = stack.m_41777_();
                    rest.m_41774_(amount);
                    items.setStackInSlot(slot, rest);
                    needed -= amount;
                }
            }
        }
        return taken;
    }

    // never matched through vanilla crafting
    @Override
    public boolean m_5818_(Container container, Level level)
    {
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access)
    {
        return this.getResult();
    }

    @Override
    public boolean m_8004_(int width, int height)
    {
        // Grid size is never checked; the recipe does not use a crafting grid.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access)
    {
        return this.result;
    }

    @Override
    public boolean m_5598_()
    {
        return true;
    }

    @Override
    public ResourceLocation m_6423_()
    {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_()
    {
        return ModRecipeSerializers.ADVANCED_WORKSHOP.get();
    }

    @Override
    public RecipeType<?> m_6671_()
    {
        return VehicleRecipeTypes.ADVANCED_WORKSHOP.get();
    }

    /**
     * A named, timed stage of the crafting process.
     */
    public record Phase(String name, int ticks)
    {
        public Component getDisplayName()
        {
            // The phase name is appended to the lang key as it stands, e.g. "assemble" gives
            // gui.vehicle_restored.advanced_workshop.phase.assemble.
            return Component.m_237115_("gui.vehicle_restored.advanced_workshop.phase." + this.name);
        }
    }
}
