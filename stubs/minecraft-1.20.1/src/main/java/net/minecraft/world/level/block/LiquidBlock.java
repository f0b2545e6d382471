// Stand-in for Minecraft 1.20.1's LiquidBlock (Forge's supplier constructor): the block of a placed fluid.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;

public class LiquidBlock extends Block
{
    private final Supplier<? extends FlowingFluid> supplier;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties)
    {
        super(properties);
        this.supplier = fluid;
    }

    public FlowingFluid getFluid()
    {
        return this.supplier.get();
    }
}
