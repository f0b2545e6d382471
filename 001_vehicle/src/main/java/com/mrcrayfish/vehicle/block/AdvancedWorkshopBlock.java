/*
 * Implements an 18-cell multiblock workshop. Placement first checks that every cell position is
 * usable, then the server writes parts 1 to 17 beside the main cell; each state carries the shared
 * FACING and its own PART index. offset and getMainPos convert between a part's position and the
 * main cell's, and every cell reports the whole machine's shape by shifting one cached shape into
 * its own frame. Breaking any cell clears the rest, dropping loot and the workshop contents once,
 * and using any cell opens the main cell's menu.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopPartTileEntity;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * A {@value #WIDTH}x{@value #DEPTH}x{@value #HEIGHT} multiblock workshop made of {@value #CELLS} parts.
 * Part 0 is the main cell: it holds the workshop block entity and renders the model, the other
 * parts render nothing.
 */
public class AdvancedWorkshopBlock extends ObjectBlock implements EntityBlock
{
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /** Machine cell index, {@code 0 ≤ index < CELLS}. The main (block-entity) cell is 0. */
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 17);

    /** Width in blocks, to the right of the facing. */
    public static final int WIDTH = 3;
    /** Depth in blocks, away from the front. */
    public static final int DEPTH = 2;
    /** Height in blocks. */
    public static final int HEIGHT = 3;
    /** Total number of parts. */
    public static final int CELLS = WIDTH * DEPTH * HEIGHT;

    // Boxes of the whole machine [x0, y0, z0, x1, y1, z1], in 1/16 block units.
    private static final double[][] VOLUME = {
        {1.0, 0.0, 1.0, 47.0, 11.0, 31.0},
        {1.5, 11.0, 2.0, 34.5, 37.5, 31.4},
        {4.23, 37.5, 6.18, 10.23, 39.3, 12.18},
        {34.5, 11.0, 3.5, 46.5, 32.0, 31.4},
        {37.55, 32.0, 6.2, 43.05, 35.0, 14.2}
    };

    /** Per horizontal facing and per part: the part's shape, or null until built. */
    private static final VoxelShape[][] SHAPES = new VoxelShape[4][CELLS];

    public AdvancedWorkshopBlock()
    {
        // PushReaction.BLOCK stops pistons from moving a single cell away from its siblings.
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60918_(SoundType.f_56743_)
            .m_60913_(3.5F, 6.0F).m_60999_().m_60955_().m_60960_((s, g, p) -> false).m_60971_((s, g, p) -> false)
            .m_278166_(PushReaction.BLOCK));
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(PART, 0));
    }

    /** Rotates a point (in blocks) about (0.5, 1.5) by the facing's rotation and moves it into the main cell's frame. */
    private static double[] toMainCell(Direction facing, double px, double pz)
    {
        // Example: for a facing whose rotation is 0°, r is 0, so (px, pz) maps to (px, pz − 1).
        // The pivot (0.5, 1.5) always lands on the main cell's centre (0.5, 0.5), and other
        // facings turn the points about it.
        double r = Math.toRadians(-facing.m_122435_());
        double x = px - 0.5, z = pz - 1.5;
        return new double[]{ x * Math.cos(r) + z * Math.sin(r) + 0.5, -x * Math.sin(r) + z * Math.cos(r) + 0.5 };
    }

    /** The whole machine's shape, relative to the position of {@code part}; built once and cached. */
    private static VoxelShape getMachineShape(Direction facing, int part)
    {
        int index = facing.m_122416_();
        if(SHAPES[index][part] == null)
        {
            BlockPos cell = offset(facing, part);
            VoxelShape shape = Shapes.m_83040_();
            // Both opposite corners of each box are rotated, then min and max re-sort them,
            // because a rotation can swap which corner is lower. Subtracting the part's offset
            // puts the shape in this cell's frame; for part 7 (one right, one up), the box floors
            // sit one block below the cell.
            for(double[] b : VOLUME)
            {
                double[] xz1 = toMainCell(facing, b[0] / 16.0, b[2] / 16.0);
                double[] xz2 = toMainCell(facing, b[3] / 16.0, b[5] / 16.0);
                shape = Shapes.m_83110_(shape, Shapes.m_83048_(
                    Math.min(xz1[0], xz2[0]) - cell.m_123341_(), b[1] / 16.0 - cell.m_123342_(), Math.min(xz1[1], xz2[1]) - cell.m_123343_(),
                    Math.max(xz1[0], xz2[0]) - cell.m_123341_(), b[4] / 16.0 - cell.m_123342_(), Math.max(xz1[1], xz2[1]) - cell.m_123343_()));
            }
            SHAPES[index][part] = shape.m_83296_();
        }
        return SHAPES[index][part];
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        // Every cell reports the same machine volume in its own frame, so the whole machine is
        // outlined whichever cell is targeted.
        return getMachineShape(state.m_61143_(FACING), state.m_61143_(PART));
    }

    /** Offset of a part from the main cell: parts fill {@link #WIDTH} to the right, then {@link #DEPTH} to the back, then go up a layer. */
    public static BlockPos offset(Direction facing, int part)
    {
        // Example: part 7 gives x = 7 % 3 = 1, z = (7 / 3) % 2 = 0 and y = 7 / 6 = 1, one step
        // right and one layer up. Part 17 gives 2, 1, 2, the far top corner. Only 0 ≤ part < CELLS
        // is meaningful, matching PART's range of 0 to 17.
        int x = part % WIDTH;
        int z = (part / WIDTH) % DEPTH;
        int y = part / (WIDTH * DEPTH);
        Direction right = facing.m_122428_();
        Direction back = facing.m_122424_();
        return new BlockPos(right.m_122429_() * x + back.m_122429_() * z, y,
            right.m_122431_() * x + back.m_122431_() * z);
    }

    /** Centre point of the machine. */
    public static Vec3 getCentre(BlockPos main, Direction facing)
    {
        // x and z: the main cell's centre plus one block right (the middle of the 3-wide row) and
        // half a block back (the middle of the 2-deep row). y is 1.25 above the main cell's base.
        Direction right = facing.m_122428_();
        Direction back = facing.m_122424_();
        return new Vec3(main.m_123341_() + 0.5 + right.m_122429_() + back.m_122429_() * 0.5,
            main.m_123342_() + 1.25,
            main.m_123343_() + 0.5 + right.m_122431_() + back.m_122431_() * 0.5);
    }

    public static BlockPos getMainPos(BlockPos pos, BlockState state)
    {
        // Inverse of the addition in m_6402_: a cell placed at main + offset(part) subtracts the
        // same offset to get back to main.
        return pos.m_121996_(offset(state.m_61143_(FACING), state.m_61143_(PART)));
    }

    public static boolean isMain(BlockState state)
    {
        return state.m_61143_(PART) == 0;
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context)
    {
        // facing is the opposite of the placer's horizontal look, so the front faces the player
        // and the machine extends to the right and away from them.
        Direction facing = context.m_8125_().m_122424_();
        Level level = context.m_43725_();
        BlockPos main = context.m_8083_();
        // Every other part must be below the build limit, inside the world border and replaceable
        for(int part = 1; part < CELLS; part++)
        {
            BlockPos pos = main.m_121955_(offset(facing, part));
            if(pos.m_123342_() >= level.m_151558_() || !level.m_6857_().m_61937_(pos) || !level.m_8055_(pos).m_60629_(context))
                return null;
        }
        return this.m_49966_().m_61124_(FACING, facing).m_61124_(PART, 0);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack)
    {
        // Only the server writes the parts. Flag 3 updates neighbours and sends each change to
        // clients; the positions are the ones m_5573_ found usable.
        if(!level.m_5776_())
        {
            for(int part = 1; part < CELLS; part++)
            {
                level.m_7731_(pos.m_121955_(offset(state.m_61143_(FACING), part)), state.m_61124_(PART, part), 3);
            }
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player)
    {
        // A part broken in survival drops the main block's loot
        if(!level.m_5776_() && !isMain(state) && !player.m_7500_() && player.m_36298_(state))
        {
            BlockPos mainPos = getMainPos(pos, state);
            BlockState mainState = level.m_8055_(mainPos);
            if(mainState.m_60713_(this))
            {
                Block.m_49881_(mainState, level, mainPos, level.m_7702_(mainPos), player, player.m_21205_());
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving)
    {
        // A change to another state of this same block keeps the block entity and the other cells.
        if(state.m_60713_(newState.m_60734_()))
        {
            super.m_6810_(state, level, pos, newState, isMoving);
            return;
        }
        // Contents are dropped before super, which removes the block entity.
        if(isMain(state) && level.m_7702_(pos) instanceof AdvancedWorkshopTileEntity workshop)
        {
            workshop.dropContents();
        }
        super.m_6810_(state, level, pos, newState, isMoving);
        // Removing one part removes the whole machine without further drops
        BlockPos main = getMainPos(pos, state);
        for(int part = 0; part < CELLS; part++)
        {
            // Flag 35 is the usual 3 plus 32, so cleared cells spawn no drops. Each cleared cell
            // re-enters this method, and the m_60713_ check skips cells that no longer hold this
            // block, so other blocks are never replaced.
            BlockPos cell = main.m_121955_(offset(state.m_61143_(FACING), part));
            if(!cell.equals(pos) && level.m_8055_(cell).m_60713_(this))
            {
                level.m_7731_(cell, Blocks.f_50016_.m_49966_(), 35);
            }
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        if(!level.m_5776_() && player instanceof ServerPlayer serverPlayer)
        {
            // Any cell opens the main cell's workshop; syncToClient runs just before the screen is
            // opened at the main position.
            BlockPos main = getMainPos(pos, state);
            if(level.m_7702_(main) instanceof AdvancedWorkshopTileEntity workshop)
            {
                workshop.syncToClient();
                NetworkHooks.openScreen(serverPlayer, workshop, main);
            }
        }
        // Returns success on the client and consume on the server.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public RenderShape m_7514_(BlockState state)
    {
        // Only the main cell draws the model, which spans the whole machine.
        return isMain(state) ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    // Let sky light through and keep full shade brightness
    @Override public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return true; }
    @Override public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0F; }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos)
    {
        return true;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return isMain(state) ? new AdvancedWorkshopTileEntity(pos, state) : new AdvancedWorkshopPartTileEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        // The ticker is built against the ADVANCED_WORKSHOP type and calls that entity's tick().
        return createTicker(type, ModTileEntities.ADVANCED_WORKSHOP.get(), (l, p, s, workshop) -> workshop.tick());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        super.m_7926_(builder);
        builder.m_61104_(FACING, PART);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation)
    {
        // Only FACING turns; PART is kept, so the cell order follows the new facing.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror)
    {
        // A mirrored machine extends to the other side of its mirrored facing, so each cell takes
        // the part at the other end of its row: parts 0 and 2 swap, and 1 stays.
        int part = state.m_61143_(PART);
        return mirror == Mirror.NONE ? state : state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING))).m_61124_(PART, part + WIDTH - 1 - 2 * (part % WIDTH));
    }
}
