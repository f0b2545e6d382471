// Stand-in for Forge's BonemealEvent: a player fertilising a block; cancel to deny, ALLOW to handle it.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class BonemealEvent extends PlayerEvent
{
    public BonemealEvent(Player player, Level level, BlockPos pos, BlockState state, ItemStack stack)
    {
        super(player);
    }
}
