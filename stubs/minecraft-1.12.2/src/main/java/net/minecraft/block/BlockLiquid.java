// Stand-in for Minecraft 1.12.2's BlockLiquid: a liquid block whose level is its metadata (0 is a source).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockLiquid extends Block
{
    public static final PropertyInteger field_176367_b = PropertyInteger.func_177719_a("level", 0, 15);

    public BlockLiquid(Material material)
    {
        super(material);
    }

    /**
     * The height of the liquid's surface at the position.
     */
    public static float func_190972_g(IBlockState state, World world, BlockPos pos)
    {
        int level = state.func_177229_b(field_176367_b);
        return pos.func_177956_o() + 1.0F - ((level >= 8 ? 0 : level) + 1) / 9.0F;
    }
}
