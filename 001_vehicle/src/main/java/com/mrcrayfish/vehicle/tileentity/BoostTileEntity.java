/*
 * The boost ramp's block entity. It holds the speed multiplier a boosted vehicle gets and keeps it
 * when saved.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.init.ModTileEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BoostTileEntity extends BlockEntity
{
    /**
     * Not final, because reading a saved tag replaces the value given to the constructor.
     */
    private float speedMultiplier;

    public BoostTileEntity(BlockPos pos, BlockState state, float speedMultiplier)
    {
        super(ModTileEntities.BOOST_RAMP.get(), pos, state);
        this.speedMultiplier = speedMultiplier;
    }

    public float getSpeedMultiplier()
    {
        return this.speedMultiplier;
    }

    @Override
    public void m_142466_(CompoundTag compound)
    {
        super.m_142466_(compound);
        // When the tag has no SpeedMultiplier key, the constructor's value stays, which is 1.0F
        // for ramps built by ModTileEntities.
        if(compound.m_128441_("SpeedMultiplier"))
        {
            this.speedMultiplier = compound.m_128457_("SpeedMultiplier");
        }
    }

    @Override
    protected void m_183515_(CompoundTag compound)
    {
        super.m_183515_(compound);
        // Always written, so a reload gets back the current value instead of the constructor
        // default.
        compound.m_128350_("SpeedMultiplier", this.speedMultiplier);
    }
}
