/*
 * Extends the vehicle crate with a cryo opening sequence. The static slide, fold and rise
 * functions turn an animation time into eased values from 0 to 1 for each phase. The overrides
 * position the vehicle and the effect centre relative to the crate's facing.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.block.MilitaryCrateBlock;
import com.mrcrayfish.vehicle.client.particle.CryoCrateEffects;
import com.mrcrayfish.vehicle.init.ModTileEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The cryo crate: a vehicle crate whose opening animation follows a slide, fold and rise
 * timeline, with client-side effects played while it opens.
 */
public class CryoCrateTileEntity extends VehicleCrateTileEntity
{
    /* tick timeline: slide 25-75 -> fold 75-125 -> rise 150-250 */
    public static final int UNLOCKED = 25;
    /**
     * The slide ends exactly when the fold starts. Between 125 and 150, fold stays at 1 and rise
     * stays at 0.
     */
    public static final int SLIDE_START = 25;
    public static final int SLIDE_END = 75;
    public static final int FOLD_END = 125;
    public static final int RISE_START = 150;
    public static final int END = 250;

    /* height above the crate centre at which the vehicle is placed */
    public static final float RISE_HEIGHT = 1.25F;

    public CryoCrateTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.CRYO_CRATE.get(), pos, state);
    }

    /**
     * The facing is read from the block state on each call, so all positions follow the block's
     * current rotation.
     */
    public Direction getFacing()
    {
        return this.m_58900_().m_61143_(MilitaryCrateBlock.FACING);
    }

    /** Eased progress of the slide phase. */
    public static float slide(float time) { return ease((time - SLIDE_START) / (SLIDE_END - SLIDE_START)); }

    /** Eased progress of the fold phase. */
    public static float fold(float time) { return ease((time - SLIDE_END) / (FOLD_END - SLIDE_END)); }

    /** Eased progress of the rise phase. */
    public static float rise(float time) { return ease((time - RISE_START) / (END - RISE_START)); }

    /* smoothstep of t clamped to [0, 1] */
    private static float ease(float t)
    {
        // Clamping holds each phase at 0 before it starts and at 1 after it ends. For example,
        // slide(37.5) gives t = 0.25 and 0.0625 * 2.5 = 0.15625, while slide(50) gives exactly
        // 0.5.
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    protected Vec3 getVehiclePosition()
    {
        // The vehicle is placed RISE_HEIGHT above the facing-adjusted centre, higher than the 0.75
        // offset that getCentre uses.
        return MilitaryCrateBlock.getCentre(this.f_58858_, this.getFacing()).m_82520_(0.0, RISE_HEIGHT, 0.0);
    }

    @Override
    protected float getVehicleYaw()
    {
        return this.getFacing().m_122435_();
    }

    @Override
    protected Vec3 getCentre()
    {
        return MilitaryCrateBlock.getCentre(this.f_58858_, this.getFacing()).m_82520_(0.0, 0.75, 0.0);
    }

    @Override
    protected void playOpeningEffects(int timer)
    {
        // Effects are dispatched only on the client distribution, with the current timer passed
        // through.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CryoCrateEffects.play(this, timer));
    }
}
