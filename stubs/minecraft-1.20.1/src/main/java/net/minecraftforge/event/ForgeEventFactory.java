// Stand-in for Forge's ForgeEventFactory: posts the griefing, place and bonemeal events and reads their outcome as Forge does.
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;

public class ForgeEventFactory
{
    public static boolean getMobGriefingEvent(Level level, @Nullable Entity entity)
    {
        if(entity == null)
            return level.m_46469_().m_46207_(GameRules.f_46132_);
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(entity);
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result result = event.getResult();
        return result == Event.Result.DEFAULT ? level.m_46469_().m_46207_(GameRules.f_46132_) : result == Event.Result.ALLOW;
    }

    public static boolean onExplosionStart(Level level, Explosion explosion)
    {
        return MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, explosion));
    }

    public static boolean onBlockPlace(@Nullable Entity entity, BlockSnapshot snapshot, Direction direction)
    {
        BlockPos against = snapshot.getPos().m_7918_(-direction.m_122429_(), -direction.m_122430_(), -direction.m_122431_());
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, snapshot.getLevel().m_8055_(against), entity));
    }

    public static int onApplyBonemeal(Player player, Level level, BlockPos pos, BlockState state, ItemStack stack)
    {
        BonemealEvent event = new BonemealEvent(player, level, pos, state, stack);
        if(MinecraftForge.EVENT_BUS.post(event))
            return -1;
        // On ALLOW the stack is left untouched here, whereas Forge shrinks it by one on the server
        // before returning 1.
        return event.getResult() == Event.Result.ALLOW ? 1 : 0;
    }
}
