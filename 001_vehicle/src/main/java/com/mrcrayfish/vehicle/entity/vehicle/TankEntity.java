/*
 * Simulates a tracked tank: the hull drives and pivots, a rate-limited turret and gun chase the
 * controlling player's reported aim, four weapons draw rounds from an item-backed ammo store, and
 * armour plates soak damage per hull face. Each tick onUpdateVehicle slews the turret through
 * updateTurret, counts weapon cooldowns down and, on one side only, decays recoil and hull rock
 * and advances track travel. fire validates a trigger pull, spends a round through takeRound and
 * spawns projectiles placed by the getGunPoint/getTurretPoint geometry chain, then broadcasts an
 * event byte that m_7822_ turns into kick-back and effects. Damage passes through m_6469_,
 * wearArmor and wearPlate before reaching the hull. Container listeners mirror the ammo and armour
 * stores into synced integers, and NBT saves them along with the turret angles.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.client.particle.TankEffects;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.IEngineTier;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.entity.TankBulletEntity;
import com.mrcrayfish.vehicle.entity.TankShellEntity;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.inventory.container.TankAmmoContainer;
import com.mrcrayfish.vehicle.item.ArmorPlateItem;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;

/**
 * Tracked tank: a {@link PoweredVehicleEntity} chassis plus a separately-aimed gun turret,
 * an ammo store and armour plates per hull face.
 *
 * <p>Turret yaw and gun pitch are stored in degrees relative to the hull's forward (+Z) axis.
 */
