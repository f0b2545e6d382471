/*
 * Adds a horizontal DIRECTION property to ObjectBlock, defaulting to NORTH, taken from the
 * placement context when placed and updated whenever the state is rotated or mirrored.
 */
package com.mrcrayfish.vehicle.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class RotatedObjectBlock extends ObjectBlock
{
    /**
     * Shared with subclasses; JackBlock's default state sets it as well.
     */
    public static final DirectionProperty DIRECTION = HorizontalDirectionalBlock.f_54117_;

    public RotatedObjectBlock(BlockBehaviour.Properties properties)
    {
        super(properties);
        // DIRECTION is already registered here, because m_7926_ runs while Block's constructor
        // builds the state definition.
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(DIRECTION, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context)
    {
        // Needs the parent to return a non-null state, then overwrites DIRECTION with the
        // context's direction.
        return super.m_5573_(context).m_61124_(DIRECTION, context.m_8125_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        super.m_7926_(builder);
        builder.m_61104_(DIRECTION);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation)
    {
        // Rotation changes only DIRECTION, so a subclass's other properties pass through
        // unchanged.
        return state.m_61124_(DIRECTION, rotation.m_55954_(state.m_61143_(DIRECTION)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror)
    {
        // Mirroring goes through the rotation the mirror yields for the current DIRECTION.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(DIRECTION)));
    }
}
