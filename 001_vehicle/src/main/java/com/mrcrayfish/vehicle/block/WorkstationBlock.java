/*
 * The workstation: a turned block with a WorkstationTileEntity, whose menu it opens on the server
 * when a player uses it. The client builds its menu from the block's position.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.tileentity.WorkstationTileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Opens the workstation's menu on the server for the block entity at the used position, with that
 * block entity as the menu provider. NetworkHooks writes pos into the open-screen data, so the
 * client side can find the same block.
 */
public class WorkstationBlock extends RotatedObjectBlock implements EntityBlock
{
    public WorkstationBlock()
    {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60918_(SoundType.f_56743_).m_60913_(1.0F, 6.0F));
    }

    /**
     * Each placed workstation gets its own WorkstationTileEntity, which is what m_6227_ later
     * looks up at pos.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return new WorkstationTileEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        // The pattern checks both bind and test the block entity, so nothing opens if it is
        // missing or of another type.
        if(!level.m_5776_() && player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof WorkstationTileEntity workstation)
        {
            NetworkHooks.openScreen(serverPlayer, workstation, pos);
        }
        // The result is chosen from the same m_5776_ flag as the guard, so each side reports its
        // own outcome.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
