// Stand-in for Forge's ForgeFlowingFluid: a source or flowing fluid tied to its type, bucket and block by suppliers.
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public abstract class ForgeFlowingFluid extends FlowingFluid
{
    private final Supplier<? extends FluidType> fluidType;
    private final Supplier<? extends Fluid> flowing;
    private final Supplier<? extends Fluid> still;
    @Nullable
    private final Supplier<? extends Item> bucket;
    @Nullable
    private final Supplier<? extends LiquidBlock> block;

    protected ForgeFlowingFluid(Properties properties)
    {
        this.fluidType = properties.fluidType;
        this.still = properties.still;
        this.flowing = properties.flowing;
        this.bucket = properties.bucket;
        this.block = properties.block;
    }

    @Override
    public FluidType getFluidType()
    {
        return this.fluidType.get();
    }

    @Override
    public Fluid m_5615_()
    {
        return this.flowing.get();
    }

    @Override
    public Fluid m_5613_()
    {
        return this.still.get();
    }

    @Override
    public Item m_6859_()
    {
        return this.bucket != null ? this.bucket.get() : Items.f_41852_;
    }

    @Override
    public boolean m_6212_(Fluid fluid)
    {
        return fluid == this.still.get() || fluid == this.flowing.get();
    }

    /**
     * Forge's Flowing also adds the LEVEL property to its states and takes its amount from it, and
     * Forge's Source reports an amount of 8. This stub overrides only the source check.
     */
    public static class Flowing extends ForgeFlowingFluid
    {
        public Flowing(Properties properties)
        {
            super(properties);
        }

        @Override
        public boolean m_7444_(FluidState state)
        {
            return false;
        }
    }

    public static class Source extends ForgeFlowingFluid
    {
        public Source(Properties properties)
        {
            super(properties);
        }

        @Override
        public boolean m_7444_(FluidState state)
        {
            return true;
        }
    }

    public static class Properties
    {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;
        private Supplier<? extends Item> bucket;
        private Supplier<? extends LiquidBlock> block;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing)
        {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        public Properties bucket(Supplier<? extends Item> bucket)
        {
            this.bucket = bucket;
            return this;
        }

        public Properties block(Supplier<? extends LiquidBlock> block)
        {
            this.block = block;
            return this;
        }
    }
}
