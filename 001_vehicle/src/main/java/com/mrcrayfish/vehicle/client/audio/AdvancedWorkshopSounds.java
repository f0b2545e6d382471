/*
 * Runs the client sounds of an advanced workshop from a per-tick call. While the workshop is
 * working, it keeps a running loop and a moving loop alive and plays weld one-shots at random
 * gaps. Per-workshop state sits in a weak map. Each loop holds only a weak reference to its
 * workshop and decides on its own whether to fade. tick therefore only starts loops and never
 * stops them.
 */
package com.mrcrayfish.vehicle.client.audio;

import com.mrcrayfish.vehicle.block.AdvancedWorkshopBlock;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side sounds of a working advanced workshop: two looping sounds that fade in and out with the crafting state, and weld
 * sounds played at random intervals.
 */
public final class AdvancedWorkshopSounds
{
    /** Range, in ticks, of the gap between two weld sounds. */
    private static final int WELD_GAP_MIN = 4;
    /**
     * WELD_GAP_MAX is inclusive: the gap is 4 plus a random draw below 8, so 4 to 11 ticks.
     */
    private static final int WELD_GAP_MAX = 11;

    /**
     * Keyed weakly by tile entity, so an entry goes away once nothing else holds the workshop, and
     * nothing here removes it by hand.
     */
    private static final Map<AdvancedWorkshopTileEntity, State> STATES = new WeakHashMap<>();

    private AdvancedWorkshopSounds()
    {
    }

    private static class State
    {
        final Loop[] loops = new Loop[2]; // 0 = running, 1 = moving
        /**
         * Game time at or after which the next weld may play; it starts at 0, so the first working
         * tick welds at once.
         */
        long nextWeld;
    }

    public static void tick(AdvancedWorkshopTileEntity workshop)
    {
        Level level = workshop.m_58904_();
        // Nothing is started while idle; loops already playing fade out through their own tick.
        if(level == null || !working(workshop))
            return;

        State state = STATES.computeIfAbsent(workshop, w -> new State());
        // The last argument is the volume each loop fades up to, not the volume it starts at.
        start(state.loops, 0, workshop, ModSounds.BLOCK_ADVANCED_WORKSHOP_RUNNING::get, 0.45F);
        start(state.loops, 1, workshop, ModSounds.BLOCK_ADVANCED_WORKSHOP_MOVING::get, 1F);

        long now = level.m_46467_();
        if(now >= state.nextWeld)
        {
            RandomSource random = level.f_46441_;
            // Example: a draw of 3 gives a gap of 4 + 3 = 7, so the next weld plays at now + 7.
            state.nextWeld = now + WELD_GAP_MIN + random.m_188503_(WELD_GAP_MAX - WELD_GAP_MIN + 1);

            Vec3 centre = centre(workshop);
            // Weld volume falls in 0.35 to 0.65 and pitch in 0.88 to 1.12, so back-to-back welds
            // differ.
            level.m_7785_(centre.f_82479_, centre.f_82480_, centre.f_82481_, ModSounds.BLOCK_ADVANCED_WORKSHOP_WELDING.get(), SoundSource.BLOCKS,
                    0.35F + random.m_188501_() * 0.3F, 0.88F + random.m_188501_() * 0.24F, false);
        }
    }

    private static void start(Loop[] loops, int index, AdvancedWorkshopTileEntity workshop, Supplier<SoundEvent> sound, float volume)
    {
        // A slot is refilled only when it is empty or its loop has stopped after fading out; the
        // new loop starts again from the quiet volume 0.05.
        if(loops[index] == null || loops[index].m_7801_())
        {
            loops[index] = new Loop(workshop, sound.get(), volume);
            Minecraft.m_91087_().m_91106_().m_120367_(loops[index]);
        }
        // A live loop is left alone.
    }

    private static boolean working(AdvancedWorkshopTileEntity workshop)
    {
        // Progress must still be below total, so a finished job counts as idle even while crafting
        // is set.
        return !workshop.m_58901_() && workshop.isCrafting() && workshop.isPowered()
                && !workshop.isBlocked() && workshop.getProgress() < workshop.getTotal();
    }

    private static Vec3 centre(AdvancedWorkshopTileEntity workshop)
    {
        // Uses the block's facing, so the sound point follows how the workshop is placed.
        return AdvancedWorkshopBlock.getCentre(workshop.m_58899_(), workshop.m_58900_().m_61143_(AdvancedWorkshopBlock.FACING));
    }

    private static class Loop extends AbstractTickableSoundInstance
    {
        /**
         * Weak, so a playing loop never keeps a removed workshop in memory.
         */
        private final WeakReference<AdvancedWorkshopTileEntity> workshop;
        private final float full;

        Loop(AdvancedWorkshopTileEntity workshop, SoundEvent sound, float full)
        {
            super(sound, SoundSource.BLOCKS, SoundInstance.m_235150_());
            this.workshop = new WeakReference<>(workshop);
            this.full = full;
            Vec3 centre = AdvancedWorkshopSounds.centre(workshop);
            this.f_119575_ = centre.f_82479_;
            this.f_119576_ = centre.f_82480_;
            this.f_119577_ = centre.f_82481_;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            // Starts quiet and ramps up in its tick rather than jumping to full.
            this.f_119573_ = 0.05F;
        }

        @Override
        public void m_7788_()
        {
            AdvancedWorkshopTileEntity workshop = this.workshop.get();
            // A workshop in a level other than the client's current one counts as off, so its
            // loops fade when the player changes level.
            boolean on = workshop != null && workshop.m_58904_() == Minecraft.m_91087_().f_91073_ && AdvancedWorkshopSounds.working(workshop);
            // Moves by 0.08 a tick. A 0.45 loop rises 0.05, 0.13 and so on, reaching 0.45 in five
            // ticks. Falling from 0.45, it drops to -0.03 on the sixth tick.
            this.f_119573_ = on ? Math.min(this.full, this.f_119573_ + 0.08F) : this.f_119573_ - 0.08F;
            // Stopping here is what lets start fill the slot with a new loop later.
            if(this.f_119573_ <= 0.02F)
                this.m_119609_();
        }
    }
}
