/*
 * Block entity of the seventeen workshop cells besides the main one. It holds nothing itself: a
 * pipe or cable asking a part cell for items or energy gets the main cell's capability, so the
 * machine can be fed from any of its cells.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.block.AdvancedWorkshopBlock;
import com.mrcrayfish.vehicle.init.ModTileEntities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

public class AdvancedWorkshopPartTileEntity extends BlockEntity
{
    public AdvancedWorkshopPartTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.ADVANCED_WORKSHOP_PART.get(), pos, state);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability, @Nullable Direction side)
    {
        // Items and energy answer for the main cell, found from this cell's FACING and PART.
        if(this.f_58857_ != null && (capability == ForgeCapabilities.ITEM_HANDLER || capability == ForgeCapabilities.ENERGY))
        {
            BlockPos main = AdvancedWorkshopBlock.getMainPos(this.f_58858_, this.m_58900_());
            if(this.f_58857_.m_7702_(main) instanceof AdvancedWorkshopTileEntity workshop)
            {
                return workshop.getCapability(capability, side);
            }
        }
        return super.getCapability(capability, side);
    }
}
