/*
 * Declares a plain block with fixed properties and one map colour, whose m_5940_ override returns
 * the same shape from Shapes.m_83040_() for every state, position and context.
 */
package com.mrcrayfish.vehicle.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class JackHeadBlock extends Block
{
    public JackHeadBlock()
    {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter reader, BlockPos pos, CollisionContext context)
    {
        return Shapes.m_83040_();
    }
}
