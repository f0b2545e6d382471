/*
 * Plays one-off sounds and spawns fog for a crate, driven by a timer value the caller passes in on
 * each call. play returns at once unless the crate's level is a ClientLevel. Sounds fire only on
 * exact timer values (5, 15, 25, 125, 150 and 240). Fog comes in three windows: side leaks for
 * timers 5–70, rim fog for 75–220 (denser for 100–180), and a radial burst at 240. Every fog
 * position and velocity is written in crate-local coordinates and passed through fog, which
 * converts both with MilitaryCrateBlock.toWorld and the crate's facing before calling
 * TankEffects.cryoFog.
 */
package com.mrcrayfish.vehicle.client.particle;

import com.mrcrayfish.vehicle.block.MilitaryCrateBlock;
import com.mrcrayfish.vehicle.client.VehicleHelper;
import com.mrcrayfish.vehicle.client.audio.CryoCrateMotorSound;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.tileentity.CryoCrateTileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side sounds and cryo fog for the cryo crate's sequence, keyed to the
 * crate's timer. Coordinates below are in the unrotated crate frame and are
 * run through the crate's facing rotation.
 */
public final class CryoCrateEffects
{
    /**
     * Height scale for the final burst: each burst puff's local y is the random term multiplied by
     * this value.
     */
    private static final double RIM = 1.125;
    /**
     * Local height at which the side leaks spawn.
     */
    private static final double VENT = 0.2;

    private CryoCrateEffects() {}

    public static void play(CryoCrateTileEntity crate, int timer)
    {
        // On any level that is not a ClientLevel the whole call does nothing, so no sound or fog
        // is produced.
        if(!(crate.m_58904_() instanceof ClientLevel level))
        {
            return;
        }
        BlockPos main = crate.m_58899_();
        Direction facing = crate.getFacing();
        RandomSource random = level.f_46441_;

        if(timer == 5)
        {
            VehicleHelper.playSound(SoundEvents.f_11937_, main, 0.90F, 0.55F);
        }
        if(timer == 5 || timer == 15)
        {
            VehicleHelper.playSound(SoundEvents.f_12216_.get(), main, 0.5F, 1.8F);
        }
        if(timer == 25)
        {
            // Unlike the other cues, this builds a CryoCrateMotorSound bound to the crate itself
            // rather than calling playSound. It is created only when the timer is exactly 25.
            Minecraft.m_91087_().m_91106_().m_120367_(new CryoCrateMotorSound(crate));
        }
        if(timer == 125)
        {
            VehicleHelper.playSound(SoundEvents.f_12011_, main, 0.90F, 0.60F);
        }
        if(timer == 150)
        {
            VehicleHelper.playSound(ModSounds.ENTITY_SPACESHIP_START.get(), main, 1.0F, 1.0F);
        }

        // gas leaking out along both sides
        if(timer >= 5 && timer <= 70)
        {
            // The base of 2 puffs per tick goes through TankEffects.scaledCount, so the real count
            // is whatever that helper returns.
            for(int i = 0; i < TankEffects.scaledCount(2); i++)
            {
                // side picks one of the two long faces. With a crate centre of 1.0, z becomes 2.02
                // or -0.02, just past that face, and the z velocity takes the same sign so the gas
                // moves away from it.
                double side = random.m_188499_() ? 1 : -1;
                // The offset is centred on 1.0: a random term of 0.5 puts the puff exactly at the
                // middle of the side, and 1.2 sets how far along the side it can spread.
                double x = 1.0 + (random.m_188500_() - 0.5) * 1.2;
                double z = 1.0 + side * 1.02;
                fog(level, main, facing, x, VENT, z, (random.m_188500_() - 0.5) * 0.03, -0.01, side * (0.08 + random.m_188500_() * 0.06), 0.30F, 40 + random.m_188503_(25));
            }
        }

        // fog rolling off the rim edges
        if(timer >= 75 && timer <= 220)
        {
            // In the heavy window (100–180) the per-tick base rises from 3 to 6, and one extra
            // rising puff is added below.
            boolean heavy = timer >= 100 && timer <= 180;
            for(int i = 0; i < TankEffects.scaledCount(heavy ? 6 : 3); i++)
            {
                double along = random.m_188500_() * 1.9 + 0.05;
                int edge = random.m_188503_(4);
                double x, z, dx = 0, dz = 0;
                double out = 0.020 + random.m_188500_() * 0.030;
                // Edges 0 and 1 are the z = 1.97 and z = 0.03 sides; edge 2 and the default case
                // are the x sides. Each case pushes the fog outward along that side, for example
                // edge 1 gets dz = -out.
                switch(edge)
                {
                    case 0 ->
                    {
                        x = along;
                        z = 1.97;
                        dz = out;
                    }
                    case 1 ->
                    {
                        x = along;
                        z = 0.03;
                        dz = -out;
                    }
                    case 2 ->
                    {
                        x = 1.97;
                        z = along;
                        dx = out;
                    }
                    default ->
                    {
                        x = 0.03;
                        z = along;
                        dx = -out;
                    }
                }
                // Rim fog spawns at local y 1.175, just above RIM, with no vertical velocity, so
                // it only drifts outward over the edge.
                fog(level, main, facing, x, 1.175, z, dx, 0, dz, 0.40F, 60 + random.m_188503_(40));
            }
            if(heavy)
            {
                // The extra heavy-window puff starts away from the edges and moves only upward.
                double x = 0.3 + random.m_188500_() * 1.4;
                double z = 0.3 + random.m_188500_() * 1.4;
                fog(level, main, facing, x, 1.025, z, 0, 0.03 + random.m_188500_() * 0.02, 0, 0.55F, 50 + random.m_188503_(30));
            }
        }

        // final burst of fog spreading outward from the centre
        if(timer == 240)
        {
            VehicleHelper.playSound(SoundEvents.f_11937_, main, 1.2F, 0.4F);
            for(int i = 0; i < TankEffects.scaledCount(40); i++)
            {
                double angle = random.m_188500_() * Math.PI * 2;
                double r = random.m_188500_() * 0.90;
                // Placement is polar around the centre (1, 1), and the velocity reuses the same
                // angle. For example, angle 0 with r 0.5 starts at x 1.5, z 1.0 and moves in +x,
                // so every puff travels straight out from the centre.
                double x = 1.0 + Math.cos(angle) * r;
                double z = 1.0 + Math.sin(angle) * r;
                double speed = 0.06 + random.m_188500_() * 0.08;
                fog(level, main, facing, x, random.m_188500_() * RIM, z, Math.cos(angle) * speed, 0, Math.sin(angle) * speed, 0.60F, 60 + random.m_188503_(40));
            }
        }
    }

    /**
     * Spawns a fog particle from a crate-local position and velocity, both
     * converted to world space through the crate's facing.
     */
    private static void fog(ClientLevel level, BlockPos main, Direction facing, double lx, double ly, double lz, double lvx, double lvy, double lvz, float size, int life)
    {
        // The velocity is converted by transforming the point position + velocity and then
        // subtracting the transformed position. Any translation cancels, leaving only the facing
        // rotation applied to the velocity.
        Vec3 at = MilitaryCrateBlock.toWorld(main, facing, lx, ly, lz);
        Vec3 to = MilitaryCrateBlock.toWorld(main, facing, lx + lvx, ly + lvy, lz + lvz);
        TankEffects.cryoFog(level, at.f_82479_, at.f_82480_, at.f_82481_, to.f_82479_ - at.f_82479_, to.f_82480_ - at.f_82480_, to.f_82481_ - at.f_82481_, size, life);
    }
}
