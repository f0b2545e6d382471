// Stand-in for Minecraft 1.20.1's BlockBehaviour: the block properties and the overridable state behaviour.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour
{
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties)
    {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation)
    {
        return state;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror)
    {
        return state;
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        return Shapes.m_83144_();
    }

    /** getCollisionShape */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        return this.hasCollision ? this.m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /** entityInside */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    /** updateShape */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos)
    {
        return state;
    }

    /** onRemove: a block entity goes with its block */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving)
    {
        if(state.m_155947_() && !state.m_60713_(newState.m_60734_()))
            level.m_46747_(pos);
    }

    /** onPlace */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {}

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        return InteractionResult.PASS;
    }

    /** canBeReplaced: air and liquids give way to a placed block */
    public boolean m_6864_(BlockState state, BlockPlaceContext context)
    {
        // Only air and liquid blocks give way here, and the context is ignored; the game also lets
        // blocks whose properties mark them replaceable give way, unless the held item is that
        // block.
        return state.m_60795_() || state.m_60734_() instanceof LiquidBlock;
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos)
    {
        return true;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state)
    {
        return RenderShape.MODEL;
    }

    /** propagatesSkylightDown */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos)
    {
        // Always false here; the game lets sky light down through a block whose shape is not a
        // full cube and that holds no fluid.
        return false;
    }

    /** getShadeBrightness */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos)
    {
        // A fixed 0.2 here; the game gives 0.2 only when the collision shape is a full cube,
        // otherwise 1.0.
        return 0.2F;
    }

    /** getLootTable: blocks/<id>, or none */
    public ResourceLocation m_60589_()
    {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey((Block) this);
        // Gives null for a block with noLootTable, where the game gives the empty loot table's id.
        return this.properties.noLootTable || id == null ? null : new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    /** A state test the properties take. */
    @FunctionalInterface
    public interface StatePredicate
    {
        /** test */
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties
    {
        MapColor mapColor = MapColor.f_283808_;
        boolean hasCollision = true;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;
        SoundType soundType = SoundType.f_56736_;
        boolean canOcclude = true;
        PushReaction pushReaction = PushReaction.NORMAL;

        /** of */
        public static Properties m_284310_()
        {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor color)
        {
            this.mapColor = color;
            return this;
        }

        /** noCollission */
        public Properties m_60910_()
        {
            this.hasCollision = false;
            return this;
        }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance)
        {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength)
        {
            return this.m_60913_(strength, strength);
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_()
        {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** noLootTable */
        public Properties m_222994_()
        {
            this.noLootTable = true;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType)
        {
            this.soundType = soundType;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_()
        {
            this.canOcclude = false;
            return this;
        }

        /** isSuffocating */
        public Properties m_60960_(StatePredicate predicate)
        {
            // The predicate is dropped here, as in isViewBlocking below; the game stores and uses
            // it.
            return this;
        }

        /** isViewBlocking */
        public Properties m_60971_(StatePredicate predicate)
        {
            return this;
        }

        /** pushReaction */
        public Properties m_278166_(PushReaction reaction)
        {
            this.pushReaction = reaction;
            return this;
        }
    }
}
