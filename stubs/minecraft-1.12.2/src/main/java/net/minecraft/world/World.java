// Stand-in for Minecraft 1.12.2's World: block states in a map, tile entities, entities in a list, and ticking.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import javax.annotation.Nullable;
import java.util.*;

public abstract class World
{
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private long totalWorldTime;

    protected World(WorldProvider provider, boolean client)
    {
        this.field_73011_w = provider;
        this.field_72995_K = client;
    }

    public IBlockState func_180495_p(BlockPos pos)
    {
        IBlockState state = this.blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public boolean func_175623_d(BlockPos pos)
    {
        IBlockState state = this.func_180495_p(pos);
        return state.func_177230_c().isAir(state, this, pos);
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state)
    {
        return this.func_180501_a(pos, state, 3);
    }

    /**
     * Sets the state; flag 2 sends the change to the clients. Makes or drops the tile entity as the block asks.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags)
    {
        // Flag 1 updates no neighbours here, and neither breakBlock nor onBlockAdded is called,
        // unlike Minecraft.
        pos = pos.func_185334_h();
        IBlockState old = this.func_180495_p(pos);
        if(old == state)
            return false;
        if(state.func_177230_c() == Blocks.field_150350_a)
            this.blocks.remove(pos);
        else
            this.blocks.put(pos, state);
        if(old.func_177230_c() != state.func_177230_c() && old.func_177230_c().hasTileEntity(old))
            this.func_175713_t(pos);
        if(state.func_177230_c().hasTileEntity(state) && this.func_175625_s(pos) == null)
        {
            TileEntity tileEntity = state.func_177230_c().createTileEntity(this, state);
            if(tileEntity != null)
                this.func_175690_a(pos, tileEntity);
        }
        if((flags & 2) != 0)
            this.func_184138_a(pos, old, state, flags);
        return true;
    }

    public boolean func_175698_g(BlockPos pos)
    {
        return this.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
    }

    /**
     * Tells the clients of a changed block (a server world sends it; nothing here).
     */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {}

    @Nullable
    public TileEntity func_175625_s(BlockPos pos)
    {
        return this.tileEntities.get(pos);
    }

    /**
     * A null tile entity here removes the one at pos, whereas Minecraft leaves it in place.
     */
    public void func_175690_a(BlockPos pos, @Nullable TileEntity tileEntity)
    {
        pos = pos.func_185334_h();
        this.func_175713_t(pos);
        if(tileEntity != null)
        {
            tileEntity.func_145834_a(this);
            tileEntity.func_174878_a(pos);
            tileEntity.func_145829_t();
            this.tileEntities.put(pos, tileEntity);
            this.field_147482_g.add(tileEntity);
        }
    }

    public void func_175713_t(BlockPos pos)
    {
        TileEntity tileEntity = this.tileEntities.remove(pos);
        if(tileEntity != null)
        {
            tileEntity.func_145843_s();
            this.field_147482_g.remove(tileEntity);
        }
    }

    public void func_175646_b(BlockPos pos, TileEntity unusedTileEntity) {}

    /**
     * This stub always adds the entity and returns true; Minecraft can refuse one, for example
     * when its chunk is not loaded.
     */
    public boolean func_72838_d(Entity entity)
    {
        if(entity instanceof EntityPlayer)
            this.field_73010_i.add((EntityPlayer) entity);
        this.field_72996_f.add(entity);
        return true;
    }

    @Nullable
    public Entity func_73045_a(int id)
    {
        for(Entity entity : this.field_72996_f)
            if(entity.func_145782_y() == id)
                return entity;
        return null;
    }

    /**
     * Spectators are included here; Minecraft leaves them out.
     */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box)
    {
        List<T> list = new ArrayList<>();
        for(Entity entity : this.field_72996_f)
            if(clazz.isInstance(entity) && entity.func_174813_aQ().func_72326_a(box))
                list.add(clazz.cast(entity));
        return list;
    }

    public long func_82737_E()
    {
        return this.totalWorldTime;
    }

    /**
     * Advances the world clock.
     */
    public void func_72835_b()
    {
        // Only the clock moves here; Minecraft's tick also updates weather, among other things.
        this.totalWorldTime++;
    }

    /**
     * Updates every entity and ticking tile entity, then drops the dead entities.
     */
    public void func_72939_s()
    {
        for(Entity entity : new ArrayList<>(this.field_72996_f))
        {
            if(!entity.field_70128_L && entity.func_184187_bx() == null)
            {
                entity.func_70071_h_();
                // Passengers are only positioned here, never ticked, whereas Minecraft ticks each
                // passenger after its mount.
                for(Entity passenger : entity.func_184188_bt())
                    entity.func_184232_k(passenger);
            }
        }
        this.field_72996_f.removeIf(entity -> entity.field_70128_L);
        this.field_73010_i.removeIf(entity -> entity.field_70128_L);
        for(TileEntity tileEntity : new ArrayList<>(this.field_147482_g))
            if(tileEntity instanceof ITickable && !tileEntity.func_145837_r())
                ((ITickable) tileEntity).func_73660_a();
    }

    /**
     * Spectators are included here too; Minecraft leaves them out.
     */
    public List<Entity> func_72839_b(@Nullable Entity excluded, AxisAlignedBB box)
    {
        List<Entity> list = new ArrayList<>();
        for(Entity entity : this.field_72996_f)
            if(entity != excluded && entity.func_174813_aQ().func_72326_a(box))
                list.add(entity);
        return list;
    }

    /**
     * Plays a world event such as a block breaking (its sound and particles do nothing here).
     */
    public void func_175718_b(int type, BlockPos pos, int data) {}

    /**
     * Block-break progress, sounds and particles all do nothing in this stub.
     */
    public void func_175715_c(int breakerId, BlockPos pos, int progress) {}

    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters) {}
}
