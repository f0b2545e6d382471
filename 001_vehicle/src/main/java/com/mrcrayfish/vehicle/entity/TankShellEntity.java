/*
 * A tank shell that flies under gravity for up to 200 ticks and explodes on impact. The LIGHT flag
 * selects the explosion power, the sound and the effect size. Movement mirrors the bullet: a hit
 * test runs before each step, then motion is added and GRAVITY is taken off. Shells without the
 * LIGHT flag start a looping flight sound once on the client. m_6532_ builds an explosion that
 * keeps blocks, lets a Forge event cancel its effects, and plays the sound and particles before
 * removal on the server. The life count and the LIGHT flag are the only values stored in the tag.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.client.audio.MovingSoundShellFlight;
import com.mrcrayfish.vehicle.client.particle.TankEffects;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModParticles;
import com.mrcrayfish.vehicle.init.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;

public class TankShellEntity extends Projectile implements IEntityAdditionalSpawnData
{
    /**
     * This synched flag is read on both sides through isLight(); the default is false, and the
     * constructor or the tag sets the real value.
     */
    private static final EntityDataAccessor<Boolean> LIGHT = SynchedEntityData.m_135353_(TankShellEntity.class, EntityDataSerializers.f_135035_);

    /**
     * These are explosion powers: a light shell explodes at half the power of a heavy one.
     */
    private static final float EXPLOSION_POWER = 7.0F;
    private static final float LIGHT_EXPLOSION_POWER = 3.5F;
    /**
     * These values scale the impact normal that is passed to the explosion particle.
     */
    private static final float EFFECT_SIZE = 2.2F;
    private static final float LIGHT_EFFECT_SIZE = 1.0F;
    public static final double GRAVITY = 0.02;
    private static final int MAX_LIFE = 200;

    private int tankId = -1;
    private int life;
    /**
     * This is a client-side guard so that MovingSoundShellFlight.play runs at most once per shell;
     * it is never saved.
     */
    private boolean flightSound;

    public TankShellEntity(EntityType<? extends TankShellEntity> type, Level level)
    {
        super(type, level);
    }

    public TankShellEntity(Level level, Entity shooter, Entity tank, Vec3 position, Vec3 motion, boolean light)
    {
        this(ModEntities.TANK_SHELL.get(), level);
        this.f_19804_.m_135381_(LIGHT, light);
        this.m_5602_(shooter);
        this.tankId = tank.m_19879_();
        this.m_146884_(position);
        this.m_20256_(motion);
        this.faceMotion();
        // Copies the values from m_146909_ and m_146908_ into f_19860_ and f_19859_ right after
        // faceMotion, so both pairs start out equal; readSpawnData repeats this on the client.
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();
    }

    /** Points the shell along its motion at once, where m_37283_ would only turn it part of the way. */
    private void faceMotion()
    {
        Vec3 motion = this.m_20184_();
        this.m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.2957763671875));
        this.m_146926_((float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * 57.2957763671875));
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(LIGHT, false);
    }

    public boolean isLight()
    {
        return this.f_19804_.m_135370_(LIGHT);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer)
    {
        Vec3 motion = this.m_20184_();
        buffer.writeDouble(motion.f_82479_);
        buffer.writeDouble(motion.f_82480_);
        buffer.writeDouble(motion.f_82481_);
        buffer.writeInt(this.tankId);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer)
    {
        // Reads in the same order that writeSpawnData writes: three motion doubles, then the tank
        // id.
        this.m_20334_(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
        this.tankId = buffer.readInt();
        this.faceMotion();
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // Ticks 1 to 200 run; the 201st call takes this early return.
        if(++this.life > MAX_LIFE)
        {
            this.m_146870_();
            return;
        }

        if(this.m_9236_().m_5776_() && !this.flightSound && !this.isLight())
        {
            this.flightSound = true;
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MovingSoundShellFlight.play(this));
        }

        // Unlike the bullet, the shell returns on a hit before any trail is drawn, so trails cover
        // only the ticks where it misses.
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if(hitResult.m_6662_() != HitResult.Type.MISS)
        {
            this.m_6532_(hitResult);
            return;
        }

        Vec3 motion = this.m_20184_();
        Vec3 nextPosition = this.m_20182_().m_82549_(motion);

        if(this.m_9236_().m_5776_())
        {
            // The current position is captured before m_146884_ moves the shell, so the trail
            // spans exactly this tick's step.
            Vec3 prevPosition = this.m_20182_();
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TankEffects.shellTrail(this.m_9236_(), prevPosition, nextPosition, this.isLight()));
        }

        this.m_146884_(nextPosition);
        // Gravity here is 0.02 per tick, twice the bullet's: vertical motion 0.5 becomes 0.48 for
        // the next step.
        this.m_20256_(motion.m_82520_(0, -GRAVITY, 0));
        this.m_37283_();
    }

    /* Never hits the tank that fired it or anything riding that tank */
    @Override
    protected boolean m_5603_(Entity entity)
    {
        if(entity.m_19879_() == this.tankId)
        {
            return false;
        }
        Entity tank = this.m_9236_().m_6815_(this.tankId);
        if(tank != null && entity.m_20201_() == tank)
        {
            return false;
        }
        return super.m_5603_(entity) || entity instanceof VehicleEntity;
    }

    @Override
    protected void m_6532_(HitResult result)
    {
        super.m_6532_(result);

        Vec3 position = result.m_82450_();
        // An upward normal is used for entity hits and for any hit that is not a block hit.
        Vec3 normal = new Vec3(0, 1, 0);
        if(result instanceof EntityHitResult entityHitResult)
        {
            // An entity hit is centred at half the target's height: an entity at y 64 with height
            // 2 explodes at y 65.
            position = entityHitResult.m_82443_().m_20182_().m_82520_(0, entityHitResult.m_82443_().m_20206_() / 2, 0);
        }
        else if(result instanceof BlockHitResult blockHitResult)
        {
            normal = Vec3.m_82528_(blockHitResult.m_82434_().m_122436_());
        }

        if(this.m_9236_() instanceof ServerLevel level)
        {
            boolean light = this.isLight();
            Explosion explosion = new Explosion(level, this, null, null, position.f_82479_, position.f_82480_, position.f_82481_, light ? LIGHT_EXPLOSION_POWER : EXPLOSION_POWER, false, Explosion.BlockInteraction.KEEP);
            // When the Forge event is cancelled, neither explosion step runs, but the sound,
            // particles and removal below still happen.
            if(!ForgeEventFactory.onExplosionStart(level, explosion))
            {
                explosion.m_46061_();
                explosion.m_46075_(false);
            }
            if(light)
            {
                // The pitch is 0.85 plus up to 0.15 from the random float; the heavy branch uses
                // 0.95 plus up to 0.1, at a louder volume.
                level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, SoundEvents.f_11913_, SoundSource.BLOCKS, 5.0F, 0.85F + this.f_19796_.m_188501_() * 0.15F);
            }
            else
            {
                level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, ModSounds.ENTITY_TANK_SHELL_EXPLODE.get(), SoundSource.BLOCKS, 12.0F, 0.95F + this.f_19796_.m_188501_() * 0.1F);
            }

            // For a hit on a block's top face, a heavy shell sends (0, 2.2, 0) and a light shell
            // sends (0, 1, 0).
            Vec3 effect = normal.m_82490_(light ? LIGHT_EFFECT_SIZE : EFFECT_SIZE);
            for(ServerPlayer player : level.m_6907_())
            {
                level.m_8624_(player, ModParticles.TANK_EXPLOSION.get(), true, position.f_82479_, position.f_82480_, position.f_82481_, 0, effect.f_82479_, effect.f_82480_, effect.f_82481_, 1);
            }

            // The shell is removed only inside the server branch; on the client, m_6532_ does not
            // remove it.
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6783_(double distance)
    {
        // Same 256-squared threshold as the bullet.
        return distance < 256 * 256;
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        // The tank id and flightSound are not written; only the life count and the LIGHT flag are
        // saved.
        tag.m_128405_("Life", this.life);
        tag.m_128379_("Light", this.isLight());
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.life = tag.m_128451_("Life");
        this.f_19804_.m_135381_(LIGHT, tag.m_128471_("Light"));
    }
}
