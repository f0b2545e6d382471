/*
 * Implements a crate filling a 2 by 2 by 2 grid of cells, all holding this block with the same
 * FACING and a PART index from 0 to 7, where part 0 is the main cell. offset and getMainPos
 * convert between a part index and its position, and each cell's shape is the whole crate box
 * rotated by FACING and shifted into that cell, computed once and cached. Placement checks the
 * seven extra cells, then m_6402_ fills them; only the main cell gets a block entity and a visible
 * model. Opening with a wrench from above needs a free ring around the footprint and marks every
 * cell OPENED, while removing any cell clears the rest.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.item.ICreativeTabFiller;
import com.mrcrayfish.vehicle.tileentity.MilitaryCrateTileEntity;
import com.mrcrayfish.vehicle.tileentity.VehicleCrateTileEntity;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MilitaryCrateBlock extends ObjectBlock implements EntityBlock, ICreativeTabFiller
{
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Index of a cell within the grid; the range 0 to 7 matches CELLS, and offset decodes it into
     * right, back and up steps.
     */
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 7);
    public static final BooleanProperty OPENED = BooleanProperty.m_61465_("opened");

    // Grid dimensions the crate occupies, relative to the crate's main blockstate
    public static final int WIDTH = 2;
    public static final int DEPTH = 2;
    public static final int HEIGHT = 2;
    /**
     * Eight cells; part loops and the shape cache are sized from this.
     */
    public static final int CELLS = WIDTH * DEPTH * HEIGHT;

    // Vehicles the crate can carry
    private static final Set<ResourceLocation> VEHICLES = Set.of(
        new ResourceLocation("vehicle_restored", "tank")
    );

    // Bounds of the facing-direction blockstate model
    private static final double[] CLOSED = {0, 0, 0, 32, 24, 32};
    /**
     * Same footprint as CLOSED but only 5 units high; getCrateShape divides every entry by 16, so
     * 32 spans two blocks.
     */
    private static final double[] OPEN = {0, 0, 0, 32, 5, 32};

    /**
     * Shape cache indexed by opened (0 or 1), facing index and part; entries start null and
     * getCrateShape fills each on first use.
     */
    private final VoxelShape[][][] shapes = new VoxelShape[2][4][CELLS];

    public MilitaryCrateBlock()
    {
        // Two of the state predicates are fixed to false for every state and position.
        this(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60918_(SoundType.f_56736_)
            .m_60913_(2.0F, 3.0F)
            .m_60955_()
            .m_60960_((state, level, pos) -> false)
            .m_60971_((state, level, pos) -> false)
            .m_278166_(PushReaction.BLOCK));
    }

    protected MilitaryCrateBlock(BlockBehaviour.Properties properties)
    {
        super(properties);
        // Default state is the closed main cell facing NORTH; FACING, PART and OPENED must already
        // be registered by m_7926_.
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(PART, 0).m_61124_(OPENED, false));
    }

    /**
     * Checks if this crate carries a vehicle
     *
     * @param vehicle the vehicle the crate holds
     * @return true if it can carry the vehicle
     */
    public static boolean carries(ResourceLocation vehicle)
    {
        // VEHICLES is built with Set.of, so the carried vehicles are fixed once the class loads.
        return VEHICLES.contains(vehicle);
    }

    /**
     * Checks if this crate carries a vehicle
     *
     * @param vehicle the vehicle the crate holds
     * @return true if it can carry the vehicle
     */
    protected boolean carriesVehicle(ResourceLocation vehicle)
    {
        // Instance hook over the static check so a subclass can accept a different set;
        // fillItemCategory goes through it.
        return carries(vehicle);
    }

    protected double[] getOpenBox()
    {
        // Returns the shared array itself, so callers must not change it; getCrateShape only reads
        // it.
        return OPEN;
    }

    // Number of block layers around the footprint that must be free to open the crate
    protected int getClearanceHeight()
    {
        return 1;
    }

    public static ItemStack create(ResourceLocation vehicle, int color, ItemStack engine, ItemStack wheel)
    {
        // Builds the item through VehicleCrateBlock's shared routine, always for the block held in
        // ModBlocks.MILITARY_CRATE.
        return VehicleCrateBlock.createIn(ModBlocks.MILITARY_CRATE.get(), vehicle, color, engine, wheel);
    }

    @Override
    public void fillItemCategory(NonNullList<ItemStack> items)
    {
        // One stack per registered vehicle this crate accepts; a vehicle it does not carry adds
        // nothing.
        for(ResourceLocation vehicle : VehicleCrateBlock.REGISTERED_CRATES)
        {
            if(this.carriesVehicle(vehicle))
            {
                CompoundTag tileEntityTag = new CompoundTag();
                // The vehicle id and a Creative flag are nested under BlockEntityTag on the stack.
                tileEntityTag.m_128359_("Vehicle", vehicle.toString());
                tileEntityTag.m_128379_("Creative", true);
                CompoundTag blockEntityInfo = new CompoundTag();
                blockEntityInfo.m_128365_("BlockEntityTag", tileEntityTag);
                ItemStack stack = new ItemStack(this);
                stack.m_41751_(blockEntityInfo);
                items.add(stack);
            }
        }
    }

    // The offset of a part relative to the crate's main blockstate
    public static BlockPos offset(Direction facing, int part)
    {
        // Decodes the index as a mixed-radix number: part 5 gives right 1, back 0, up 1, and part
        // 6 gives right 0, back 1, up 1.
        int right = part % WIDTH;
        int back = (part / WIDTH) % DEPTH;
        int up = part / (WIDTH * DEPTH);
        // r and b are the grid's two horizontal axes, both derived from facing; every cell sits at
        // non-negative steps along them from the main cell.
        Direction r = facing.m_122428_();
        Direction b = facing.m_122424_();
        // Only x and z use r and b, while up maps straight to y; the result is relative and must
        // be added to the main position.
        return new BlockPos(r.m_122429_() * right + b.m_122429_() * back, up, r.m_122431_() * right + b.m_122431_() * back);
    }

    public static BlockPos getMainPos(BlockPos pos, BlockState state)
    {
        // Undoes offset by subtracting it, so a cell's FACING and PART must still match what it
        // was placed with for this to reach part 0.
        return pos.m_121996_(offset(state.m_61143_(FACING), state.m_61143_(PART)));
    }

    public static boolean isMain(BlockState state)
    {
        // Part 0 is the cell that owns the block entity and the visible model.
        return state.m_61143_(PART) == 0;
    }

    // Centre of the footprint, at the base level of the main part
    public static Vec3 getCentre(BlockPos main, Direction facing)
    {
        Direction r = facing.m_122428_();
        Direction b = facing.m_122424_();
        // With a 2 by 2 footprint the centre lies half a block past the main cell's centre along
        // both r and b; y stays at the main cell's base.
        return new Vec3(main.m_123341_() + 0.5 + (r.m_122429_() + b.m_122429_()) * 0.5, main.m_123342_(), main.m_123343_() + 0.5 + (r.m_122431_() + b.m_122431_()) * 0.5);
    }

    // Converts a local blockstate model position interpreted at facing = NORTH, to a world position
    public static Vec3 toWorld(BlockPos main, Direction facing, double x, double y, double z)
    {
        // p holds the rotated x and z relative to the main cell; y is added without rotation.
        double[] p = toMainCell(facing, x, z);
        return new Vec3(main.m_123341_() + p[0], main.m_123342_() + y, main.m_123343_() + p[1]);
    }

    // Maps a point in block model space (facing north) onto the footprint of the main cell
    private static double[] toMainCell(Direction facing, double x, double z)
    {
        // The angle comes from the facing's value, negated; a value of 0 leaves the point
        // unrotated.
        double angle = Math.toRadians(-facing.m_122435_());
        double px = x - 0.5;
        // Rotates about (0.5, 1.5) in model space, then moves the pivot to (0.5, 0.5), the main
        // cell's centre. With a zero angle (2, 2) becomes (2, 1); at 180 degrees it becomes (-1,
        // 0).
        double pz = z - 1.5;
        return new double[] {px * Math.cos(angle) + pz * Math.sin(angle) + 0.5, -px * Math.sin(angle) + pz * Math.cos(angle) + 0.5};
    }

    private VoxelShape getCrateShape(boolean opened, Direction facing, int part)
    {
        int o = opened ? 1 : 0;
        // The cache holds only 4 facing entries, so this index has to stay within 0 to 3.
        int f = facing.m_122416_();
        if(this.shapes[o][f][part] == null)
        {
            double[] box = opened ? this.getOpenBox() : CLOSED;
            BlockPos cell = offset(facing, part);
            // Both footprint corners are rotated; rotation can swap which one is smaller, hence
            // the min and max taken below.
            double[] a = toMainCell(facing, box[0] / 16.0, box[2] / 16.0);
            double[] b = toMainCell(facing, box[3] / 16.0, box[5] / 16.0);
            // Subtracting the cell offset expresses the whole crate box relative to this part, so
            // every cell reports the same box in the world. For an upper part (up 1) the closed
            // box runs from y -1 to 0.5, the open one from -1 to -0.6875.
            this.shapes[o][f][part] = Shapes.m_83048_(Math.min(a[0], b[0]) - cell.m_123341_(), box[1] / 16.0 - cell.m_123342_(), Math.min(a[1], b[1]) - cell.m_123343_(), Math.max(a[0], b[0]) - cell.m_123341_(), box[4] / 16.0 - cell.m_123342_(), Math.max(a[1], b[1]) - cell.m_123343_());
        }
        return this.shapes[o][f][part];
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        // The shape depends only on OPENED, FACING and PART, so it always comes from the cache and
        // never from the block entity.
        return this.getCrateShape(state.m_61143_(OPENED), state.m_61143_(FACING), state.m_61143_(PART));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context)
    {
        // The grid axes follow this facing, so the loop below checks exactly the cells m_6402_
        // later fills.
        Direction facing = context.m_8125_().m_122424_();
        Level level = context.m_43725_();
        BlockPos main = context.m_8083_();
        for(int part = 1; part < CELLS; part++) //Main cell is handled afterwards
        {
            BlockPos pos = main.m_121955_(offset(facing, part));
            // Any of the seven extra cells failing a check returns null: a y at or above the
            // level's bound, a position the border object rejects, or a state that rejects this
            // placement context.
            if(pos.m_123342_() >= level.m_151558_() || !level.m_6857_().m_61937_(pos) || !level.m_8055_(pos).m_60629_(context))
            {
                return null;
            }
        }
        // All extra cells passed, so the main cell starts closed as part 0.
        return this.m_49966_().m_61124_(FACING, facing).m_61124_(PART, 0).m_61124_(OPENED, false);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack)
    {
        if(level.m_5776_())
            return;
        // Copies the main state with each PART from 1 to 7, so every cell shares FACING and
        // OPENED; m_5573_ already checked these positions.
        for(int part = 1; part < CELLS; part++)
        {
            level.m_7731_(pos.m_121955_(offset(state.m_61143_(FACING), part)), state.m_61124_(PART, part), 3);
        }
        // When the placer is a Player and player.m_7500_() holds, the crate is opened at once,
        // still subject to canOpen; the main state is re-read from the level.
        if(placer instanceof Player player && player.m_7500_())
        {
            this.openCrate(level, pos, level.m_8055_(pos), player);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result)
    {
        // Only a wrench used on a top face opens the crate; any cell may be clicked, since the
        // main position is resolved from its PART.
        if(result.m_82434_() == Direction.UP && player.m_21120_(hand).m_41720_() == ModItems.WRENCH.get())
        {
            BlockPos mainPos = getMainPos(pos, state);
            BlockState mainState = level.m_8055_(mainPos);
            // The main cell may already be gone or replaced, in which case nothing opens, and the
            // change is made only where level.m_5776_() is false.
            if(mainState.m_60713_(this) && !level.m_5776_())
            {
                this.openCrate(level, mainPos, mainState, player);
            }
            // Any wrench click on a top face returns the m_19078_ result, even when the crate
            // stays shut; other items fall through with PASS.
            return InteractionResult.m_19078_(level.m_5776_());
        }
        return InteractionResult.PASS;
    }

    // The ring of blocks around the footprint (corners excluded) must be free to open the crate
    private boolean canOpen(Level level, BlockPos main, BlockState state)
    {
        // An already opened crate cannot be opened again, so repeat wrench clicks do nothing.
        if(state.m_61143_(OPENED))
            return false;
        Direction facing = state.m_61143_(FACING);
        Direction r = facing.m_122428_();
        Direction b = facing.m_122424_();
        for(int right = -1; right <= WIDTH; right++)
        {
            for(int back = -1; back <= DEPTH; back++)
            {
                // The XOR keeps edge cells and drops corners and interior: right=-1, back=0 is
                // true; right=-1, back=-1 has both sides true, so false; right=0, back=0 has both
                // false. For 2 by 2 this leaves eight cells.
                boolean border = (right == -1 || right == WIDTH) != (back == -1 || back == DEPTH); //Only checks the border
                if(border)
                {
                    // Tests getClearanceHeight layers upward from the main cell's y; with 1, only
                    // the main cell's own layer is checked.
                    for(int h = 0; h < this.getClearanceHeight(); h++)
                    {
                        BlockPos pos = main.m_7918_(r.m_122429_() * right + b.m_122429_() * back, h, r.m_122431_() * right + b.m_122431_() * back);
                        BlockState other = level.m_8055_(pos);
                        // A cell blocks opening unless m_60795_() or m_247087_() is true for its
                        // state.
                        if(!other.m_60795_() && !other.m_247087_())
                        {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private void openCrate(Level level, BlockPos main, BlockState state, Player player)
    {
        if(!this.canOpen(level, main, state))
            return;

        if(level.m_7702_(main) instanceof VehicleCrateTileEntity crate)
        {
            // The block entity decides whether to open, given the player's m_20148_() value.
            crate.open(player.m_20148_());
            // The crate may refuse to open
            if(!crate.isOpened())
                return;

            // Every cell is flagged so each one reports the open shape; cells no longer holding
            // this block are skipped.
            for(int part = 0; part < CELLS; part++)
            {
                BlockPos pos = main.m_121955_(offset(state.m_61143_(FACING), part));
                BlockState cell = level.m_8055_(pos);
                if(cell.m_60713_(this))
                {
                    level.m_7731_(pos, cell.m_61124_(OPENED, true), 2);
                }
            }
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player)
    {
        // Breaking a non-main cell when player.m_7500_() is false still yields the crate's drops,
        // taken from the main cell with its block entity, since only part 0 holds one.
        if(!level.m_5776_() && !isMain(state) && !player.m_7500_())
        {
            BlockPos main = getMainPos(pos, state);
            BlockState mainState = level.m_8055_(main);
            if(mainState.m_60713_(this))
            {
                Block.m_49881_(mainState, level, main, level.m_7702_(main), player, player.m_21205_());
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving)
    {
        // super runs on every replacement; the rest applies only when the block type changes, so
        // toggling OPENED keeps the other cells.
        super.m_6810_(state, level, pos, newState, isMoving);
        if(state.m_60713_(newState.m_60734_()))
            return;

        BlockPos main = getMainPos(pos, state);
        // Clears each other cell still holding this block; cells already cleared are skipped,
        // which stops the chain when each cleared cell runs this method in turn.
        for(int part = 0; part < CELLS; part++)
        {
            BlockPos other = main.m_121955_(offset(state.m_61143_(FACING), part));
            if(!other.equals(pos) && level.m_8055_(other).m_60713_(this))
            {
                level.m_7731_(other, Blocks.f_50016_.m_49966_(), 35);
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state)
    {
        // Only part 0 draws a model; the other cells are invisible and only contribute their
        // shape.
        return isMain(state) ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos)
    {
        // Returns true for every state and position, as the two overrides below also return fixed
        // values.
        return true;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos)
    {
        return 1.0F;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader reader, BlockPos pos)
    {
        return true;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Only part 0 gets a MilitaryCrateTileEntity; other cells have none, so crate data must be
        // reached through getMainPos.
        return isMain(state) ? new MilitaryCrateTileEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        // Ticks only for the MILITARY_CRATE type, which only part 0 ever has.
        return createTicker(type, ModTileEntities.MILITARY_CRATE.get(), (blockLevel, blockPos, blockState, blockEntity) -> blockEntity.tick());
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter reader, List<Component> list, TooltipFlag flag)
    {
        // Tooltip text is built by VehicleCrateBlock from the stack and this block's m_7705_()
        // key, replacing ObjectBlock's info text.
        VehicleCrateBlock.appendCrateText(stack, list, this.m_7705_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        super.m_7926_(builder);
        // All three must be registered before the constructor sets them in the default state.
        builder.m_61104_(FACING, PART, OPENED);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation)
    {
        // Only FACING changes; PART and OPENED are kept.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror)
    {
        // Mirroring is applied as the rotation the mirror gives for the current FACING.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
