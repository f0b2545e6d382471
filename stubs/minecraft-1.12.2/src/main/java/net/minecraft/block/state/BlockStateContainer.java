// Stand-in for Minecraft 1.12.2's BlockStateContainer: here only the state implementation, one per block and metadata.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockStateContainer
{
    public static class StateImplementation implements IBlockState
    {
        private final Block block;
        private final int meta;

        public StateImplementation(Block block, int meta)
        {
            this.block = block;
            this.meta = meta;
        }

        @Override
        public Block func_177230_c()
        {
            return this.block;
        }

        @Override
        public Material func_185904_a()
        {
            return this.block.func_149688_o(this);
        }

        @Override
        public float func_185887_b(World world, BlockPos pos)
        {
            return this.block.func_176195_g(this, world, pos);
        }

        /**
         * Every property of the stand-in's states is held as the metadata.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property)
        {
            // The property argument is ignored, so an unknown property gives the metadata instead
            // of the exception the public state throws.
            return (T) Integer.valueOf(this.meta);
        }

        public int getMeta()
        {
            return this.meta;
        }

        @Override
        public String toString()
        {
            return this.block.getRegistryName() + "[" + this.meta + "]";
        }
    }
}
