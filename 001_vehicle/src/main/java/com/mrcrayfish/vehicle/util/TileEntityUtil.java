/*
 * Sends a block entity's update packet to the clients that see it, by marking its block for an
 * update on the server level. On a client level it does nothing.
 */
package com.mrcrayfish.vehicle.util;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityUtil
{
    public static void sendUpdatePacket(BlockEntity tileEntity)
    {
        Level level = tileEntity.m_58904_();
        if(level != null && !level.m_5776_())
        {
            BlockState state = tileEntity.m_58900_();
            level.m_7260_(tileEntity.m_58899_(), state, state, 3);
        }
    }
}
