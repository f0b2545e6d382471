// Stand-in for Minecraft 1.12.2's BlockStateContainer: here only the state implementation, one per block and metadata.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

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