public class TankEntity extends PoweredVehicleEntity implements HasCustomInventoryScreen
{
    /**
     * Written from turretYaw every tick by the branch of updateTurret that owns the aim; elsewhere
     * turretYaw is slewed toward it at up to 6 degrees per tick.
     */
    private static final EntityDataAccessor<java.lang.Float> TURRET_YAW = SynchedEntityData.m_135353_(TankEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Written from gunPitch alongside TURRET_YAW; followers slew toward it at up to 3 degrees per
     * tick.
     */
    private static final EntityDataAccessor<java.lang.Float> GUN_PITCH = SynchedEntityData.m_135353_(TankEntity.class, EntityDataSerializers.f_135029_);

    /** Rounds available per {@link TankAmmo}, loaded and in store. */
    private static final List<EntityDataAccessor<java.lang.Integer>> AMMO_ROUNDS = Arrays.stream(TankAmmo.values())
            .map(ammo -> SynchedEntityData.m_135353_(TankEntity.class, EntityDataSerializers.f_135028_))
            .toList();

    /** Remaining points per {@link TankArmorFace}, -1 when the face is bare. */
    private static final List<EntityDataAccessor<java.lang.Integer>> ARMOR_POINTS = Arrays.stream(TankArmorFace.values())
            .map(face -> SynchedEntityData.m_135353_(TankEntity.class, EntityDataSerializers.f_135028_))
            .toList();

    /** Horizontal hull footprint for face classification, in tank-local blocks. */
    private static final double HULL_FRONT = 4.1;
    /**
     * Negative because it lies behind the hull centre. With HULL_FRONT the hull's midpoint is (4.1
     * - 3.75) / 2 = 0.175 and its half length is 3.925, both used in getFaceHitBy.
     */
    private static final double HULL_REAR = -3.75;
    /**
     * Compared with the absolute local x of a hit, both for the over-hull test and as the divisor
     * of the side ratio.
     */
    private static final double HULL_HALF_WIDTH = 1.81;
    /**
     * An over-hull hit whose local y is above this counts as striking the TOP face.
     */
    private static final double ROOF_HEIGHT = 2.5;

    /**
     * Event bytes that fire broadcasts and m_7822_ dispatches. EVENT_FIRE also drives the recoil
     * and kick-back.
     */
    public static final byte EVENT_FIRE = 60;
    public static final byte EVENT_COAX = 61;
    /**
     * Launch tubes use EVENT_LIGHT_SHELL plus the tube index, so ids 64 to 75 cover the 12 tubes.
     * Any id outside 60 to 62 and 64 to 75 falls through to the superclass handler.
     */
    public static final byte EVENT_HEAVY_MG = 62;
    /** First launch-tube event id, one per tube. */
    public static final byte EVENT_LIGHT_SHELL = 64;

    /**
     * Pitch limits in degrees. They clamp both the aim reported through setAim and the fallback
     * pitch taken from the driver in updateTurret.
     */
    public static final float MIN_GUN_PITCH = -8f;
    public static final float MAX_GUN_PITCH = 18f;
    /** Turret traverse rate, degrees per tick. */
    public static final float TURRET_SPEED = 3f;
    /** Gun elevation rate, degrees per tick. */
    public static final float GUN_SPEED = 1.5f;
    /** Hull pivot turn rate, degrees per tick, when stationary. */
    private static final float PIVOT_SPEED = 2.4f;
    /** Hull pivot turn rate at max forward speed. */
    private static final float PIVOT_SPEED_AT_MAX_SPEED = 1.2f;

    /**
     * Multiplies the unit gun direction, and the hull's own motion is added on top, so the shell
     * inherits the tank's movement.
     */
    public static final float SHELL_SPEED = 3f;

    /**
     * Speed and damage passed to fireBullet for the coaxial gun.
     */
    public static final float COAX_SPEED = 8f;
    public static final float COAX_DAMAGE = 5f;
    /**
     * Speed and damage for the heavy MG, whose rounds are flagged as tracers.
     */
    public static final float HEAVY_MG_SPEED = 7f;
    public static final float HEAVY_MG_DAMAGE = 10f;

    /**
     * Used both as the launch speed and as the muzzle speed in getLaunchDirection's elevation
     * solve, so the solved arc matches the real shot.
     */
    public static final float LIGHT_SHELL_SPEED = 4f;

    /** Backward push on the hull per cannon shot. */
    private static final double RECOIL_PUSH = 0.12;

    /**
     * Also used when loading to rescale a saved max health to this value.
     */
    public static final float MAX_HEALTH = 500f;

    /** Blocks per model unit. */
    private static final double MODEL_SCALE = 0.1875;

    // -- Weapon geometry, model units --------------------------------------------------

    public static final Vec3 TURRET_PIVOT = new Vec3(0, 8.5, -1);
    /**
     * Offset of the gun's pitch axis from TURRET_PIVOT in turret space. Gun-mounted points are
     * pitched about it before the turret yaw is applied.
     */
    public static final Vec3 GUN_PIVOT = new Vec3(0, 2.9, 7.5);
    /**
     * The muzzle sits GUN_LENGTH along the gun axis from GUN_PIVOT. At zero angles getGunPoint
     * puts it at (0, 11.4, 32) model units, which is (0, 2.1375, 6.0) blocks from the entity.
     */
    public static final double GUN_LENGTH = 25.5;
    /**
     * Given relative to GUN_PIVOT and passed to getGunPoint, so it pitches with the gun.
     */
    public static final Vec3 COAX_PORT = new Vec3(1.7, 0.95, 1.9);
    /**
     * Given relative to TURRET_PIVOT and passed to getTurretPoint, so it turns with the turret but
     * ignores gun pitch.
     */
    public static final Vec3 HEAVY_MG_MUZZLE = new Vec3(4.3, 7.98, 1.65);

    /**
     * Filled by the static block. The array index is both the firing order and the tube number
     * carried in the event byte.
     */
    public static final Vec3[] LAUNCH_TUBES = new Vec3[12];
    public static final Vec3 LAUNCH_TUBES_CENTRE = new Vec3(0, 2.74, -1.66);

    /** Max degrees a launch tube's shot may turn off the turret bearing toward the target. */
    private static final float LAUNCH_TUBE_CONVERGENCE = 10f;

    /**
     * Builds the tube table in firing order. x[i % 3] * -side gives a negative x for side -1 and a
     * positive x for side 1, so entry 0 is (-9.05, 2.19) and entry 1 is (9.05, 2.19). Entries 6 to
     * 11 repeat the pattern on the upper row, y 3.29, because i / 3 becomes 1.
     */
    static
    {
        // Two rows of three tubes on each side, filled in left/right pairs.
        double[] x = { -9.05, -8.35, -7.65 };
        double[] y = { 2.19, 3.29 };
        int n = 0;
        for(int i = 0; i < 6; i++)
        {
            for(int side = -1; side <= 1; side += 2)
            {
                // n runs 0 to 11 across the 6 by 2 iterations, exactly filling the 12 slots.
                LAUNCH_TUBES[n++] = new Vec3(x[i % 3] * -side, y[i / 3], -1.66);
            }
        }
    }

    /**
     * Eye point per seat, model units, tank-local. The driver's is fixed to the hull;
     * the others are taken around the turret pivot and turn with the turret.
     */
    private static final Vec3[] CREW_EYES = new Vec3[] {
        new Vec3(0, 8.5, 14.6), // driver
        new Vec3(3.8, 14.7, 0.6),
        new Vec3(4.3, 14.5, -6.2),
        new Vec3(-4.2, 13.8, -6.0),
    };

    /** Seat index of the driver, whose eye point stays fixed to the hull. */
    private static final int DRIVER_SEAT = 0;

    /** Third-person camera origin, model units from the hull centre. */
    private static final Vec3 CAMERA_ORIGIN = new Vec3(0, 24.166666666666664, -1);

    /** Half the distance between the track centrelines, in blocks. */
    private static final double TRACK_HALF_GAUGE = 1.3875000000000002;

    // -- Synced/state ------------------------------------------------------------------

    public float turretYaw;
    /**
     * Last tick's values, read by getTurretYaw and getGunPitch for partial-tick interpolation.
     */
    public float prevTurretYaw;
    public float gunPitch;
    public float prevGunPitch;

    /**
     * Last aim the controlling player reported via {@link #setAim}, relative to the
     * hull. The turret and gun are slewed toward it instead of snapping.
     */
    private float aimYaw;
    /**
     * aimPitch is already clamped to the gun limits. hasAim is cleared whenever there is no
     * driver, so a new driver's turret follows their view rotation until setAim is called again.
     */
    private float aimPitch;
    private boolean hasAim;
    @Nullable
    private Vec3 aimTarget;
    /**
     * Index of the next tube to fire. It cycles 0 to 11 and so alternates left and right tubes.
     */
    private int launchTube;

    /**
     * Cooldown ticks per TankWeapon ordinal. fire sets an entry and refuses while it is above
     * zero, and onUpdateVehicle counts every entry down by one per tick.
     */
    private final int[] weaponTimers = new int[TankWeapon.values().length];

    /**
     * Item store of four slots per ammo type. Items are taken from the last slot
     * of a type first, each loading a batch of rounds; the GUI binds to this container.
     */
    private final SimpleContainer ammoStore = new SimpleContainer(TankAmmo.values().length * TankAmmo.SLOTS_PER_TYPE);

    /** Server-authoritative loaded rounds, persisted separately from the item store. */
    private final int[] loadedRounds = new int[TankAmmo.values().length];
    /**
     * One slot per TankArmorFace ordinal. A slot holding an ArmorPlateItem is a fitted plate, and
     * anything else leaves that face bare (-1 points).
     */
    private final SimpleContainer armorStore = new SimpleContainer(TankArmorFace.values().length);

    /**
     * Set to 1 by EVENT_FIRE and multiplied by 0.82 each tick, so after five ticks it is about
     * 0.37.
     */
    public float recoil;
    public float prevRecoil;

    /** Hull rock after a cannon shot, as a damped spring. */
    public float rock;
    /**
     * Hull rock is a damped spring: each tick the velocity gains -0.3 times the rock and is scaled
     * by 0.72. kickBack gives a -2.6 impulse, so one tick later the rock is -1.872.
     */
    public float prevRock;
    private float rockVelocity;
    /** The turret yaw at the last cannon shot. */
    public float rockYaw;
    /** Track travel per side, in model units. */
    public float trackDistanceA;
    /**
     * Track distances accumulate in onUpdateVehicle and keep their previous values for
     * interpolation.
     */
    public float prevTrackDistanceA;
    public float trackDistanceB;
    public float prevTrackDistanceB;

    public TankEntity(EntityType<? extends TankEntity> type, Level level)
    {
        super(type, level);
        this.setMaxSpeed(11.0f);
        this.setAccelerationSpeed(0.35f);
        this.setFuelCapacity(60000);
        this.setMaxHealth(MAX_HEALTH);
        this.setHealth(MAX_HEALTH);
        this.m_274367_(1.25f);
        // The listeners re-run the sync methods whenever either container changes, including edits
        // made through the GUI. The sync methods themselves do nothing on the side that returns
        // early.
        this.ammoStore.m_19164_(container -> this.updateAmmoCounts());
        this.armorStore.m_19164_(container -> this.updateArmorPoints());
    }

    /**
     * Registers the synced defaults: zero angles, zero rounds for every ammo type, and -1 (bare)
     * for every armour face.
     */
    @Override
    public void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(TURRET_YAW, 0f);
        this.f_19804_.m_135372_(GUN_PITCH, 0f);
        AMMO_ROUNDS.forEach(key -> this.f_19804_.m_135372_(key, 0));
        ARMOR_POINTS.forEach(key -> this.f_19804_.m_135372_(key, -1));
    }

    // -- Overrides ---------------------------------------------------------------------

    @Override
    public SoundEvent getEngineSound()
    {
        return ModSounds.ENTITY_TRACTOR_ENGINE.get();
    }

    @Override
    public float getMinEnginePitch()
    {
        return 0.5f;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 0.95f;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public Optional<IEngineTier> getEngineTier()
    {
        return Optional.of(EngineTier.IRON);
    }

    @Override
    public boolean canChangeWheels()
    {
        return false;
    }

    @Override
    public void setWheelStack(ItemStack wheels)
    {
        // Always stores the empty stack, whatever is passed, so the tank never carries wheels.
        super.setWheelStack(ItemStack.f_41583_);
    }

    @Override
    protected void updateGroundState()
    {
        // The tracks count as grounded while anything lies just below the hull.
        this.wheelsOnGround = this.m_20096_()
                || !this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(0.0, -0.2, 0.0));
    }

    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    @Override
    public double getCameraDistance()
    {
        return 7.0;
    }

