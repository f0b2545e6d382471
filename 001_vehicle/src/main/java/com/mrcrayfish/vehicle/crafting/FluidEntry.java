/*
 * An amount of one fluid, in millibuckets, as the fluid machines' recipes take and make it. It is
 * read from a JSON object of the form {"fluid": id, "amount": n} and sent over the network as the
 * fluid's id followed by the amount.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidEntry
{
    private final Fluid fluid;
    private final int amount;

    public FluidEntry(Fluid fluid, int amount)
    {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid()
    {
        return this.fluid;
    }

    public int getAmount()
    {
        return this.amount;
    }

    public static FluidEntry fromJson(JsonObject object)
    {
        ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(object, "fluid"));
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(id);
        if(fluid == null)
            throw new JsonSyntaxException("Unknown fluid '" + id + "'");
        return new FluidEntry(fluid, GsonHelper.m_13927_(object, "amount"));
    }

    public static FluidEntry read(FriendlyByteBuf buffer)
    {
        return new FluidEntry(ForgeRegistries.FLUIDS.getValue(buffer.m_130281_()), buffer.m_130242_());
    }

    public void write(FriendlyByteBuf buffer)
    {
        buffer.m_130085_(ForgeRegistries.FLUIDS.getKey(this.fluid));
        buffer.m_130130_(this.amount);
    }
}
