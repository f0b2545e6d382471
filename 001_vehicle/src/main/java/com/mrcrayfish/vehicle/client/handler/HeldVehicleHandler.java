/*
 * Runs the pick-up animation of carried vehicles on the client. Each client tick, every player in
 * the level whose held-vehicle tag is not empty gets a counter, which climbs to its end and stays
 * there; a player who puts the vehicle down loses the counter.
 */
package com.mrcrayfish.vehicle.client.handler;

import com.mrcrayfish.vehicle.common.entity.HeldVehicleDataHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HeldVehicleHandler
{
    public static final Map<UUID, AnimationCounter> idToCounter = new HashMap<>();

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if(event.phase != TickEvent.Phase.END || Minecraft.m_91087_().f_91073_ == null)
            return;

        for(Player player : Minecraft.m_91087_().f_91073_.m_6907_())
        {
            if(HeldVehicleDataHandler.getHeldVehicle(player).m_128456_())
            {
                idToCounter.remove(player.m_20148_());
            }
            else
            {
                idToCounter.computeIfAbsent(player.m_20148_(), id -> new AnimationCounter(10)).update();
            }
        }
    }

    public static class AnimationCounter
    {
        private final int maxCount;
        private int prevCount;
        private int currentCount;

        private AnimationCounter(int maxCount)
        {
            this.maxCount = maxCount;
        }

        private void update()
        {
            this.prevCount = this.currentCount;
            if(this.currentCount < this.maxCount)
            {
                this.currentCount++;
            }
        }

        /**
         * 0 when the pick-up starts, 1 once it is done.
         */
        public float getProgress(float partialTicks)
        {
            return (this.prevCount + (this.currentCount - this.prevCount) * partialTicks) / this.maxCount;
        }
    }
}