    /**
     * Only x and z are rotated by the interpolated hull yaw. The height, 24.1667 * 0.1875 = 4.53
     * blocks, is added unrotated.
     */
    @Override
    public Vec3 getThirdPersonCameraOrigin(float partialTicks)
    {
        // Rotate the origin by the interpolated hull yaw, then offset it from the interpolated position.
        float yaw = Mth.m_14179_(partialTicks, this.f_19859_, this.m_146908_());
        Vec3 offset = new Vec3(CAMERA_ORIGIN.f_82479_, 0, CAMERA_ORIGIN.f_82481_)
                .m_82490_(MODEL_SCALE).m_82524_(-yaw * 0.017453292f);
        return this.m_20318_(partialTicks).m_82520_(offset.f_82479_, CAMERA_ORIGIN.f_82480_ * MODEL_SCALE, offset.f_82481_);
    }

    @Override
    public boolean shouldShowEngineSmoke()
    {
        return true;
    }

    @Override
    public Vec3 getEngineSmokePosition()
    {
        // Rear deck: +Z is forward, so local -Z is behind the hull centre.
        return new Vec3(0, 1.125, -3.8062500000000004);
    }

    /** Turn the hull at a rate that falls off with speed. */
    @Override
    protected void updateTurning()
    {
        super.updateTurning();

        // Steering input as a fraction of the maximum turn angle, clamped to -1..1. It is zero
        // when the maximum is zero, which avoids a division by zero.
        float steering = this.getMaxTurnAngle() != 0
                ? Mth.m_14036_(this.turnAngle / this.getMaxTurnAngle(), -1, 1)
                : 0;
        // The max(1, ...) guards a zero max speed. Reversing counts as well, because the absolute
        // speed is used.
        float speedFactor = Mth.m_14036_(Math.abs(this.currentSpeed) / Math.max(1, this.getMaxSpeed()), 0, 1);
        // Interpolates from the stationary pivot rate toward the full-speed rate. At half speed
        // the rate is 2.4 + 0.5 * (1.2 - 2.4) = 1.8 degrees per tick, reached at full steering
        // lock.
        float turnSpeed = Mth.m_14179_(speedFactor, PIVOT_SPEED, PIVOT_SPEED_AT_MAX_SPEED);
        // Overrides whatever the superclass turn produced. With no controlling passenger, or when
        // the vehicle can't drive, the hull doesn't turn.
        this.deltaYaw = this.canDrive() && this.m_6688_() != null ? steering * turnSpeed : 0;
        // Tracks don't steer, so any wheel angle left by the superclass is zeroed.
        this.wheelAngle = 0;
    }

    /** Drive straight along the hull's heading, with gravity applied. */
    @Override
    public void updateVehicleMotion()
    {
        // Heading yaw 0 moves along +Z, and yaw 90 along -X. At speed 11 and yaw 0, motion is X 0
        // and Z 0.55 per tick. The division by 20 is the same scale the track spin uses.
        float yawSin = Mth.m_14031_(this.m_146908_() * 0.017453292f) / 20f;
        float yawCos = Mth.m_14089_(this.m_146908_() * 0.017453292f) / 20f;
        this.vehicleMotionX = -this.currentSpeed * yawSin;
        this.vehicleMotionZ = this.currentSpeed * yawCos;
        // Gravity is added to the entity's motion every tick, separately from the horizontal drive
        // values.
        this.m_20256_(this.m_20184_().m_82520_(0, -0.08, 0));
    }

    // -- Ticking -----------------------------------------------------------------------

    @Override
    public void onUpdateVehicle()
    {
        // The superclass update runs first, so the turret slews against this tick's hull yaw.
        super.onUpdateVehicle();
        this.updateTurret();

        // Cooldowns tick on both sides, but only the server path in fire reads them.
        for(int i = 0; i < this.weaponTimers.length; i++)
        {
            if(this.weaponTimers[i] > 0)
                this.weaponTimers[i]--;
        }

        // Recoil, rock and track travel are visual state and advance only in this branch, the same
        // side that follows the synced angles in updateTurret.
        if(this.m_9236_().m_5776_())
        {
            this.prevRecoil = this.recoil;
            this.recoil *= 0.82f;

            this.prevRock = this.rock;
            this.rockVelocity += -this.rock * 0.3f;
            this.rockVelocity *= 0.72f;
            this.rock += this.rockVelocity;
            // Snaps the spring to rest once both values are tiny, so it doesn't oscillate forever
            // at invisible amplitudes.
            if(Math.abs(this.rock) < 0.01f && Math.abs(this.rockVelocity) < 0.01f)
            {
                this.rockVelocity = this.rock = 0;
            }

            // Both treads spin with forward speed; differential spin is the turn.
            this.prevTrackDistanceA = this.trackDistanceA;
            this.prevTrackDistanceB = this.trackDistanceB;
            // Example at speed 11 and deltaYaw 1.8: spin is 0.55 blocks and turn is 0.0314 rad *
            // 1.3875 = 0.0436 blocks. Track A then advances 3.17 model units and track B 2.70.
            double spinA = this.currentSpeed / 20.0;
            double spinB = spinA;
            double turn = this.deltaYaw * 0.017453292f * TRACK_HALF_GAUGE;
            this.trackDistanceA += (float) ((spinA + turn) / MODEL_SCALE);
            this.trackDistanceB += (float) ((spinB - turn) / MODEL_SCALE);
        }
    }

    /**
     * Slews the turret and gun toward the driver's aim, rate-limited. Where the driver's
     * aim isn't simulated locally, follows the synced angles instead.
     */
    private void updateTurret()
    {
        // The previous values are copied before any change, so interpolation spans exactly this
        // tick's movement, including the wrap correction below.
        this.prevTurretYaw = this.turretYaw;
        this.prevGunPitch = this.gunPitch;

        LivingEntity driver = this.m_6688_();
        // The aim is computed here on the server, or where the driver is simulated locally. Other
        // viewers take the synced branch.
        boolean live = !this.m_9236_().m_5776_() || (driver != null && driver.m_6109_());
        if(driver == null)
        {
            this.hasAim = false;
        }

        if(driver != null && live)
        {
            // Without a reported aim, the turret follows the driver's own yaw relative to the
            // hull, wrapped to -180..180.
            float targetYaw = this.hasAim ? this.aimYaw : Mth.m_14177_(driver.m_146908_() - this.m_146908_());
            // The difference is wrapped first, so the turret takes the short way round. From 170
            // toward -170 the raw difference is -340, which wraps to 20, so this tick moves +3 to
            // 173.
            this.turretYaw += Mth.m_14036_(Mth.m_14177_(targetYaw - this.turretYaw), -TURRET_SPEED, TURRET_SPEED);

            // The fallback negates the driver's pitch before clamping to -8..18.
            float targetPitch = Mth.m_14036_(this.hasAim ? this.aimPitch : -driver.m_146909_(), MIN_GUN_PITCH, MAX_GUN_PITCH);
            this.gunPitch += Mth.m_14036_(targetPitch - this.gunPitch, -GUN_SPEED, GUN_SPEED);
        }
        else if(this.m_9236_().m_5776_())
        {
            // Follow the angles synced from the server.
            this.turretYaw += Mth.m_14036_(Mth.m_14177_(this.f_19804_.m_135370_(TURRET_YAW) - this.turretYaw), -6f, 6f);
            this.gunPitch += Mth.m_14036_(this.f_19804_.m_135370_(GUN_PITCH) - this.gunPitch, -3f, 3f);
        }

        // Re-wraps past +/-180 and shifts prevTurretYaw by the same amount. For example, yaw 182
        // with prev 179 becomes -178 with prev -181, so interpolation sees a 3 degree step and not
        // a 357 degree swing.
        if(this.turretYaw > 180 || this.turretYaw < -180)
        {
            float wrapped = Mth.m_14177_(this.turretYaw);
            this.prevTurretYaw += wrapped - this.turretYaw;
            this.turretYaw = wrapped;
        }

        // Publishes the authoritative angles, which followers slew toward in the synced branch.
        if(!this.m_9236_().m_5776_())
        {
            this.f_19804_.m_135381_(TURRET_YAW, this.turretYaw);
            this.f_19804_.m_135381_(GUN_PITCH, this.gunPitch);
        }
    }

