// Stand-in for Minecraft 1.12.2's ItemBlock: the item of a block, which places it on use.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item
{
    protected final Block field_150939_a;

    public ItemBlock(Block block)
    {
        this.field_150939_a = block;
    }

    public Block func_179223_d()
    {
        return this.field_150939_a;
    }

    @Override
    public String func_77658_a()
    {
        return this.field_150939_a.func_149739_a();
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        ItemStack stack = player.func_184586_b(hand);
        if(!world.func_180495_p(pos).func_185904_a().func_76222_j())
            pos = pos.func_177972_a(facing);
        // Minecraft also checks edit permission and whether the block may be placed there, and
        // plays a sound; this stub skips these.
        if(stack.func_190926_b() || !world.func_180495_p(pos).func_185904_a().func_76222_j())
            return EnumActionResult.FAIL;
        IBlockState state = this.field_150939_a.func_180642_a(world, pos, facing, hitX, hitY, hitZ, 0, player);
        if(!world.func_180501_a(pos, state, 11))
            return EnumActionResult.FAIL;
        this.field_150939_a.func_180633_a(world, pos, state, player, stack);
        if(!player.field_71075_bZ.field_75098_d)
            stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
