/*
 * Defines a horizontally rotated block that owns a JackTileEntity, ticks it through the shared
 * createTicker helper and renders as an animated entity block. Its state adds an ENABLED flag to
 * the DIRECTION inherited from RotatedObjectBlock, and both must be in the state definition before
 * the constructor sets them as defaults. The shape is read from the live tile entity on every
 * call, so it changes as the jack's progress changes. Removal is forwarded to the parent only when
 * the block type itself changes.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.tileentity.JackTileEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class JackBlock extends RotatedObjectBlock implements EntityBlock
{
    /**
     * Flag added to the state by m_7926_; it starts false in the default state.
     */
    public static final BooleanProperty ENABLED = BlockStateProperties.f_61431_;

    /**
     * Base shape: inset one unit on each horizontal side and running from 0 to 10 on y, in the
     * units Block.m_49796_ takes.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 10, 15);

    public JackBlock()
    {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_278166_(PushReaction.BLOCK)
            .m_60978_(1.5F));
        // Sets the default again so it covers ENABLED as well; both properties already exist here
        // because m_7926_ runs while the parent constructor builds the state definition.
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(DIRECTION, Direction.NORTH).m_61124_(ENABLED, false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context)
    {
        // Falls back to the plain SHAPE whenever no JackTileEntity sits at pos.
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        if(tileEntity instanceof JackTileEntity jack)
        {
            // Grows the base box along y by half the progress: a progress of 0.4 adds 0.2, taking
            // the top from 10/16 (0.625) to 0.825.
            return Shapes.m_83064_(SHAPE.m_83215_().m_82363_(0, 0.5 * jack.getProgress(), 0));
        }
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return new JackTileEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        // createTicker returns this lambda only when the requested type is the JACK type, which is
        // what lets blockEntity be treated as a JackTileEntity for tick(); any other type gets
        // null.
        return createTicker(type, ModTileEntities.JACK.get(), (blockLevel, blockPos, blockState, blockEntity) -> blockEntity.tick());
    }

    @Override
    public RenderShape m_7514_(BlockState state)
    {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        // super first, so DIRECTION is registered alongside ENABLED; without ENABLED here the
        // constructor's default-state call would fail.
        super.m_7926_(builder);
        builder.m_61104_(ENABLED);
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState replaceState, boolean isMoving)
    {
        /* Only handle the removal when the block itself changes, so a mere state change keeps the tile entity */
        if(state.m_60734_() != replaceState.m_60734_())
        {
            super.m_6810_(state, world, pos, replaceState, isMoving);
        }
    }
}
