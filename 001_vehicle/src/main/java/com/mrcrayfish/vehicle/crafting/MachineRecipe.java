/*
 * The common part of the workstation and fluid machine recipes: an id, and the vanilla crafting
 * hooks, which these recipes never answer to. They are looked up by recipe type and shown by JEI;
 * their results are vehicle crates and fluids, not a single item.
 */
package com.mrcrayfish.vehicle.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public abstract class MachineRecipe implements Recipe<Container>
{
    private final ResourceLocation id;

    protected MachineRecipe(ResourceLocation id)
    {
        this.id = id;
    }

    @Override
    public boolean m_5818_(Container container, Level level)
    {
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access)
    {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height)
    {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access)
    {
        return ItemStack.f_41583_;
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
}
