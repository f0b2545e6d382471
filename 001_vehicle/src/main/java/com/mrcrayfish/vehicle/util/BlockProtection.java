/*
 * Gates block breaking, placing and fertilising caused by vehicles. Each public check first walks
 * from the source entity through at most eight trailer-towing links to find a player, either the
 * entity itself or its controlling passenger. With no player, only the Forge mob griefing event
 * for the source decides. With a player, the level's m_7966_ check for that player and position
 * must pass, and then the matching Forge event decides. tryPlace differs in that it really sets
 * the block, then rolls it back if the place event cancels.
 */
package com.mrcrayfish.vehicle.util;

import com.mrcrayfish.vehicle.entity.TrailerEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Permission and event checks for block changes caused by vehicles: breaking, placing and
 * fertilising. Checks are made against the responsible player when there is one, otherwise
 * against the mob griefing rule.
 */
public final class BlockProtection
{
    private BlockProtection() {}

    /**
     * Maximum number of entities followed along a towing chain.
     */
    private static final int MAX_CHAIN = 8;

    /**
     * Finds the player responsible for the given source while walking up towing chains.
     */
    @Nullable
    public static Player getResponsiblePlayer(Entity entity)
    {
        Entity current = entity;
        // MAX_CHAIN bounds the walk, so a chain that loops back on itself still ends. The source
        // is index 0, its puller index 1, and so on; a ninth link is never examined.
        for(int i = 0; i < MAX_CHAIN && current != null; i++)
        {
            if(current instanceof Player player)
            {
                return player;
            }
            Entity controllingPassenger = current.m_6688_();
            if(controllingPassenger instanceof Player player)
            {
                return player;
            }
            // Only trailers continue the walk. Any other entity without a player controller ends
            // it with null.
            current = current instanceof TrailerEntity trailer ? trailer.getPullingEntity() : null;
        }
        return null;
    }

    private static boolean canActWithoutPlayer(ServerLevel level, Entity source)
    {
        return ForgeEventFactory.getMobGriefingEvent(level, source);
    }

    public static boolean canBreak(ServerLevel level, Entity source, BlockPos pos, BlockState state)
    {
        Player player = getResponsiblePlayer(source);
        if(player == null)
        {
            // With no player to check claims or events against, the mob griefing rule alone
            // decides.
            return canActWithoutPlayer(level, source);
        }
        if(!level.m_7966_(player, pos))
        {
            return false;
        }
        // post returns true when a listener cancels the break, so the result is negated.
        return !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
    }

    public static boolean tryPlace(ServerLevel level, Entity source, BlockPos pos, BlockState state)
    {
        Player player = getResponsiblePlayer(source);
        // Without a player, the griefing rule must allow the placement; with one, the position
        // check below applies instead.
        if(player == null && !canActWithoutPlayer(level, source))
        {
            return false;
        }
        if(player != null && !level.m_7966_(player, pos))
        {
            return false;
        }
        // The snapshot is captured before the block changes, so a cancelled place event can put
        // the previous state back.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        if(!level.m_46597_(pos, state))
        {
            return false;
        }
        // The event is raised after the block is already set; on cancel, the snapshot is restored
        // and false is returned. With no player, the source entity is passed as the placer.
        if(ForgeEventFactory.onBlockPlace(player != null ? player : source, snapshot, Direction.UP))
        {
            snapshot.restore(true, false);
            return false;
        }
        return true;
    }

    public static boolean canFertilize(ServerLevel level, Entity source, BlockPos pos, BlockState state, ItemStack bonemeal)
    {
        Player player = getResponsiblePlayer(source);
        if(player == null)
        {
            return canActWithoutPlayer(level, source);
        }
        if(!level.m_7966_(player, pos))
        {
            return false;
        }
        // Only a result of 0, meaning no listener handled or denied the event, lets the caller
        // fertilise.
        return ForgeEventFactory.onApplyBonemeal(player, level, pos, state, bonemeal) == 0;
    }
}
