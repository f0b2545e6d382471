// Stand-in for Minecraft 1.20.1's Level: block states and block entities in maps, entities by id, ticked in order.
package net.minecraft.world.level;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor
{
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();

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

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags)
    {
        if(state.m_60795_())
            this.blocks.remove(pos);
        else
            this.blocks.put(pos, state);
        return true;
    }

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

    /** Stand-in only: the entities in this level. */
    public Collection<Entity> getEntities()
    {
        return this.entities.values();
    }
}