    /**
     * Record the aim reported by the controlling player's client. Non-finite values are
     * ignored; targets 512 blocks or more away are dropped.
     */
    public void setAim(float turretYaw, float gunPitch, Vec3 target)
    {
        // Any NaN or infinite component discards the whole report and leaves the previous aim in
        // place.
        if(!Float.isFinite(turretYaw) || !Float.isFinite(gunPitch) || !Double.isFinite(target.f_82479_) || !Double.isFinite(target.f_82480_) || !Double.isFinite(target.f_82481_))
            return;
        this.aimYaw = Mth.m_14177_(turretYaw);
        this.aimPitch = Mth.m_14036_(gunPitch, MIN_GUN_PITCH, MAX_GUN_PITCH);
        // Compares squared distances, avoiding a square root. With a null target the launch tubes
        // fire straight along the turret.
        this.aimTarget = target.m_82557_(this.m_20182_()) < 512 * 512 ? target : null;
        this.hasAim = true;
    }

    /**
     * Drop-aware aiming: the pitch, within the limits, at which a shell leaving
     * {@code port} reaches {@code target}'s height at its horizontal range.
     */
    public static float solveElevation(Function<Float, Vec3> port, Vec3 target, double muzzleSpeed, double gravity, float gunMin, float gunMax)
    {
        // Relies on the height error rising with pitch. If even the highest pitch leaves the shell
        // below the target, the best effort is gunMax, and if the lowest pitch already overshoots,
        // it is gunMin.
        if(heightError(port.apply(gunMax), gunMax, target, muzzleSpeed, gravity) < 0)
            return gunMax;
        if(heightError(port.apply(gunMin), gunMin, target, muzzleSpeed, gravity) > 0)
            return gunMin;
        // Bisect between the limits.
        float lo = gunMin;
        float hi = gunMax;
        // Eighteen halvings narrow the interval by 2^18. For the launch tubes' 55 degree span that
        // leaves about 0.0002 degrees.
        for(int i = 0; i < 18; i++)
        {
            float mid = (lo + hi) / 2;
            // A positive error means the arc passes above the target, so the upper bound comes
            // down.
            if(heightError(port.apply(mid), mid, target, muzzleSpeed, gravity) > 0)
                hi = mid;
            else
                lo = mid;
        }
        return (lo + hi) / 2;
    }

    /** Height of the shell's arc above the target at the target's horizontal range. */
    private static double heightError(Vec3 port, float pitch, Vec3 target, double speed, double gravity)
    {
        // Horizontal distance only, since the shell's height is tracked separately in dy.
        double range = Math.sqrt(Mth.m_144952_(target.f_82479_ - port.f_82479_) + Mth.m_144952_(target.f_82481_ - port.f_82481_));
        double dr = 0;
        double dy = port.f_82480_;
        double vr = Mth.m_14089_(pitch * 0.017453292f) * speed;
        double vy = Mth.m_14031_(pitch * 0.017453292f) * speed;
        // Steps one tick at a time: the position moves by the current velocity, then gravity
        // reduces vy. No drag is modelled.
        for(int i = 0; i < 1000; i++)
        {
            // On the step that would reach the range, interpolates linearly within that step. With
            // almost no horizontal speed t is 0 and the current height is used.
            if(dr + vr >= range)
            {
                double t = vr > 1.0E-6 ? (range - dr) / vr : 0;
                return dy + vy * t - target.f_82480_;
            }
            dr += vr;
            dy += vy;
            vy -= gravity;
            // Gives up once the shell is 64 blocks below the target height, since it can only fall
            // further.
            if(dy < target.f_82480_ - 64) // Fell far below the target.
                break;
        }
        // Any failure to reach the range reads as far too low, which pushes the bisection toward
        // higher pitch.
        return -1000;
    }

    /**
     * Direction out of a launch tube. Without a target the tube fires along the turret
     * at 8 degrees up; with one it turns toward it within the convergence limit and
     * elevates to reach it.
     */
    public Vec3 getLaunchDirection(Vec3 port, @Nullable Vec3 target, float partialTicks)
    {
        // The aim uses world yaw: the interpolated hull yaw plus the turret yaw relative to the
        // hull.
        float hull = Mth.m_14179_(partialTicks, this.f_19859_, this.m_146908_());
        float turret = hull + this.getTurretYaw(partialTicks);
        if(target == null)
            return this.getTurretDirection(new Vec3(0, 0, 1).m_82496_(8 * 0.017453292f), partialTicks);
        double dx = target.f_82479_ - port.f_82479_;
        double dz = target.f_82481_ - port.f_82481_;
        float yaw = turret;
        if(dx * dx + dz * dz > 1) // Under a block away the mouth sits too near to read the bearing reliably.
        {
            // Uses the same yaw convention as the drive, with 0 toward +Z and 90 toward -X. A
            // target 10 blocks in -X (dx -10, dz 0) gives a bearing of 90.
            float bearing = (float) (Mth.m_14136_(-dx, dz) * 57.2957763671875);
            // The shot may deviate at most 10 degrees from the turret. A bearing 25 degrees off
            // the turret is clamped to 10.
            yaw = turret + Mth.m_14036_(Mth.m_14177_(bearing - turret), -LAUNCH_TUBE_CONVERGENCE, LAUNCH_TUBE_CONVERGENCE);
        }
        // Aim along the chosen bearing, with the aiming point at the target's altitude.
        double range = Math.sqrt(dx * dx + dz * dz);
        Vec3 toward = new Vec3(-Mth.m_14031_(yaw * 0.017453292f), 0, Mth.m_14089_(yaw * 0.017453292f));
        // The aiming point lies along the chosen yaw at the target's horizontal range and at the
        // target's height. If the convergence clamp bit, the shot is aimed past the side of the
        // target, not at it.
        Vec3 aimAt = port.m_82549_(toward.m_82490_(range)).m_193103_(Direction.Axis.Y, target.f_82480_);
        // The port is fixed for every trial pitch because the tube doesn't move with elevation.
        // Gravity 0.02 per tick is assumed, with pitch limits of -10 to 45.
        float pitch = solveElevation(p -> port, aimAt, LIGHT_SHELL_SPEED, 0.02, -10, 45);
        return new Vec3(0, 0, 1).m_82496_(pitch * 0.017453292f).m_82524_(-yaw * 0.017453292f);
    }

