/*
 * Block entity of the creative battery, an endless energy source. Each server tick it offers
 * energy to the block entity on every side of it, and each receiver takes as much as it accepts.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.init.ModTileEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class CreativeBatteryTileEntity extends BlockEntity
{
    public CreativeBatteryTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.CREATIVE_BATTERY.get(), pos, state);
    }

    public void tick()
    {
        if(this.f_58857_ == null)
            return;
        for(Direction direction : Direction.values())
        {
            BlockEntity neighbour = this.f_58857_.m_7702_(this.f_58858_.m_121945_(direction));
            if(neighbour != null)
            {
                // The receiver is asked from the side that faces this battery.
                neighbour.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_()).ifPresent(storage -> storage.receiveEnergy(Integer.MAX_VALUE, false));
            }
        }
    }
}
