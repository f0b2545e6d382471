// Stand-in for Minecraft 1.20.1's BucketItem (Forge's supplier constructor).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

/**
 * Unlike vanilla's, no use override here places fluid.
 */
public class BucketItem extends Item
{
    private final Supplier<? extends Fluid> fluidSupplier;

    public BucketItem(Supplier<? extends Fluid> supplier, Item.Properties properties)
    {
        super(properties);
        this.fluidSupplier = supplier;
    }

    public Fluid getFluid()
    {
        return this.fluidSupplier.get();
    }
}