    public float getAimYaw()
    {
        return this.aimYaw;
    }

    public float getAimPitch()
    {
        return this.aimPitch;
    }

    // -- Turret mechanics --------------------------------------------------------------

    public float getTurretYaw(float partialTicks)
    {
        return Mth.m_14179_(partialTicks, this.prevTurretYaw, this.turretYaw);
    }

    public float getGunPitch(float partialTicks)
    {
        return Mth.m_14179_(partialTicks, this.prevGunPitch, this.gunPitch);
    }

    /**
     * The driver sits fixed in the hull; the other crew ride the turret and turn with it.
     */
    @Override
    public void updatePassengerPosition(Entity passenger)
    {
        // Only the tank's own passengers are positioned.
        if(!this.m_20363_(passenger))
            return;

        // A negative seat index clamps to the driver's seat, and indices beyond CREW_EYES also
        // fall back to it.
        int seat = Math.max(DRIVER_SEAT, this.getSeatTracker().getSeatIndex(passenger.m_20148_()));
        // Place the rider so that its eyes sit at the seat's eye point.
        Vec3 eye = seat < CREW_EYES.length ? CREW_EYES[seat] : CREW_EYES[DRIVER_SEAT];
        // The driver's eye is used as is. A crew eye's x and z are rotated by the turret yaw, then
        // the pivot and eye height are added. Seat 1 at turret yaw 0 ends at (3.8, 23.2, -0.4),
        // which is (0.7125, 4.35, -0.075) blocks.
        Vec3 anchor = seat == DRIVER_SEAT
            ? eye
            : TURRET_PIVOT.m_82549_(new Vec3(eye.f_82479_, 0, eye.f_82481_).m_82524_(-this.turretYaw * 0.017453292f))
                .m_82520_(0, eye.f_82480_, 0);
        Vec3 offset = new Vec3(anchor.f_82479_, 0, anchor.f_82481_).m_82490_(MODEL_SCALE).m_82524_(-this.m_146908_() * 0.017453292f);
        double eyeY = anchor.f_82480_ * MODEL_SCALE;
        // Subtracts the passenger's eye height so that its eyes, not its feet, land at the
        // computed point.
        passenger.m_6034_(this.m_20185_() + offset.f_82479_, this.m_20186_() + eyeY - passenger.m_20192_(), this.m_20189_() + offset.f_82481_);
        this.applyYawToEntity(passenger);
    }

    @Override
    protected void applyYawToEntity(Entity passenger)
    {
        if(passenger instanceof LivingEntity living)
        {
            // Living riders face along the turret: their yaw is set to hull yaw plus turret yaw.
            living.m_5618_(this.m_146908_() + this.turretYaw);
        }
    }

    /** World position of a point on the gun, given in model units from the gun pivot, through gun pitch, turret yaw and hull yaw. */
    public Vec3 getGunPoint(Vec3 local, float hullYaw, float turretYaw, float gunPitch, Vec3 entityPos)
    {
        // The order matters. The point is pitched about the gun axis, offset by GUN_PIVOT, rotated
        // by turret yaw, offset by TURRET_PIVOT, scaled to blocks, rotated by hull yaw and added
        // to the position. Yaws are negated to match the drive's yaw convention.
        Vec3 v = GUN_PIVOT.m_82549_(local.m_82496_(gunPitch * 0.017453292f)).m_82524_(-turretYaw * 0.017453292f);
        v = TURRET_PIVOT.m_82549_(v);
        return entityPos.m_82549_(v.m_82490_(MODEL_SCALE).m_82524_(-hullYaw * 0.017453292f));
    }

    public Vec3 getGunPoint(Vec3 local, float partialTicks)
    {
        return this.getGunPoint(local, Mth.m_14179_(partialTicks, this.f_19859_, this.m_146908_()), this.getTurretYaw(partialTicks), this.getGunPitch(partialTicks), this.m_20318_(partialTicks));
    }

    /** A point on the turret (heavy MG, launch tubes): gun pitch doesn't move it. */
    public Vec3 getTurretPoint(Vec3 local, float partialTicks)
    {
        float hullYaw = Mth.m_14179_(partialTicks, this.f_19859_, this.m_146908_());
        // Only x and z rotate with the turret, and the height is kept. Unlike getGunPoint there is
        // no pitch step.
        Vec3 v = new Vec3(local.f_82479_, 0, local.f_82481_).m_82524_(-this.getTurretYaw(partialTicks) * 0.017453292f).m_82520_(0, local.f_82480_, 0);
        v = TURRET_PIVOT.m_82549_(v);
        return this.m_20318_(partialTicks).m_82549_(v.m_82490_(MODEL_SCALE).m_82524_(-hullYaw * 0.017453292f));
    }

    public Vec3 getTurretDirection(Vec3 local, float partialTicks)
    {
        float hullYaw = Mth.m_14179_(partialTicks, this.f_19859_, this.m_146908_());
        // Directions get only the two yaw rotations. Pivot offsets and scale don't apply to a
        // direction.
        return local.m_82524_(-this.getTurretYaw(partialTicks) * 0.017453292f).m_82524_(-hullYaw * 0.017453292f);
    }

    public Vec3 getMuzzlePosition(float partialTicks)
    {
        return this.getGunPoint(new Vec3(0, 0, GUN_LENGTH), partialTicks);
    }

    public Vec3 getGunDirection(float partialTicks)
    {
        return this.getTurretDirection(new Vec3(0, 0, 1).m_82496_(this.getGunPitch(partialTicks) * 0.017453292f), partialTicks);
    }

    // -- Weapons -----------------------------------------------------------------------

