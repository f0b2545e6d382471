/*
 * Block entity base that pushes its data to clients. syncToClient marks the entity changed and
 * sends an update packet built from this entity. The client then feeds the packet's tag back into
 * m_142466_.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.util.TileEntityUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntitySynced extends BlockEntity
{
    public TileEntitySynced(BlockEntityType<?> tileEntityTypeIn, BlockPos pos, BlockState state)
    {
        super(tileEntityTypeIn, pos, state);
    }

    public void syncToClient()
    {
        this.m_6596_();
        TileEntityUtil.sendUpdatePacket(this);
    }

    @Override
    public CompoundTag m_5995_()
    {
        return this.m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt)
    {
        CompoundTag tag = pkt.m_131708_();
        // A packet without a tag is ignored, so m_142466_ never receives null.
        if(tag != null)
        {
            this.m_142466_(tag);
        }
    }

    @Override
    @Nullable
    public Packet m_58483_()
    {
        // m_58483_ returns the same packet getUpdatePacket builds.
        return this.getUpdatePacket();
    }
}
