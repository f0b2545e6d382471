/*
 * Places a CreativeBatteryTileEntity at the block's position and connects that entity's tick
 * method to world ticking. The ticker is only set up when the level check returns false, so the
 * other side never gets one.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.tileentity.CreativeBatteryTileEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class CreativeBatteryBlock extends ObjectBlock implements EntityBlock
{
    public CreativeBatteryBlock()
    {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60918_(SoundType.f_56743_).m_60913_(2.0F, 6.0F));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Every placed battery gets its own block entity. This differs from the cryo crate, which
        // creates one only on its main part.
        return new CreativeBatteryTileEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType)
    {
        // Only ticks on the server side
        return level.m_5776_() ? null : createTicker(blockEntityType, ModTileEntities.CREATIVE_BATTERY.get(), (l, p, s, battery) -> battery.tick());
    }
}