    /** Server: a client reports a trigger pull; the server validates and spawns the shot. */
    public void fire(Player player, TankWeapon weapon)
    {
        // Client calls and the ALL pseudo-weapon are ignored.
        if(this.m_9236_().m_5776_() || weapon == TankWeapon.ALL)
            return;
        // Only the current controlling passenger may fire, and only while the vehicle can drive.
        if(this.m_6688_() != player || !this.canDrive())
            return;

        int index = weapon.ordinal();
        if(this.weaponTimers[index] > 0)
            return;

        // A null ammo type means the weapon needs no rounds. Creative players fire without
        // spending any.
        TankAmmo ammo = TankAmmo.of(weapon);
        if(ammo != null && !player.m_7500_() && !this.takeRound(ammo))
            return; // Dry trigger pull

        // The cooldown starts only after ammo is confirmed, so a dry pull doesn't block the next
        // attempt.
        this.weaponTimers[index] = Math.max(0, weapon.getInterval() - 1);

        switch(weapon)
        {
            case CANNON ->
            {
                Vec3 muzzle = this.getMuzzlePosition(1.0f);
                Vec3 velocity = this.getGunDirection(1.0f).m_82490_(SHELL_SPEED).m_82549_(this.m_20184_());
                this.m_9236_().m_7967_(new TankShellEntity(this.m_9236_(), player, this, muzzle, velocity, false));

                this.m_9236_().m_6263_(null, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, ModSounds.ENTITY_TANK_FIRE.get(), SoundSource.NEUTRAL, 6.0f, 0.95f + this.f_19796_.m_188501_() * 0.1f);
                // Every viewer receives this event, and m_7822_ turns it into recoil, kick-back
                // and muzzle effects.
                this.m_9236_().m_7605_(this, EVENT_FIRE);
            }
            case COAX -> this.fireBullet(player, this.getGunPoint(COAX_PORT, 1.0f), COAX_SPEED, COAX_DAMAGE, false, 0.004);
            case HEAVY_MG -> this.fireBullet(player, this.getTurretPoint(HEAVY_MG_MUZZLE, 1.0f), HEAVY_MG_SPEED, HEAVY_MG_DAMAGE, true, 0.006);
            case LIGHT_SHELLS ->
            {
                // Fire the tubes in turn.
                int tube = this.launchTube;
                // Round robin over the 12 tubes in the static block's left/right order.
                this.launchTube = (this.launchTube + 1) % LAUNCH_TUBES.length;
                Vec3 mouth = this.getTurretPoint(LAUNCH_TUBES[tube], 1.0f);
                // Adds Gaussian jitter with a spread of 0.003 per axis and renormalises, so the
                // speed stays LIGHT_SHELL_SPEED.
                Vec3 direction = this.getLaunchDirection(mouth, this.aimTarget, 1.0f)
                        .m_82520_(this.f_19796_.m_188583_() * 0.003, this.f_19796_.m_188583_() * 0.003, this.f_19796_.m_188583_() * 0.003)
                        .m_82541_();
                this.m_9236_().m_7967_(new TankShellEntity(this.m_9236_(), player, this, mouth, direction.m_82490_(LIGHT_SHELL_SPEED).m_82549_(this.m_20184_()), true));

                this.m_9236_().m_6263_(null, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, ModSounds.ENTITY_TANK_LIGHT_CANNON.get(), SoundSource.NEUTRAL, 4.0f, 0.95f + this.f_19796_.m_188501_() * 0.1f);
                // The tube index rides in the event byte, so m_7822_ can place the blast at that
                // tube's mouth.
                this.m_9236_().m_7605_(this, (byte) (EVENT_LIGHT_SHELL + tube));
            }
        }
    }

    private void fireBullet(Player player, Vec3 muzzle, float speed, float damage, boolean tracer, double spread)
    {
        // Both machine guns use the pitched gun direction, even though the heavy MG muzzle is a
        // turret point unaffected by pitch.
        Vec3 direction = this.getGunDirection(1.0f)
                .m_82520_(this.f_19796_.m_188583_() * spread, this.f_19796_.m_188583_() * spread, this.f_19796_.m_188583_() * spread)
                .m_82541_();
        this.m_9236_().m_7967_(new TankBulletEntity(this.m_9236_(), player, this, muzzle, direction.m_82490_(speed).m_82549_(this.m_20184_()), damage, tracer));

        SoundEvent sound = tracer ? ModSounds.ENTITY_TANK_HEAVY_MG.get() : ModSounds.ENTITY_TANK_COAX.get();
        this.m_9236_().m_6263_(null, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, sound, SoundSource.NEUTRAL, tracer ? 4.0f : 3.0f, 0.94f + this.f_19796_.m_188501_() * 0.12f);
        // The tracer flag selects sound, volume and event, so heavy MG and coax are told apart by
        // it alone.
        this.m_9236_().m_7605_(this, tracer ? EVENT_HEAVY_MG : EVENT_COAX);
    }

    /**
     * Start the hull rock, record the turret yaw, and push the hull back against
     * the gun when the driver is simulated locally.
     */
    private void kickBack()
    {
        // Stores the turret yaw of this shot, so the rock has a direction independent of later
        // turret motion.
        this.rockYaw = this.turretYaw;
        this.rockVelocity -= 2.6f;

        LivingEntity driver = this.m_6688_();
        if(driver != null && driver.m_6109_())
        {
            Vec3 gunDirection = this.getGunDirection(1.0f);
            Vec3 backwards = new Vec3(-gunDirection.f_82479_, 0, -gunDirection.f_82481_);
            // Skips the push when the gun has almost no horizontal component, which avoids
            // normalising a near-zero vector.
            if(backwards.m_82556_() > 1.0E-4)
            {
                this.m_20256_(this.m_20184_().m_82549_(backwards.m_82541_().m_82490_(RECOIL_PUSH)));
            }
        }
    }

    public float getRock(float partialTicks)
    {
        return Mth.m_14179_(partialTicks, this.prevRock, this.rock);
    }

