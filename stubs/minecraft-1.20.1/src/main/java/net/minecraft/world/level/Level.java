// Stand-in for Minecraft 1.20.1's Level: block states and block entities in maps, entities by id, ticked in order, block collisions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor
{
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));

    /** isClientSide */
    public final boolean f_46443_;
    private final DamageSources damageSources = new DamageSources();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected long gameTime;
    private final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension)
    {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
    }

    /** isClientSide */
    public boolean m_5776_()
    {
        return this.f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_()
    {
        return this.dimension;
    }

    @Override
    public BlockState m_8055_(BlockPos pos)
    {
        return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * setBlock: on the server the old block is told it is removed and the new one that it is placed; a block with a
     * block entity gets one, made by its EntityBlock; flag 2 sends the change to clients; without flag 16 the
     * neighbours update their shapes.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags)
    {
        BlockState old = this.m_8055_(pos);
        if(old.equals(state))
            return false;
        if(state.m_60795_())
            this.blocks.remove(pos);
        else
            this.blocks.put(pos, state);
        if(!this.f_46443_)
            old.m_60753_(this, pos, state, (flags & 64) != 0);
        else if(!old.m_60713_(state.m_60734_()) && old.m_155947_())
            this.m_46747_(pos);
        if(!this.m_8055_(pos).m_60713_(state.m_60734_()))
            return false;
        if(!this.f_46443_)
            state.m_60696_(this, pos, old, (flags & 64) != 0);
        if(state.m_155947_())
        {
            BlockEntity blockEntity = this.blockEntities.get(pos);
            if(blockEntity == null)
            {
                blockEntity = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if(blockEntity != null)
                    this.m_151523_(blockEntity);
            }
            else
            {
                blockEntity.m_155250_(state);
            }
        }
        if((flags & 2) != 0)
            this.m_7260_(pos, old, state, flags);
        if((flags & 16) == 0)
        {
            for(Direction direction : Direction.values())
            {
                BlockPos neighbourPos = pos.m_121945_(direction);
                BlockState neighbour = this.m_8055_(neighbourPos);
                this.m_7731_(neighbourPos, neighbour.m_60728_(direction.m_122424_(), state, this, neighbourPos, pos), flags & ~32);
            }
        }
        return true;
    }

    /** sendBlockUpdated: the server sends the change to its players; nothing on a client */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos)
    {
        BlockEntity blockEntity = this.blockEntities.remove(pos);
        if(blockEntity != null)
            blockEntity.m_7651_();
    }

    /** tickBlockEntities: runs the ticker each block entity's block gives for this side */
    public void m_46463_()
    {
        for(BlockEntity blockEntity : List.copyOf(this.blockEntities.values()))
        {
            BlockState state = blockEntity.m_58900_();
            if(blockEntity.m_58901_() || !(state.m_60734_() instanceof EntityBlock block))
                continue;
            tick(block.m_142354_(this, state, blockEntity.m_58903_()), blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(@Nullable BlockEntityTicker<T> ticker, BlockEntity blockEntity)
    {
        if(ticker != null)
            ticker.m_155252_(this, blockEntity.m_58899_(), blockEntity.m_58900_(), (T) blockEntity);
    }

    /** getGameTime */
    public long m_46467_()
    {
        return this.gameTime;
    }

    /** getMaxBuildHeight */
    public int m_151558_()
    {
        return 320;
    }

    /** getWorldBorder */
    public WorldBorder m_6857_()
    {
        return this.worldBorder;
    }

    /** getRecipeManager */
    public abstract RecipeManager m_7465_();

    /** playSound: nothing is heard; the stand-in keeps the sound */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        this.playedSounds.add(sound);
    }

    /** playSound at the centre of the block */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        this.m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** Stand-in only: the sounds played in this level, in order. */
    public List<SoundEvent> getPlayedSounds()
    {
        return this.playedSounds;
    }

    /** playLocalSound (sounds do nothing here) */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}

    /** addParticle (particles do nothing here) */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state)
    {
        return this.m_7731_(pos, state, 3);
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos)
    {
        return this.blockEntities.get(pos);
    }

    /** getGameRules */
    public GameRules m_46469_()
    {
        return this.gameRules;
    }

    /** mayInteract: no spawn protection or world border in the stand-in */
    public boolean m_7966_(Player player, BlockPos pos)
    {
        return true;
    }

    /** noCollision: no block's collision shape meets the box */
    public boolean m_45756_(Entity entity, AABB box)
    {
        for(Map.Entry<BlockPos, BlockState> entry : this.blocks.entrySet())
        {
            BlockPos pos = entry.getKey();
            for(double[] bounds : entry.getValue().m_60812_(this, pos).boxes())
            {
                if(box.m_82381_(new AABB(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]).m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
                    return false;
            }
        }
        return true;
    }

    /** getEntity */
    @Nullable
    public Entity m_6815_(int id)
    {
        return this.entities.get(id);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity)
    {
        this.entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Stand-in only: takes an entity out of this level. */
    public void removeEntity(Entity entity)
    {
        this.entities.remove(entity.m_19879_(), entity);
    }

    /** Stand-in only: ticks every entity that rides nothing, then its passengers, and drops removed entities (as the levels' tick does). */
    protected void tickEntities()
    {
        for(Entity entity : List.copyOf(this.entities.values()))
        {
            if(!entity.m_213877_() && entity.m_20202_() == null)
            {
                entity.m_8119_();
                this.tickPassengers(entity);
            }
        }
        this.entities.values().removeIf(Entity::m_213877_);
    }

    private void tickPassengers(Entity vehicle)
    {
        for(Entity passenger : vehicle.m_20197_())
        {
            passenger.m_6083_();
            this.tickPassengers(passenger);
        }
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box)
    {
        return this.entities.values().stream().filter(entity -> type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)).map(type::cast).toList();
    }

    /** damageSources */
    public DamageSources m_269111_()
    {
        return this.damageSources;
    }

    /** broadcastEntityEvent: only the server sends entity events */
    public void m_7605_(Entity entity, byte event) {}

    /** clip: the first block that is not air (taken as a full cube) along the segment */
    public BlockHitResult m_45547_(ClipContext context)
    {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] span = new double[3];
        for(int axis = 0; axis < 3; axis++)
        {
            cell[axis] = (int) Math.floor(start[axis]);
            step[axis] = delta[axis] > 0 ? 1 : delta[axis] < 0 ? -1 : 0;
            span[axis] = step[axis] == 0 ? Double.MAX_VALUE : Math.abs(1 / delta[axis]);
            next[axis] = step[axis] == 0 ? Double.MAX_VALUE : (step[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis]) * span[axis];
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        Direction face = null;
        double t = 0;
        while(t <= 1)
        {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if(!this.m_8055_(pos).m_60795_())
            {
                Vec3 at = new Vec3(start[0] + delta[0] * t, start[1] + delta[1] * t, start[2] + delta[2] * t);
                return new BlockHitResult(at, face != null ? face : Direction.UP, pos, face == null);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            cell[axis] += step[axis];
            next[axis] += span[axis];
            face = faces[axis][step[axis] > 0 ? 1 : 0];
        }
        return BlockHitResult.m_82426_(to, Direction.UP, new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
    }

    /** getEntities: every other entity still in the level whose box meets the area and that the filter takes */
    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> filter)
    {
        return this.entities.values().stream().filter(entity -> entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(area) && filter.test(entity)).toList();
    }

    /** Stand-in only: the entities in this level. */
    public Collection<Entity> getEntities()
    {
        return this.entities.values();
    }

    /** setBlockEntity */
    public void m_151523_(BlockEntity blockEntity)
    {
        blockEntity.m_142339_(this);
        this.blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }
}
