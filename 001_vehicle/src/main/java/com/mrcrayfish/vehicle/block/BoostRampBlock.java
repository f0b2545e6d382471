/*
 * A directional ramp that launches powered vehicles. When a ridden vehicle enters it while moving
 * the way the ramp faces, the block entity's speed multiplier is applied, speed is set to the
 * vehicle's maximum and upward motion is added. LEFT and RIGHT are recomputed on placement and on
 * every neighbour update, based on adjacent ramps, so ramps placed side by side can join.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.tileentity.BoostTileEntity;
import com.mrcrayfish.vehicle.util.StateHelper;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

public class BoostRampBlock extends RotatedObjectBlock implements EntityBlock
{
    public static final BooleanProperty STACKED = BooleanProperty.m_61465_("stacked");
    public static final BooleanProperty LEFT = BooleanProperty.m_61465_("left");
    public static final BooleanProperty RIGHT = BooleanProperty.m_61465_("right");

    public BoostRampBlock()
    {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60978_(1.0F));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity)
    {
        // Only vehicles with a controlling passenger are boosted; empty ones pass over untouched.
        if(entity instanceof PoweredVehicleEntity && entity.m_6688_() != null)
        {
            Direction facing = state.m_61143_(DIRECTION);
            if(facing == entity.m_6350_()) // Make sure moving in correct direction
            {
                // Stays 0 if the block entity is missing or of another type.
                float speedMultiplier = 0.0F;
                BlockEntity tileEntity = world.m_7702_(pos);
                if(tileEntity instanceof BoostTileEntity) {
                    speedMultiplier = ((BoostTileEntity) tileEntity).getSpeedMultiplier();
                }

                PoweredVehicleEntity poweredVehicle = (PoweredVehicleEntity) entity;
                // The sound plays only when isBoosting() was false before this call.
                if(!poweredVehicle.isBoosting())
                {
                    world.m_5594_(null, pos, ModSounds.BLOCK_BOOST_PAD_BOOST.get(), SoundSource.BLOCKS, 2.0F, 0.5F);
                }
                poweredVehicle.setBoosting(true);
                poweredVehicle.setLaunching(2);
                // Speed jumps to the vehicle's full maximum whatever its speed on entry.
                poweredVehicle.currentSpeed = poweredVehicle.getActualMaxSpeed();
                poweredVehicle.speedMultiplier = speedMultiplier;

                Vec3 motion = poweredVehicle.m_20184_();
                // Horizontal motion is kept. Vertical motion is currentSpeed * 0.5 / 20 + 0.1, so
                // a maximum speed of 20 gives 0.6, and a zero maximum still gives 0.1.
                poweredVehicle.m_20256_(new Vec3(motion.f_82479_, poweredVehicle.currentSpeed * 0.5 / 20 + 0.1, motion.f_82481_));
            }
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor world, BlockPos pos, BlockPos neighbourPos)
    {
        // Any neighbour change re-evaluates the side flags using the ramp's stored direction.
        return getRampState(state, world, pos, state.m_61143_(RotatedObjectBlock.DIRECTION));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context)
    {
        // On placement the ramp faces the player's horizontal direction, so vehicles must travel
        // the way the placer was looking.
        return this.getRampState(this.m_49966_().m_61124_(DIRECTION, context.m_8125_()), context.m_43725_(), context.m_8083_(), context.m_8125_());
    }

    private BlockState getRampState(BlockState state, LevelAccessor world, BlockPos pos, Direction facing)
    {
        // Both flags are reset first, so a neighbour that has gone clears them.
        state = state.m_61124_(LEFT, false);
        state = state.m_61124_(RIGHT, false);

        Block left = StateHelper.getBlock(world, pos, facing, StateHelper.RelativeDirection.LEFT);
        // The flags are crossed: a matching ramp on the left sets RIGHT, and one on the right sets
        // LEFT. A neighbour counts only if it is this block and StateHelper reports its rotation
        // relative to this ramp as DOWN.
        if(left == this && StateHelper.getRotation(world, pos, facing, StateHelper.RelativeDirection.LEFT) == StateHelper.RelativeDirection.DOWN)
        {
            state = state.m_61124_(RIGHT, true);
        }

        Block right = StateHelper.getBlock(world, pos, facing, StateHelper.RelativeDirection.RIGHT);
        if(right == this && StateHelper.getRotation(world, pos, facing, StateHelper.RelativeDirection.RIGHT) == StateHelper.RelativeDirection.DOWN)
        {
            state = state.m_61124_(LEFT, true);
        }
        return state;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        super.m_7926_(builder);
        builder.m_61104_(STACKED);
        builder.m_61104_(LEFT);
        builder.m_61104_(RIGHT);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Every ramp's block entity is created with a multiplier argument of 1.0.
        return new BoostTileEntity(pos, state, 1.0F);
    }
}
