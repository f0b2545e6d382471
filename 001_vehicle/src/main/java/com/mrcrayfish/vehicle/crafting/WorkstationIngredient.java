/*
 * An ingredient that asks for a number of matching items. It is read from a JSON object holding
 * an "item" or a "tag" and an optional "count", and crosses the network as its matching stacks
 * and the count through its own serializer, so a client reads back a WorkstationIngredient too.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public class WorkstationIngredient extends Ingredient
{
    public static final ResourceLocation ID = new ResourceLocation("vehicle_restored", "workstation");

    private final int count;

    private WorkstationIngredient(Stream<? extends Ingredient.Value> values, int count)
    {
        super(values);
        this.count = count;
    }

    public static WorkstationIngredient fromJson(JsonObject object)
    {
        return new WorkstationIngredient(Stream.of(Ingredient.m_43919_(object)), GsonHelper.m_13824_(object, "count", 1));
    }

    public int getCount()
    {
        return this.count;
    }

    @Override
    public IIngredientSerializer<? extends Ingredient> getSerializer()
    {
        return Serializer.INSTANCE;
    }

    /**
     * Registered with CraftingHelper under {@link #ID}, so that Ingredient.m_43940_ hands the
     * network form back to it.
     */
    public static class Serializer implements IIngredientSerializer<WorkstationIngredient>
    {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public WorkstationIngredient parse(FriendlyByteBuf buffer)
        {
            // Read in the order write puts them: the number of stacks, the stacks, then the count.
            List<Ingredient.Value> values = new ArrayList<>();
            for(int i = buffer.m_130242_(); i > 0; i--)
            {
                values.add(new Ingredient.ItemValue(buffer.m_130267_()));
            }
            return new WorkstationIngredient(values.stream(), buffer.m_130242_());
        }

        @Override
        public WorkstationIngredient parse(JsonObject json)
        {
            return fromJson(json);
        }

        @Override
        public void write(FriendlyByteBuf buffer, WorkstationIngredient ingredient)
        {
            ItemStack[] stacks = ingredient.m_43908_();
            buffer.m_130130_(stacks.length);
            for(ItemStack stack : stacks)
            {
                buffer.m_130055_(stack);
            }
            buffer.m_130130_(ingredient.count);
        }
    }
}