    @Override
    public void m_7822_(byte id)
    {
        // Handles the tank's own event bytes on receipt. Effects run only on the client
        // distribution.
        switch(id)
        {
            case EVENT_FIRE ->
            {
                this.recoil = 1f;
                this.kickBack();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TankEffects.muzzleBlast(this));
            }
            case EVENT_COAX -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TankEffects.machineGunFlash(this.m_9236_(), this.getGunPoint(COAX_PORT, 1.0f), this.getGunDirection(1.0f), false));
            case EVENT_HEAVY_MG -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TankEffects.machineGunFlash(this.m_9236_(), this.getTurretPoint(HEAVY_MG_MUZZLE, 1.0f), this.getGunDirection(1.0f), true));
            default ->
            {
                // Turns an event byte back into a tube index. Anything outside 0 to 11 is passed
                // to the superclass.
                int tube = id - EVENT_LIGHT_SHELL;
                if(tube >= 0 && tube < LAUNCH_TUBES.length)
                {
                    Vec3 mouth = this.getTurretPoint(LAUNCH_TUBES[tube], 1.0f);
                    // The blast effect uses a fixed 20 degree upward turret direction, not the
                    // direction solved at launch.
                    Vec3 direction = this.getTurretDirection(new Vec3(0, 0, 1).m_82496_(20 * 0.017453292f), 1.0f);
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TankEffects.launchTubeBlast(this.m_9236_(), mouth, direction));
                }
                else
                {
                    super.m_7822_(id);
                }
            }
        }
    }

    // -- Ammo store --------------------------------------------------------------------

    public SimpleContainer getAmmoStore()
    {
        return this.ammoStore;
    }

    public int getAmmoCount(TankAmmo ammo)
    {
        // Returns the synced total: loaded rounds plus the rounds in stored items.
        return this.f_19804_.m_135370_(AMMO_ROUNDS.get(ammo.ordinal()));
    }

    /** Consume one loaded round, loading another item from the store when empty. */
    private boolean takeRound(TankAmmo ammo)
    {
        int index = ammo.ordinal();
        if(this.loadedRounds[index] <= 0)
        {
            // Scans a type's four slots from last to first. Once a round batch is loaded the inner
            // check skips the remaining slots, so at most one item is taken. With 5 rounds per
            // item and ammo only in the third slot, one item goes and the loaded count becomes 5,
            // then 4 after the shot below.
            for(int slot = ammo.getFirstSlot() + TankAmmo.SLOTS_PER_TYPE - 1; slot >= ammo.getFirstSlot(); slot--)
            {
                if(this.loadedRounds[index] <= 0)
                {
                    ItemStack stack = this.ammoStore.m_8020_(slot);
                    if(ammo.isAmmo(stack))
                    {
                        this.ammoStore.m_7407_(slot, 1);
                        this.loadedRounds[index] = ammo.getRoundsPerItem();
                    }
                }
            }
            // Nothing loaded and nothing in store means a dry pull, and fire returns without
            // starting the cooldown.
            if(this.loadedRounds[index] <= 0)
                return false;
        }
        this.loadedRounds[index]--;
        this.updateAmmoCounts();
        return true;
    }

    private void updateAmmoCounts()
    {
        // Only the authoritative side computes totals, and the others read the synced values.
        if(this.m_9236_().m_5776_())
            return;
        for(TankAmmo ammo : TankAmmo.values())
        {
            int items = 0;
            for(int i = 0; i < TankAmmo.SLOTS_PER_TYPE; i++)
            {
                ItemStack stack = this.ammoStore.m_8020_(ammo.getFirstSlot() + i);
                if(ammo.isAmmo(stack))
                {
                    items += stack.m_41613_();
                }
            }
            // Total rounds are loaded rounds plus items times rounds per item. For example, 3
            // loaded and two items of 5 rounds give 13.
            this.f_19804_.m_135381_(AMMO_ROUNDS.get(ammo.ordinal()), this.loadedRounds[ammo.ordinal()] + items * ammo.getRoundsPerItem());
        }
    }

    // -- GUI ---------------------------------------------------------------------------

    @Override
    public void m_213583_(Player player)
    {
        // Opens only for a server-side player who is riding this tank while the tank is alive.
        if(player instanceof ServerPlayer serverPlayer && this.m_20363_(player) && this.m_6084_())
        {
            MenuProvider containerProvider = new SimpleMenuProvider((containerId, playerInventory, p) -> new TankAmmoContainer(containerId, playerInventory, this.ammoStore, this.armorStore, this), Component.m_237115_("container.vehicle_restored.tank"));
            // The entity id is written to the open-screen buffer for the client-side menu.
            NetworkHooks.openScreen(serverPlayer, containerProvider, buffer -> buffer.m_130130_(this.m_19879_()));
        }
    }

    @Override
    public FuelPortType getFuelPortType()
    {
        return FuelPortType.TANK;
    }

    @Override
    public void onClientInit()
    {
        super.onClientInit();
        this.setFuelPortType(FuelPortType.TANK);
    }

    @Override
    protected void onVehicleDestroyed(LivingEntity entity)
    {
        super.onVehicleDestroyed(entity);
        // Both stores are dropped into the world when the tank is destroyed. Loaded rounds are not
        // dropped as items.
        Containers.m_18998_(this.m_9236_(), this, this.ammoStore);
        Containers.m_18998_(this.m_9236_(), this, this.armorStore);
    }

    @Override
    public boolean canRepairWithHammer()
    {
        return false;
    }

    // -- Armor -------------------------------------------------------------------------

    public SimpleContainer getArmorStore()
    {
        return this.armorStore;
    }

    public int getArmorPoints(TankArmorFace face)
    {
        return this.f_19804_.m_135370_(ARMOR_POINTS.get(face.ordinal()));
    }

    public float getArmor()
    {
        int total = 0;
        for(TankArmorFace face : TankArmorFace.values())
        {
            // Bare faces store -1, so they are clamped to 0 before summing.
            total += Math.max(0, this.getArmorPoints(face));
        }
        return total;
    }

    public float getMaxArmor()
    {
        // A fixed 100 points per face, independent of the fitted plates.
        return TankArmorFace.values().length * ArmorPlateItem.POINTS;
    }

    private void updateArmorPoints()
    {
        if(this.m_9236_().m_5776_())
            return;
        for(TankArmorFace face : TankArmorFace.values())
        {
            ItemStack stack = this.armorStore.m_8020_(face.ordinal());
            // A face reads -1 unless its slot holds an ArmorPlateItem, in which case it reads that
            // plate's points.
            this.f_19804_.m_135381_(ARMOR_POINTS.get(face.ordinal()), stack.m_41720_() instanceof ArmorPlateItem ? ArmorPlateItem.getPoints(stack) : -1);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        // Armour applies only on the server, to living, non-invulnerable tanks, and when vehicle
        // damage is enabled in the config. Every other case goes straight to the superclass.
        if(!this.m_9236_().m_5776_() && this.m_6084_() && !this.m_6673_(source) && Config.SERVER.vehicleDamage.get())
        {
            // Damage with this tag bypasses the plates entirely.
            if(source.m_269533_(DamageTypeTags.f_268490_))
                return super.m_6469_(source, amount);
            Entity trueSource = source.m_7639_();
            // Projectiles fired by occupants skip the armour.
            if(trueSource != null && source.m_7640_() != trueSource && this.m_20363_(trueSource))
                return super.m_6469_(source, amount);
            // Direct hits by creative players skip the armour.
            if(trueSource instanceof Player player && player.m_7500_() && source.m_7640_() == trueSource)
                return super.m_6469_(source, amount);

            // A non-positive overflow means the plates absorbed everything, and the hull's own
            // damage handling is skipped.
            float overflow = this.wearArmor(source, amount);
            if(overflow <= 0)
            {
                this.setTimeSinceHit(10); // Keep the hit animation
                return true; // The plate ate it all
            }
            return super.m_6469_(source, overflow);
        }
        return super.m_6469_(source, amount);
    }

    /** Directional damage wears the struck plate; anything without a face is spread over the fitted plates. */
    private float wearArmor(DamageSource source, float amount)
    {
        TankArmorFace hitFace = this.getFaceHitBy(source);
        if(hitFace != null)
        {
            return this.wearPlate(hitFace, source, amount);
        }
        // Faces that currently have a plate. If none do, the full amount reaches the hull.
        List<TankArmorFace> intact = Arrays.stream(TankArmorFace.values())
                .filter(f -> this.armorStore.m_8020_(f.ordinal()).m_41720_() instanceof ArmorPlateItem)
                .toList();
        if(intact.isEmpty())
            return amount;
        float overflow = 0;
        for(TankArmorFace face : intact)
        {
            // Splits the damage evenly. For example, 30 damage over 3 plates wears each by 10, and
            // the overflows add up.
            overflow += this.wearPlate(face, source, amount / intact.size());
        }
        return overflow;
    }

    /** @return damage still to apply to the hull behind the plate, after wearing it. */
    private float wearPlate(TankArmorFace face, DamageSource source, float amount)
    {
        ItemStack stack = this.armorStore.m_8020_(face.ordinal());
        if(!(stack.m_41720_() instanceof ArmorPlateItem plate))
            return amount;

        // A factor of zero or below makes the plate immune, so the damage is fully absorbed and
        // the plate is untouched.
        float factor = plate.getWearFactor(source);
        if(factor <= 0)
            return 0; // The plate is immune to this damage

        // Example with a factor of 0.5 and 30 damage against 20 points: the wear is 15, which is
        // below 20, so the plate's damage grows by ceil(15) = 15 and nothing reaches the hull.
        float wear = amount * factor;
        int points = ArmorPlateItem.getPoints(stack);
        if(wear < points)
        {
            stack.m_41721_(stack.m_41773_() + Math.max(1, Mth.m_14167_(wear)));
            // Rounding up can use the last points even when the wear is below them. With 5 points
            // and 4.5 wear, ceil gives 5, the plate breaks, and the overflow max(0, 4.5 - 5) is 0.
            if(ArmorPlateItem.getPoints(stack) > 0)
            {
                this.armorStore.m_6596_();
                return 0;
            }
        }
        // Worn through: the plate is destroyed and the excess passes to the hull.
        this.breakPlate(face, stack);
        // Dividing by the factor converts the excess wear back into hull damage. Wear 40 against
        // 20 points at a factor of 0.5 passes (40 - 20) / 0.5 = 40.
        return Math.max(0, wear - points) / factor;
    }

    private void breakPlate(TankArmorFace face, ItemStack stack)
    {
        // Copied before the slot is cleared, so the particle still shows the plate's item.
        ItemStack drop = stack.m_41777_();
        this.armorStore.m_6836_(face.ordinal(), ItemStack.f_41583_);
        // The face's offset is rotated by hull yaw into world space to place the sound and debris.
        Vec3 spot = this.m_20182_().m_82549_(new Vec3(face.getX(), face.getY(), face.getZ()).m_82524_(-this.m_146908_() * 0.017453292f));
        this.m_9236_().m_6263_(null, spot.f_82479_, spot.f_82480_, spot.f_82481_, SoundEvents.f_12347_, SoundSource.NEUTRAL, 1.2f, 0.6f);

        if(this.m_9236_() instanceof ServerLevel serverLevel)
        {
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, drop), spot.f_82479_, spot.f_82480_, spot.f_82481_, 24, 0.4, 0.3, 0.4, 0.12);
        }
    }

    /** Which hull face a hit struck, judged from the source position in tank-local space. */
    @Nullable
    private TankArmorFace getFaceHitBy(DamageSource source)
    {
        // Without a source position no face is chosen, and wearArmor spreads the damage over all
        // plates.
        Vec3 sourcePos = source.m_7270_();
        if(sourcePos == null)
            return null;
        // Rotating by +yaw undoes the hull rotation applied elsewhere with -yaw, which gives
        // tank-local coordinates.
        Vec3 local = sourcePos.m_82546_(this.m_20182_()).m_82524_(this.m_146908_() * 0.017453292f);
        boolean overHull = Math.abs(local.f_82479_) < HULL_HALF_WIDTH && local.f_82481_ > HULL_REAR && local.f_82481_ < HULL_FRONT;

        // The motion of the projectile, when the damage came through one.
        Entity direct = source.m_7640_();
        // Only a projectile's motion counts. When the direct and true sources are the same, flight
        // is zero and cannot mark a plunging hit.
        Vec3 flight = direct != null && direct != source.m_7639_() ? direct.m_20184_() : Vec3.f_82478_;
        // Over the hull, hits from above the roof or plunging steeply strike the top.
        if(overHull && (local.f_82480_ > ROOF_HEIGHT || (flight.m_82556_() > 1.0E-4 && flight.f_82480_ < -0.7 * flight.m_82553_())))
            return TankArmorFace.TOP;

        double middle = (HULL_FRONT + HULL_REAR) / 2;
        double halfLength = (HULL_FRONT - HULL_REAR) / 2;
        // Front/rear versus side by whichever offset is larger relative to the hull's half extents.
        if(Math.abs(local.f_82481_ - middle) / halfLength >= Math.abs(local.f_82479_) / HULL_HALF_WIDTH)
        {
            return local.f_82481_ > middle ? TankArmorFace.FRONT : TankArmorFace.REAR;
        }
        return local.f_82479_ > 0 ? TankArmorFace.LEFT : TankArmorFace.RIGHT;
    }

    // -- NBT ---------------------------------------------------------------------------

    @Override
    protected void m_7378_(CompoundTag compound)
    {
        // Example: a saved max of 300 with health 150 keeps its 0.5 fraction and becomes 250 of
        // 500. A zero max is treated as full health.
        super.m_7378_(compound);

        // Bring a saved max health to the current one, keeping the health fraction.
        if(this.getMaxHealth() != MAX_HEALTH)
        {
            float fraction = this.getMaxHealth() > 0 ? this.getHealth() / this.getMaxHealth() : 1f;
            this.setMaxHealth(MAX_HEALTH);
            this.setHealth(MAX_HEALTH * fraction);
        }

        // Setting the previous values equal avoids an interpolation swing on the first frame after
        // loading.
        this.turretYaw = this.prevTurretYaw = compound.m_128457_("TurretYaw");
        this.gunPitch = this.prevGunPitch = compound.m_128457_("GunPitch");
        // Synced immediately, so followers don't slew from zero toward the loaded angles.
        this.f_19804_.m_135381_(TURRET_YAW, this.turretYaw);
        this.f_19804_.m_135381_(GUN_PITCH, this.gunPitch);

        // Entries beyond the saved array's length become 0, and negative saved counts are clamped
        // to 0.
        int[] loaded = compound.m_128465_("LoadedRounds");
        for(int i = 0; i < this.loadedRounds.length; i++)
        {
            this.loadedRounds[i] = i < loaded.length ? Math.max(0, loaded[i]) : 0;
        }

        // Cleared first, so slots absent from the saved list end up empty.
        this.ammoStore.m_6211_();
        ListTag list = compound.m_128437_("Ammo", 10);
        for(int i = 0; i < list.size(); i++)
        {
            CompoundTag tag = list.m_128728_(i);
            // Reads the slot byte as unsigned, and out-of-range slots are skipped.
            int slot = tag.m_128445_("Slot") & 255;
            if(slot < this.ammoStore.m_6643_())
            {
                this.ammoStore.m_6836_(slot, ItemStack.m_41712_(tag));
            }
        }
        // Recomputed after loading because the loaded rounds and items both feed the synced
        // totals.
        this.updateAmmoCounts();

        this.armorStore.m_6211_();
        ListTag armor = compound.m_128437_("Armor", 10);
        for(int i = 0; i < armor.size(); i++)
        {
            CompoundTag tag = armor.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            if(slot < this.armorStore.m_6643_())
            {
                this.armorStore.m_6836_(slot, ItemStack.m_41712_(tag));
            }
        }
        this.updateArmorPoints();
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
        super.m_7380_(compound);
        compound.m_128350_("TurretYaw", this.turretYaw);
        compound.m_128350_("GunPitch", this.gunPitch);
        // Loaded rounds aren't represented by any item, so they are saved on their own.
        compound.m_128385_("LoadedRounds", this.loadedRounds);
        ListTag list = new ListTag();
        for(int i = 0; i < this.ammoStore.m_6643_(); i++)
        {
            ItemStack stack = this.ammoStore.m_8020_(i);
            if(!stack.m_41619_())
            {
                CompoundTag tag = new CompoundTag();
                // Only non-empty slots are written, each tagged with its index, which the load
                // path reads back.
                tag.m_128344_("Slot", (byte) i);
                stack.m_41739_(tag);
                list.add(tag);
            }
        }
        compound.m_128365_("Ammo", list);
        ListTag armor = new ListTag();
        for(int i = 0; i < this.armorStore.m_6643_(); i++)
        {
            ItemStack stack = this.armorStore.m_8020_(i);
            if(!stack.m_41619_())
            {
                CompoundTag tag = new CompoundTag();
                tag.m_128344_("Slot", (byte) i);
                stack.m_41739_(tag);
                armor.add(tag);
            }
        }
        compound.m_128365_("Armor", armor);
    }
}
