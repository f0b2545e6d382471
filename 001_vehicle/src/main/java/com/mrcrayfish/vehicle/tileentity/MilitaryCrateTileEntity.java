/*
 * Military crate block entity that takes its vehicle position, yaw and centre from the block's
 * FACING property and adds client-side lid effects on top of the base crate tick. Each tick first
 * runs the superclass logic. On two exact timer values it then works out the lid's landing point
 * from lidLanding and MilitaryCrateBlock.toWorld. That point depends only on the crate position
 * and facing, so both effects play at the same spot without any stored state.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.block.MilitaryCrateBlock;
import com.mrcrayfish.vehicle.client.VehicleHelper;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.init.ModTileEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The military-style variant of the vehicle crate. Once opened, the client plays a lid
 * landing effect at a spot to one side of the crate, followed later by a larger burst
 * of dust at the same spot.
 */
public class MilitaryCrateTileEntity extends VehicleCrateTileEntity
{
    /** Timer value at which the lid lands on the ground. */
    public static final int LID_LANDED = 50;

    /** Timer value at which the larger dust burst plays where the lid landed. */
    public static final int LID_GONE = 150;

    private static final float LID_DISTANCE = 3.5F;

    public static final float LID_HEIGHT = 1.40625F;

    /** Height above the crate base where the lid rests on landing. */
    public static final float LID_GROUND = 0.09375F;

    public MilitaryCrateTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.MILITARY_CRATE.get(), pos, state);
    }

    /**
     * Random but deterministic drop spot for a given crate, derived only from its position
     * so every client agrees without having to be synced. Offset 4.5 blocks to one side,
     * with a slide along the crate's depth and a slight turn.
     *
     * @return {lateral, depth, rotationY, dropSide} - offsets relative to the crate,
     *         the lid's rotation around vertical, and which side it lands on (-1 or 1).
     *         Use with {@link MilitaryCrateBlock#toWorld}.
     */
    public static float[] lidLanding(BlockPos crate)
    {
        // The seed h depends only on the crate position, so the same crate always yields the same
        // spot, and separate bit ranges drive each value.
        long h = Mth.m_14057_(crate);
        // Bit 0 picks the side: even h gives -1, so the lateral offset is 1.0 - 4.5 = -3.5, and
        // odd h gives 1, so it is 5.5.
        float side = (h & 1L) == 0L ? -1.0F : 1.0F;
        // Bits 4 to 7 form a nibble from 0 to 15 mapped onto -0.4 to 0.4; nibble 0 yields -0.4, so
        // the returned depth offset is 0.6.
        float depth = ((h >> 4) & 0xF) / 15.0F * 0.8F - 0.4F;
        // Bits 8 to 11 map onto -25 to 25 degrees; nibble 15 gives (1 - 0.5) * 50 = 25.
        float rotationY = (((h >> 8) & 0xF) / 15.0F - 0.5F) * 50.0F;
        return new float[]{1.0F + side * 4.5F, 1.0F + depth, rotationY, side};
    }

    private Direction getFacing()
    {
        return this.m_58900_().m_61143_(MilitaryCrateBlock.FACING);
    }

    @Override
    protected Vec3 getVehiclePosition()
    {
        return MilitaryCrateBlock.getCentre(this.f_58858_, this.getFacing());
    }

    @Override
    protected float getVehicleYaw()
    {
        return this.getFacing().m_122435_();
    }

    @Override
    protected Vec3 getCentre()
    {
        return this.getVehiclePosition().m_82520_(0.0, 0.75, 0.0);
    }

    @Override
    public void tick()
    {
        super.tick();

        // The superclass tick has already run, so this early return only skips the lid effects,
        // which need a level, a true m_5776_ and an opened crate.
        if(this.f_58857_ == null || !this.f_58857_.m_5776_() || !this.isOpened())
            return;

        int timer = this.getTimer();
        // Effects fire only on ticks where the timer equals exactly LID_LANDED or LID_GONE, and
        // every other tick leaves before any work.
        if(timer != LID_LANDED && timer != LID_GONE)
            return;

        // Only the lateral and depth entries feed toWorld, with LID_GROUND as the height, while
        // rotation and side go unused here.
        float[] spot = lidLanding(this.f_58858_);
        Vec3 lid = MilitaryCrateBlock.toWorld(this.f_58858_, this.getFacing(), spot[0], LID_GROUND, spot[1]);
        BlockPos lidPos = BlockPos.m_274446_(lid);
        BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, this.m_58900_());

        if(timer == LID_LANDED)
        {
            // The lid meets the ground: a thud and a small burst of dust
            VehicleHelper.playSound(ModSounds.BLOCK_VEHICLE_CRATE_PANEL_LAND.get(), lidPos, 1.0F, 0.75F);
            // Offsets fall in [-1, 1) blocks and velocity is 5% of the offset, so the dust spreads
            // outward; an offsetX of 0.8 moves at 0.04.
            for(int i = 0; i < 12; i++)
            {
                double offsetX = (this.f_58857_.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetZ = (this.f_58857_.f_46441_.m_188500_() - 0.5) * 2.0;
                this.f_58857_.m_7106_(dust, lid.f_82479_ + offsetX, lid.f_82480_, lid.f_82481_ + offsetZ, offsetX * 0.05, 0.05, offsetZ * 0.05);
            }
        }
        else
        {
            // A larger burst of dust where the lid lies, followed by a sound
            for(int i = 0; i < 48; i++)
            {
                // Four times as much dust, spawned 0.1 higher, with an outward speed of 0.12 per
                // block of offset and an upward speed between 0.1 and 0.25.
                double offsetX = (this.f_58857_.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetZ = (this.f_58857_.f_46441_.m_188500_() - 0.5) * 2.0;
                this.f_58857_.m_7106_(dust, lid.f_82479_ + offsetX, lid.f_82480_ + 0.1, lid.f_82481_ + offsetZ, offsetX * 0.12, 0.1 + this.f_58857_.f_46441_.m_188500_() * 0.15, offsetZ * 0.12);
            }
            VehicleHelper.playSound(SoundEvents.f_12630_, lidPos, 1.0F, 0.8F);
        }
    }
}
