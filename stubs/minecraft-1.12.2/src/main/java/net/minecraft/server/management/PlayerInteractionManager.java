// Stand-in for Minecraft 1.12.2's PlayerInteractionManager: a player's right-click on a block (the block first, then the held item).
package net.minecraft.server.management;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractionManager
{
    public EnumActionResult func_187251_a(EntityPlayer player, World world, ItemStack stack, EnumHand hand, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        // Sneaking skips the block unless this stack is empty, while Minecraft checks both hands
        // and also applies item cooldowns.
        if(!player.func_70093_af() || stack.func_190926_b())
        {
            IBlockState state = world.func_180495_p(pos);
            if(state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, hitX, hitY, hitZ))
                return EnumActionResult.SUCCESS;
        }
        if(stack.func_190926_b())
            return EnumActionResult.PASS;
        return stack.func_77973_b().func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
    }
}
