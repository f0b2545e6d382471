/*
 * Spawns steam particles and a sound for a ship on the client, driven by the landed and flying
 * flags and a climb value from the caller. A landed call emits up to two puffs from every nozzle,
 * a ground ring and a sound, and then returns. Otherwise nothing happens unless flying is set. In
 * flight, emission grows with climb and with a ground-proximity factor taken from
 * heightAboveGround; that same height moves the ground ring down to the estimated surface.
 * nozzleInWorld and direction map entries of NOZZLES through the ship's lean and yaw, and every
 * particle goes through TankEffects.steam.
 */
package com.mrcrayfish.vehicle.client.particle;

import com.mrcrayfish.vehicle.entity.vehicle.SpaceshipEntity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side steam from the spaceship's nozzles, both when it lands and while
 * it flies. Nozzle positions are in model units and scaled by {@link #UNIT}.
 */
public final class SpaceshipSteam
{
    private static final double UNIT = 0.1875; // model units to blocks
    private static final double LEAN_PIVOT_Y = 9.0; // lean pivot height, in model units
    // nozzle positions (x, z) in model units
    private static final double[][] NOZZLES = {
            {-4.6, -14.8}, {4.6, -14.8},
            {-4.6, -12.3}, {4.6, -12.3},
            {-4.6, -9.8}, {4.6, -9.8},
            {-4.6, -7.3}, {4.6, -7.3},
            {-4.6, -4.8}, {4.6, -4.8},
            {-4.6, -2.3}, {4.6, -2.3},
            {-4.6, 0.2}, {4.6, 0.2},
            {-4.6, 2.7}, {4.6, 2.7},
            {-2.3, -12.3}, {2.3, -12.3},
            {-2.3, -9.8}, {2.3, -9.8},
            {-2.3, -7.3}, {2.3, -7.3},
            {-2.3, -4.8}, {2.3, -4.8},
            {-2.3, -2.3}, {2.3, -2.3},
            {-2.3, 0.2}, {2.3, 0.2},
            {-2.3, 2.7}, {2.3, 2.7},
            {0.0, 7.2}, {-2.3, 8.7}, {2.3, 8.7}, {0.0, 10.7}, {-1.6, 12.7}, {1.6, 12.7}, {0.0, 14.7}};
    /**
     * Shared height of all nozzles in model units; nozzleInWorld measures it from LEAN_PIVOT_Y
     * before scaling.
     */
    private static final double NOZZLE_Y = -0.2;
    /**
     * Heights under this many blocks give couple a value above 0; at 5 or more, couple is 0.
     */
    private static final double GROUND_EFFECT = 5.0;

    private SpaceshipSteam() {}

    public static void tick(SpaceshipEntity ship, boolean landed, boolean flying, double climb)
    {
        // Steam is only produced on a ClientLevel; on any other level the call returns with no
        // effect.
        if(!(ship.m_9236_() instanceof ClientLevel level))
        {
            return;
        }
        RandomSource random = level.f_46441_;

        if(landed)
        {
            // steam out of every nozzle plus a cloud over the ground
            for(double[] nozzle : NOZZLES)
            {
                for(int i = 0; i < 2; i++)
                {
                    // Each of the two tries per nozzle compares a random draw against
                    // scaledCount(10) / 10. With an unscaled 10 the ratio is 1, and a smaller
                    // scaled count thins the steam in proportion.
                    if(random.m_188501_() > TankEffects.scaledCount(10) / 10.0F)
                    {
                        continue;
                    }
                    Vec3 at = nozzleInWorld(ship, nozzle);
                    // The push comes from direction, so side nozzles at x ±4.6 blow mostly
                    // sideways. Its length is a base of 0.12 plus a random addition.
                    Vec3 out = direction(ship, nozzle[0], nozzle[1]).m_82490_(0.12 + random.m_188500_() * 0.12);
                    TankEffects.steam(level, at.f_82479_, at.f_82480_, at.f_82481_, out.f_82479_, -0.02, out.f_82481_, 0.40F, 30 + random.m_188503_(20), true);
                }
            }
            groundCloud(level, ship, ship.m_20186_(), TankEffects.scaledCount(36), 0.25, 0.7F);
            level.m_7785_(ship.m_20185_(), ship.m_20186_(), ship.m_20189_(), SoundEvents.f_11937_, SoundSource.NEUTRAL, 0.6F, 1.2F, false);
            // Returning here means a landing tick never also emits flight steam, even if flying is
            // set.
            return;
        }
        if(!flying)
        {
            return;
        }
        double groundDist = heightAboveGround(level, ship);
        // Climb is multiplied by 8 and clamped to 0..1.5. For example, climb 0.1 gives 0.8;
        // negative climb gives 0, and any climb of 0.1875 or more gives 1.5.
        float thrust = Mth.m_14036_((float) climb * 8.0F, 0.0F, 1.5F);
        // couple rises linearly from 0 at GROUND_EFFECT height to 1 at ground level. For example,
        // 2 blocks up gives 1 - 2/5 = 0.6.
        float couple = groundDist < GROUND_EFFECT ? 1.0F - (float) (groundDist / GROUND_EFFECT) : 0.0F;
        // emit works as an expected particle count. With thrust 0.8 and couple 0.6, emit = 0.5 +
        // 0.8 + 1.8 = 3.1. The loop then runs passes at 3.1, 2.1, 1.1 and 0.1, and the last pass
        // spawns only if the draw falls below 0.1.
        float emit = 0.5F + thrust + couple * 3.0F;
        while(emit > 0.0F)
        {
            if(random.m_188501_() < emit)
            {
                double[] nozzle = NOZZLES[random.m_188503_(NOZZLES.length)];
                Vec3 at = nozzleInWorld(ship, nozzle);
                // Downward speed starts at 0.08 and grows with positive climb and with closeness
                // to the ground; a descending ship adds nothing from climb.
                double down = 0.08 + Math.max(0, climb) * 0.4 + couple * 0.15;
                TankEffects.steam(level, at.f_82479_, at.f_82480_, at.f_82481_, (random.m_188500_() - 0.5) * 0.03, -down, (random.m_188500_() - 0.5) * 0.03, 0.16F + couple * 0.12F, 16 + random.m_188503_(10), couple > 0.0F);
            }
            emit -= 1.0F;
        }
        if(couple > 0.0F)
        {
            // steam spreading over the ground below the ship
            groundCloud(level, ship, ship.m_20186_() - groundDist, Math.round(TankEffects.scaledCount(8) * couple * couple), 0.12 + couple * 0.16, 0.45F + couple * 0.4F);
        }
    }

    /** Ring of steam spreading outward along the ground around the ship. */
    private static void groundCloud(ClientLevel level, SpaceshipEntity ship, double groundY, int count, double speed, float size)
    {
        RandomSource random = level.f_46441_;
        for(int i = 0; i < count; i++)
        {
            double angle = random.m_188500_() * Math.PI * 2;
            // sqrt spreads the points evenly over the disc
            double r = Math.sqrt(random.m_188500_()) * 1.3;
            double x = ship.m_20185_() + Math.cos(angle) * r;
            double z = ship.m_20189_() + Math.sin(angle) * r;
            double v = speed * (0.6 + random.m_188500_() * 0.8);
            // The 0.15 lift keeps the ring just above the surface height passed in.
            TankEffects.steam(level, x, groundY + 0.15, z, Math.cos(angle) * v, 0.01 + random.m_188500_() * 0.02, Math.sin(angle) * v, size, 35 + random.m_188503_(25), true);
        }
    }

    /**
     * Walks down the ship's column from the floored ship y, checking seven blocks (d = 0..6). It
     * measures the height above the first block that passes either the shape test or the fluid
     * test. If none does, it returns 6.0, which is above GROUND_EFFECT, so couple stays 0.
     */
    private static double heightAboveGround(ClientLevel level, SpaceshipEntity ship)
    {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int top = Mth.m_14107_(ship.m_20186_());
        for(int d = 0; d <= 6; d++)
        {
            pos.m_122178_(ship.m_146903_(), top - d, ship.m_146907_());
            BlockState state = level.m_8055_(pos);
            if(!state.m_60812_(level, pos).m_83281_() || !state.m_60819_().m_76178_())
            {
                // If the fluid test reports nothing, the block's shape top on Y is used; otherwise
                // a fixed 0.9 is used. For example, in the 0.9 case with ship y 70.4, top = 70 and
                // a hit at d = 1 give surface 69.9 and a height of 0.5. A hit at d = 0 would give
                // surface 70.9, which Math.max clamps to 0.
                double surface = top - d + (state.m_60819_().m_76178_() ? state.m_60812_(level, pos).m_83297_(Direction.Axis.Y) : 0.9);
                return Math.max(0, ship.m_20186_() - surface);
            }
        }
        return 6.0;
    }

    // ---- nozzle transform ----

    /**
     * World position of a nozzle: rotated by the lean roll and pitch about the
     * pivot, then by the yaw about the entity origin.
     */
    private static Vec3 nozzleInWorld(SpaceshipEntity ship, double[] nozzle)
    {
        double lx = nozzle[0] * UNIT;
        double ly = (NOZZLE_Y - LEAN_PIVOT_Y) * UNIT; // measured from the lean pivot
        double lz = nozzle[1] * UNIT;
        // Both lean angles are read at partial tick 1.0, and the pitch sign is flipped before use.
        float rollRad = ship.getLeanRoll(1.0F) * 0.017453292F;
        float pitchRad = -ship.getLeanPitch(1.0F) * 0.017453292F;
        // Roll turns the point in the x–y plane and pitch in the y–z plane, both about the pivot
        // because ly is pivot-relative. Adding LEAN_PIVOT_Y × UNIT back afterwards restores
        // entity-origin height before the yaw turn.
        double x1 = lx * Mth.m_14089_(rollRad) - ly * Mth.m_14031_(rollRad);
        double y1 = lx * Mth.m_14031_(rollRad) + ly * Mth.m_14089_(rollRad);
        double y2 = y1 * Mth.m_14089_(pitchRad) - lz * Mth.m_14031_(pitchRad);
        double z2 = y1 * Mth.m_14031_(pitchRad) + lz * Mth.m_14089_(pitchRad);
        Vec3 local = new Vec3(x1, y2 + LEAN_PIVOT_Y * UNIT, z2).m_82524_(-ship.m_146908_() * 0.017453292F);
        // The rotated offset is added to the ship's position to give the world point.
        return ship.m_20182_().m_82549_(local);
    }

    /** Horizontal direction out from the ship's centre, rotated by yaw. */
    private static Vec3 direction(SpaceshipEntity ship, double lx, double lz)
    {
        Vec3 local = new Vec3(lx, 0, lz * 0.5); // z is halved so the spread leans sideways
        // This guards against normalising a near-zero vector: any point that close to the centre
        // falls back to local +z.
        if(local.m_82556_() < 1.0E-4)
        {
            local = new Vec3(0, 0, 1);
        }
        return local.m_82541_().m_82524_(-ship.m_146908_() * 0.017453292F);
    }
}
