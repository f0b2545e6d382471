// Stand-in for Minecraft 1.20.1's BlockState: a block with values for its properties (equal when block and values are), and its fluid.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState
{
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values)
    {
        this.owner = owner;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_()
    {
        return this.owner;
    }

    /** getFluidState */
    public FluidState m_60819_()
    {
        // Only a liquid block gives a fluid here, and always the fluid's default state; the game
        // also gives waterlogged blocks their fluid and takes the state from the liquid's level.
        return (this.owner instanceof LiquidBlock liquid ? liquid.getFluid() : Fluids.f_76191_).m_76145_();
    }

    /** is */
    public boolean m_60713_(Block block)
    {
        return this.owner == block;
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property)
    {
        Comparable<?> value = this.values.get(property);
        if(value == null)
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        return (T) value;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value)
    {
        if(!this.values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        if(!property.m_6908_().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(this.values);
        values.put(property, value);
        // A new state is built on each call, where the game hands back one shared instance for
        // each combination of values, so states must be compared with equals here, not with ==.
        return new BlockState(this.owner, values);
    }

    /** getProperties */
    public Collection<Property<?>> m_61147_()
    {
        return this.values.keySet();
    }

    /** rotate */
    public BlockState m_60717_(Rotation rotation)
    {
        return this.owner.m_6843_(this, rotation);
    }

    /** isAir */
    public boolean m_60795_()
    {
        // Only the one block tested here counts as air; the game counts every block whose
        // properties mark it as air.
        return this.owner == net.minecraft.world.level.block.Blocks.f_50016_;
    }

    /** getMapColor: the block's */
    public MapColor m_284242_(BlockGetter level, BlockPos pos)
    {
        return this.m_60734_().properties.mapColor;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof BlockState other && other.owner == this.owner && other.values.equals(this.values);
    }

    @Override
    public int hashCode()
    {
        return 31 * System.identityHashCode(this.owner) + this.values.hashCode();
    }

    @Override
    public String toString()
    {
        return this.owner + this.values.toString();
    }

    /** hasBlockEntity */
    public boolean m_155947_()
    {
        return this.m_60734_() instanceof EntityBlock;
    }

    /** requiresCorrectToolForDrops */
    public boolean m_60834_()
    {
        return this.m_60734_().properties.requiresCorrectToolForDrops;
    }

    /** is: in the tag */
    public boolean m_204336_(TagKey<Block> tag)
    {
        return ForgeRegistries.BLOCKS.tags().getTag(tag).contains(this.m_60734_());
    }

    /** canBeReplaced: air and liquids */
    public boolean m_247087_()
    {
        // Only air and liquids give way here; the game reads a replaceable flag from the block's
        // properties.
        return this.m_60795_() || this.m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock;
    }

    /** canBeReplaced */
    public boolean m_60629_(BlockPlaceContext context)
    {
        return this.m_60734_().m_6864_(this, context);
    }

    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos)
    {
        return this.m_60734_().m_7898_(this, level, pos);
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos)
    {
        return this.m_60734_().m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    /** entityInside */
    public void m_60682_(Level level, BlockPos pos, Entity entity)
    {
        this.m_60734_().m_7892_(this, level, pos, entity);
    }

    /** updateShape */
    public BlockState m_60728_(Direction direction, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos)
    {
        return this.m_60734_().m_7417_(this, direction, neighbourState, level, pos, neighbourPos);
    }

    /** onRemove */
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving)
    {
        this.m_60734_().m_6810_(this, level, pos, newState, isMoving);
    }

    /** onPlace */
    public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean isMoving)
    {
        this.m_60734_().m_6807_(this, level, pos, oldState, isMoving);
    }

    /** use */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit)
    {
        return this.m_60734_().m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** getRenderShape */
    public RenderShape m_60799_()
    {
        return this.m_60734_().m_7514_(this);
    }

}
