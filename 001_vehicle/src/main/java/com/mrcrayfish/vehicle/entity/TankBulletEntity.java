/*
 * A tank-fired bullet with a fixed lifetime, moved by hand each tick: the position steps by the
 * motion, and then GRAVITY is taken off the vertical motion. The long constructor records the
 * shooter, the firing tank's id, the damage and the HEAVY flag. writeSpawnData and readSpawnData
 * carry the motion and the tank id to the client copy. Each tick runs a hit test with m_5603_ as
 * the filter and draws a client tracer, then either calls m_6532_ or advances the bullet. On a
 * hit, m_5790_ deals damage on the server, and m_6532_ sends impact particles to every player
 * before removal.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.client.particle.TankEffects;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModParticles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;

public class TankBulletEntity extends Projectile implements IEntityAdditionalSpawnData
{
    /**
     * HEAVY is registered with a false default in m_8097_, and the constructor or the saved tag
     * overrides it; the tracer reads it on the client.
     */
    private static final EntityDataAccessor<Boolean> HEAVY = SynchedEntityData.m_135353_(TankBulletEntity.class, EntityDataSerializers.f_135035_);
    public static final double GRAVITY = 0.01;
    private static final int MAX_LIFE = 40;

    /**
     * Stays -1 unless the long constructor or readSpawnData sets it.
     */
    private int tankId = -1;
    private float damage = 4.0F;
    private int life;

    public TankBulletEntity(EntityType<? extends TankBulletEntity> type, Level level)
    {
        super(type, level);
    }

    public TankBulletEntity(Level level, Entity shooter, Entity tank, Vec3 position, Vec3 motion, float damage, boolean heavy)
    {
        this(ModEntities.TANK_BULLET.get(), level);
        this.m_5602_(shooter);
        this.tankId = tank.m_19879_();
        this.damage = damage;
        this.f_19804_.m_135381_(HEAVY, heavy);
        this.m_146884_(position);
        this.m_20256_(motion);
        this.m_37283_();
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(HEAVY, false);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer)
    {
        // The field order written here must match the order readSpawnData reads: three doubles for
        // motion, then the int tank id.
        Vec3 motion = this.m_20184_();
        buffer.writeDouble(motion.f_82479_);
        buffer.writeDouble(motion.f_82480_);
        buffer.writeDouble(motion.f_82481_);
        buffer.writeInt(this.tankId);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer)
    {
        this.m_20334_(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
        this.tankId = buffer.readInt();
        this.m_37283_();
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // The pre-increment with life starting at 0 lets ticks 1 to 40 run; the 41st call takes
        // this early return.
        if(++this.life > MAX_LIFE)
        {
            this.m_146870_();
            return;
        }

        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        Vec3 startPos = this.m_20182_();
        Vec3 motion = this.m_20184_();
        // The end point is the hit location, or else start plus motion: start (0,64,0) with motion
        // (2,0,0) and a miss gives (2,64,0).
        Vec3 endPos = hitResult.m_6662_() != HitResult.Type.MISS ? hitResult.m_82450_() : startPos.m_82549_(motion);

        if(this.m_9236_().m_5776_())
        {
            // The tracer runs from start to endPos, so on a hit it stops at the impact point
            // rather than at the full step.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TankEffects.bulletTracer(this.m_9236_(), startPos, endPos, this.f_19804_.m_135370_(HEAVY)));
        }

        // On a hit the bullet neither moves nor gains gravity; m_6532_ handles it and ends the
        // tick.
        if(hitResult.m_6662_() != HitResult.Type.MISS)
        {
            this.m_6532_(hitResult);
            return;
        }

        this.m_146884_(endPos);
        // Gravity is applied after the move, so it shapes the next step: vertical motion 0 becomes
        // -0.01, then -0.02.
        this.m_20256_(motion.m_82520_(0, -GRAVITY, 0));
        this.m_37283_();
    }

    /* Never hits the tank that fired it or anything riding that tank */
    @Override
    protected boolean m_5603_(Entity entity)
    {
        // The id is compared first, so the tank itself is excluded even when the lookup below
        // returns null.
        if(entity.m_19879_() == this.tankId)
        {
            return false;
        }
        Entity tank = this.m_9236_().m_6815_(this.tankId);
        if(tank != null && entity.m_20201_() == tank)
        {
            return false;
        }
        // VehicleEntity targets are accepted even when the base filter would reject them.
        return super.m_5603_(entity) || entity instanceof VehicleEntity;
    }

    @Override
    protected void m_5790_(EntityHitResult result)
    {
        // Damage is dealt only when m_5776_ is false; the client copy of the bullet deals none.
        if(!this.m_9236_().m_5776_())
        {
            Entity owner = this.m_19749_();
            result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, owner), this.damage);
        }
    }

    @Override
    protected void m_6532_(HitResult result)
    {
        super.m_6532_(result);

        if(this.m_9236_() instanceof ServerLevel level)
        {
            Vec3 position = result.m_82450_();
            // The default normal points back along the flight direction; a block hit replaces it
            // with the struck face's direction.
            Vec3 normal = this.m_20184_().m_82541_().m_82490_(-1.0);
            if(result instanceof BlockHitResult blockHitResult)
            {
                normal = Vec3.m_82528_(blockHitResult.m_82434_().m_122436_());
            }

            for(ServerPlayer player : level.m_6907_())
            {
                // The normal is passed in the three offset slots, with a count of 0, once per
                // player in the level.
                level.m_8624_(player, ModParticles.TANK_BULLET_IMPACT.get(), true, position.f_82479_, position.f_82480_, position.f_82481_, 0, normal.f_82479_, normal.f_82480_, normal.f_82481_, 1);
            }
        }

        // This is outside the ServerLevel check, so it runs on both sides after any hit.
        this.m_146870_();
    }

    @Override
    public boolean m_6783_(double distance)
    {
        // The argument is compared with 65536, which is 256 squared.
        return distance < 256 * 256;
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        tag.m_128405_("Life", this.life);
        tag.m_128350_("Damage", this.damage);
        tag.m_128379_("Heavy", this.f_19804_.m_135370_(HEAVY));
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.life = tag.m_128451_("Life");
        this.damage = tag.m_128457_("Damage");
        this.f_19804_.m_135381_(HEAVY, tag.m_128471_("Heavy"));
    }
}
