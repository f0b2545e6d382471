// Stand-in for Forge's PlayerInteractEvent: a player using an entity or a block, before the game acts on it.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent
{
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand)
    {
        super(player);
        this.hand = hand;
    }

    public InteractionHand getHand()
    {
        return this.hand;
    }

    public InteractionResult getCancellationResult()
    {
        return this.cancellationResult;
    }

    public void setCancellationResult(InteractionResult result)
    {
        this.cancellationResult = result;
    }

    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent
    {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target)
        {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget()
        {
            return this.target;
        }
    }

    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent
    {
        private final BlockPos pos;
        private final Direction face;

        /**
         * The hit result is cut down to its face here; Forge keeps it whole behind getHitVec and
         * adds useBlock and useItem results that change what the click does.
         */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec)
        {
            super(player, hand);
            this.pos = pos;
            this.face = hitVec.m_82434_();
        }

        public BlockPos getPos()
        {
            return this.pos;
        }

        public Direction getFace()
        {
            return this.face;
        }
    }
}
