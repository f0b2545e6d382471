/*
 * Flies a colourable, fuel-burning ship that extends HelicopterEntity but replaces its motion with
 * its own velocity model. Each tick updateVehicleMotion turns the pilot's look, the acceleration
 * and turn inputs and the altitude key into a target velocity. It eases the stored velX/velY/velZ
 * toward that target under per-tick limits, then hands the result back through currentSpeed,
 * vehicleMotionX/Z and the entity motion. On the client, onClientUpdate then runs updateThruster
 * and updateLean, which read that velocity and yawSpeed to drive sounds, fairing, flame and hull
 * lean for the renderer's partial-tick getters. Saves carry a FuelCap flag, and a save without it
 * is switched to require fuel.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.particle.SpaceshipSteam;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.HelicopterEntity;
import com.mrcrayfish.vehicle.entity.IEngineTier;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Spaceship!
 *
 * @see HelicopterEntity
 */
public class SpaceshipEntity extends HelicopterEntity
{
    /**
     * Converts model units to blocks: 16 model units make one block, so PILOT_EYE's 33 becomes
     * 2.0625 blocks.
     */
    private static final double MODEL_SCALE = 1.0 / 16.0;

    /** Pilot eye position from the centre (Blockbench model coords). */
    private static final Vec3 PILOT_EYE = new Vec3(0, 33, -14.55);

    /** Third-person camera origin relative to the model centre (Blockbench model coords). */
    private static final Vec3 CAMERA_ORIGIN = new Vec3(0.0, 84.0, -4.0);

    public static final int DEFAULT_COLOR = 0x757575;

    // All speeds are in blocks per second; velocity is stored in blocks per tick.
    private static final float CRUISE_SPEED = 72F; 
    /**
     * Divided by 20 to get blocks per tick: cruise is 3.6 and boost is 6.0 blocks per tick.
     */
    private static final float BOOST_SPEED = 120F; 

    /**
     * Reverse thrust is 0.4 of cruise, 1.44 blocks per tick, and runs along the flat forward axis,
     * not the pitched view.
     */
    private static final float REVERSE_FACTOR = 0.4F;
    /**
     * Strafe adds 0.45 of cruise, 1.62 blocks per tick, along the right axis.
     */
    private static final float STRAFE_FACTOR = 0.45F;

    // Per-tick velocity change limits
    private static final float ACCELERATION = 0.15F;
    private static final float BOOST_ACCELERATION = 0.255F;
    private static final float DECELERATION = 0.12F;
    /**
     * Caps how much sideways velocity error is corrected per tick, so drift decays gradually
     * instead of snapping to the thrust line.
     */
    private static final float GRIP = 0.27F;
    // Max vertical velocity change per tick (blocks) while coasting
    private static final float HOVER_HOLD = 0.18F;

    /**
     * With PITCH_GAIN 1.5 and the 12 degree dead zone, flightPitch reaches this cap once the view
     * is about 58.7 degrees from LEVEL_PITCH.
     */
    private static final float MAX_PITCH = 70F;
    // View pitch that is treated as level flight
    private static final float LEVEL_PITCH = 10F;
    // View angles within this many degrees of LEVEL_PITCH hold the hull level (the "hover band").
    private static final float LEVEL_DEAD_ZONE = 12F;
    private static final float PITCH_GAIN = 1.5F;
    private static final float TURN_RATE_SLOW = 8F; // degrees per tick at rest
    private static final float TURN_RATE_FAST = 3F; // degrees per tick at full speed
    private static final float TURN_ACCELERATION = 1.2F; // degrees per tick smoothing

    // Sink rate when the engine is off
    private static final float LANDING_SPEED = 0.25F;

    // Thruster fairing: deploys while boosting, retracts otherwise (12 ticks each way)
    private static final float DEPLOY_STEP = 1F / 12F;
    // Thruster flame ramp speed (thrust eases up and down rather than snapping)
    private static final float THRUST_STEP = 0.12F;
    private static final float MAX_LEAN_PITCH = 40F;
    private static final float MAX_LEAN_ROLL = 40F;
    private static final float LEAN_SMOOTHING = 0.15F;

    /**
     * Ship velocity in blocks per tick, kept between ticks and rewritten at the end of
     * updateVehicleMotion.
     */
    private double velX, velY, velZ;
    /**
     * Current yaw change per tick in degrees; it follows the target turn rate by at most
     * TURN_ACCELERATION per tick and also drives the roll lean.
     */
    private float yawSpeed;
    /**
     * Previous-tick states for updateThruster, so the start and boost sounds play only on a
     * change.
     */
    private boolean wasRunning;
    private boolean wasBoosting;
    /** Thruster fairing extension, 0 = retracted, 1 = deployed. */
    private float extension;
    private float prevExtension;
    /** Thruster flame intensity, eased toward the current drive level. */
    private float thrust;
    private float prevThrust;
    /** Procedural hull lean, smoothed toward the target pitch/roll. */
    private float leanPitch;
    private float prevLeanPitch;
    private float leanRoll;
    private float prevLeanRoll;
    /** Previous forward speed, used to derive the acceleration/brake pitch. */
    private double prevForwardSpeed;
    /**
     * Starts true so a freshly created ship does not count as touching down on its first client
     * tick.
     */
    private boolean wasOnGround = true;

    public SpaceshipEntity(EntityType<? extends SpaceshipEntity> type, Level worldIn)
    {
        super(type, worldIn);

        // The max speed is the boost speed, 120, because boosting is the fastest mode in
        // updateVehicleMotion.
        this.setMaxSpeed(BOOST_SPEED);
        this.m_274367_(1.0F);
        // 1000 * 40 gives a capacity of 40000.
        this.setFuelCapacity(1000 * 40);
        this.setFuelConsumption(0.5F);
        this.setColor(DEFAULT_COLOR);
    }

    @Override
    public SoundEvent getEngineSound()
    {
        return ModSounds.ENTITY_SPACESHIP_ENGINE.get();
    }

    @Override
    public float getMinEnginePitch()
    {
        return 0.85F;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 1.40F;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public void setColor(int color) {
        // A colour equal to DYE_TO_COLOR[0] is swapped for DEFAULT_COLOR before it reaches the
        // parent.
        super.setColor(color == DYE_TO_COLOR[0] ? DEFAULT_COLOR : color);
    }

    @Override
    public Optional<IEngineTier> getEngineTier()
    {
        return Optional.of(EngineTier.IRON);
    }

    @Override
    public void setWheelStack(ItemStack wheels)
    {
        // Ignores the given stack and always passes ItemStack.f_41583_.
        super.setWheelStack(ItemStack.f_41583_);
    }

    @Override
    protected void updateGroundState()
    {
        this.wheelsOnGround = this.m_20096_();
    }

    @Override
    public PoweredVehicleEntity.FuelPortType getFuelPortType()
    {
        return PoweredVehicleEntity.FuelPortType.SPACESHIP;
    }

    @Override
    public void onClientInit() {
        super.onClientInit();
        // Sets the SPACESHIP port type again on the client after the parent's client setup.
        this.setFuelPortType(PoweredVehicleEntity.FuelPortType.SPACESHIP);
    }

    @Override
    protected void m_7378_(CompoundTag compound)
    {
        // Runs the parent's read first, so the fuel requirement set below wins over whatever that
        // read restored.
        super.m_7378_(compound);
        // Ships saved without the "FuelCap" flag are switched to require fuel
        if(!compound.m_128471_("FuelCap"))
        {
            this.setRequiresFuel(true);
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
        super.m_7380_(compound);
        // Written on every save, so a ship saved here and loaded again skips the override in
        // m_7378_.
        compound.m_128379_("FuelCap", true);
    }

    @Override
    public boolean isLockable()
    {
        return false;
    }

    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    @Override
    public double getCameraDistance()
    {
        return 12;
    }

    @Override
    public Vec3 getThirdPersonCameraOrigin(float partialTicks)
    {
        float interpolatedAngle = Mth.m_14179_(partialTicks, this.f_19859_, this.m_146908_());
        // Only the horizontal part of CAMERA_ORIGIN is rotated by the interpolated yaw (degrees
        // times 0.017453292 gives radians); its height of 84 / 16 = 5.25 blocks is added
        // unrotated.
        Vec3 baseVec = new Vec3(CAMERA_ORIGIN.f_82479_, 0, CAMERA_ORIGIN.f_82481_).m_82490_(MODEL_SCALE).m_82524_(-interpolatedAngle * 0.017453292F);
        return this.m_20318_(partialTicks).m_82520_(baseVec.f_82479_, CAMERA_ORIGIN.f_82480_ * MODEL_SCALE, baseVec.f_82481_);
    }

    @Override
    public AABB m_6921_()
    {
        return this.m_20191_().m_82377_(4D, 1D, 4D);
    }

    private boolean isRunning()
    {
        // Running needs both a controlling entity from m_6688_() and canDrive(); later code calls
        // pilot methods only under this check.
        return this.m_6688_() != null && this.canDrive();
    }
    
    public boolean isParked() {
    	// Parked needs m_20096_(), no acceleration input, a FORWARD turn direction and no climb
    	// input; any one of them failing un-parks the ship.
    	return this.m_20096_() && this.getAcceleration() == PoweredVehicleEntity.AccelerationDirection.NONE
                && this.getTurnDirection() == PoweredVehicleEntity.TurnDirection.FORWARD
                && this.getAltitudeChange() != HelicopterEntity.AltitudeChange.POSITIVE;
    }
    
    @Override
	public boolean isEnginePowered() {
    	// Keeps the engine reported as unpowered while parked, even when the parent would report
    	// power.
    	return super.isEnginePowered() && !isParked();
	}

    private boolean isNearGround()
    {
        // True when m_45756_ rejects the hitbox shifted half a block down, which the hover code
        // uses to sink gently instead of holding height.
        return !this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(0D, -0.5D, 0D));
    }

    @Override
    public boolean isBoosting()
    {
        // Boosting is tied to the climb input, so the altitude key acts as the boost key and only
        // while running.
        return this.isRunning() && this.getAltitudeChange() == HelicopterEntity.AltitudeChange.POSITIVE;
    }

    @Override
    protected HelicopterEntity.AltitudeChange readAltitudeInput()
    {
        // Returns only POSITIVE or NONE, so this ship has no descend input; the read goes through
        // Minecraft.m_91087_(), so it runs only on the client.
        return Minecraft.m_91087_().f_91066_.f_92091_.m_90857_() ? HelicopterEntity.AltitudeChange.POSITIVE : HelicopterEntity.AltitudeChange.NONE;
    }

    // Look up to climb, down to dive; a dead band of LEVEL_DEAD_ZONE around LEVEL_PITCH holds the default cruise attitude.
    private static float flightPitch(float viewPitch)
    {
        // Example: a view pitch of 40 gives diff 30, then (30 - 12) * 1.5 = 27; a view pitch of 15
        // gives diff 5, inside the dead zone, so 0.
        float diff = viewPitch - LEVEL_PITCH;
        if(Math.abs(diff) <= LEVEL_DEAD_ZONE)
        {
            return 0F;
        }
        // Subtracting the dead zone makes the output start at 0 at the band edge instead of
        // jumping to 18.
        return Mth.m_14036_((diff - Math.signum(diff) * LEVEL_DEAD_ZONE) * PITCH_GAIN, -MAX_PITCH, MAX_PITCH);
    }

    /**
     * Empty so the inherited speed update does not run; currentSpeed is set at the end of
     * updateVehicleMotion instead.
     */
    @Override
    protected void updateSpeed()
    {
    }

    @Override
    public void updateVehicleMotion()
    {
        LivingEntity pilot = this.m_6688_();
        boolean running = this.isRunning();
        boolean boosting = this.isBoosting();

        // When f_19862_ is set, horizontal velocity halves each tick; when f_19863_ is set, any
        // upward velY is dropped.
        if(this.f_19862_)
        {
            this.velX *= 0.5D;
            this.velZ *= 0.5D;
        }
        if(this.f_19863_ && this.velY > 0)
        {
            this.velY = 0;
        }

        // Current speed in blocks per second, used for turn rate (higher speed = wider turn)
        float horizontalSpeed = (float) Math.sqrt(this.velX * this.velX + this.velZ * this.velZ) * 20F;

        // Turn rate tightens as you go faster, turn direction follows the pilot's look
        float targetSpeed = 0F;
        if(running)
        {
            // Example: 60 blocks per second gives 60 / 120 = 0.5, so turnRate = 5.5 degrees per
            // tick, halfway between 8 and 3.
            float speedRatio = Mth.m_14036_(horizontalSpeed / BOOST_SPEED, 0F, 1F);
            float turnRate = Mth.m_14179_(speedRatio, TURN_RATE_SLOW, TURN_RATE_FAST);
            float diff = Mth.m_14177_(pilot.m_6080_() - this.m_146908_());
            // The ship chases the pilot's heading at 30% of the gap per tick: a 30 degree gap asks
            // for 9, clamped to the turn rate.
            targetSpeed = Mth.m_14036_(diff * 0.3F, -turnRate, turnRate);
        }
        // Limits the change in yaw speed to 1.2 degrees per tick, so turning eases in and out
        // instead of snapping.
        this.yawSpeed += Mth.m_14036_(targetSpeed - this.yawSpeed, -TURN_ACCELERATION, TURN_ACCELERATION);
        this.m_146922_(this.m_146908_() + this.yawSpeed);

        // Target velocity (blocks per tick) the thrusters push the ship towards, aligned with its facing
        Vec3 dir = Vec3.f_82478_;
        if(running)
        {
            float yawRad = this.m_146908_() * 0.017453292F;
            // At yaw 0, forward is (0, 0, 1) and right is (1, 0, 0); updateLean projects the
            // velocity on the same axes.
            Vec3 forward = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad));
            Vec3 right = new Vec3(Mth.m_14089_(yawRad), 0, Mth.m_14031_(yawRad));

            // Ship-style flight pitch: derived from the view, wings stay level. Tilts the thrust so
            // pitching up climbs and pitching down dives.
            float pitchRad = flightPitch(pilot.m_146909_()) * 0.017453292F;
            // The forward axis tilted by the flight pitch: a positive flightPitch makes y
            // negative, so that pitch points the thrust downward.
            Vec3 view = new Vec3(-Mth.m_14031_(yawRad) * Mth.m_14089_(pitchRad), -Mth.m_14031_(pitchRad), Mth.m_14089_(yawRad) * Mth.m_14089_(pitchRad));

            PoweredVehicleEntity.AccelerationDirection acceleration = this.getAcceleration();
            float accelPerTick = CRUISE_SPEED / 20F; // cruise speed in blocks per tick
            
            // Boost overrides the acceleration input and always pushes along the view at 6 blocks
            // per tick.
            if(boosting)
            {
                dir = dir.m_82549_(view.m_82490_(BOOST_SPEED / 20F));
            } 
            else if(acceleration == PoweredVehicleEntity.AccelerationDirection.FORWARD)
            {
                dir = dir.m_82549_(view.m_82490_(accelPerTick));
            } 
            else if(acceleration == PoweredVehicleEntity.AccelerationDirection.REVERSE)
            {
                dir = dir.m_82549_(forward.m_82490_(-accelPerTick * REVERSE_FACTOR));
            }
             
            // Strafe is added on top of any forward or boost thrust, scaled by getDir() of the
            // turn direction.
            dir = dir.m_82549_(right.m_82490_(this.getTurnDirection().getDir() * accelPerTick * STRAFE_FACTOR));
        }

        Vec3 vel = new Vec3(this.velX, this.velY, this.velZ);
        // A near-zero target (squared length at most 1e-6) means no thrust, which takes the
        // coasting branch.
        if(dir.m_82556_() > 1.0E-6D)
        {
            Vec3 u = dir.m_82541_();
            // Splits the velocity error into a part along the thrust direction and a lateral
            // remainder, each limited on its own.
            Vec3 accelVec = dir.m_82546_(vel);
            double along = accelVec.m_82526_(u);
            Vec3 lateral = accelVec.m_82546_(u.m_82490_(along));

            // Acceleration tapers off approaching the top speed aligned with the thrust direction
            float topSpeed = (boosting ? BOOST_SPEED : CRUISE_SPEED) / 20F;
            double progress = Math.min(1D, vel.m_82553_() / topSpeed);
            // Example without boost: speed 1.8 of a 3.6 top gives progress 0.5, so the limit is
            // 0.15 * (1 - 0.6 * 0.25) = 0.1275; slowing along the thrust is always capped at
            // DECELERATION, 0.12.
            double thrustLimit = along > 0 ? (boosting ? BOOST_ACCELERATION : ACCELERATION) * (1D - 0.6D * progress * progress) : DECELERATION;
            along = Mth.m_14008_(along, -thrustLimit, thrustLimit);

            double lateralSpeed = lateral.m_82553_();
            if(lateralSpeed > GRIP)
            {
                lateral = lateral.m_82490_(GRIP / lateralSpeed);
            }
            // Adds the clamped along part and the clamped lateral part to the current velocity.
            vel = vel.m_82549_(u.m_82490_(along)).m_82549_(lateral);
        }
        else // No thrust: bleed off horizontal speed
        {
            double horiz = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_);
            // Removes a fixed 0.12 from horizontal speed each tick: a speed of 0.5 keeps 0.38 /
            // 0.5 = 0.76; at 0.12 or less it stops outright.
            double retain = horiz > DECELERATION ? (horiz - DECELERATION) / horiz : 0D;
            // Hold in the air if flying, else settle to the ground
            double targetY = running ? (this.isNearGround() ? -0.15D : 0) : -LANDING_SPEED;
            // Vertical speed moves at most 0.18 toward the target per tick, so going from 0 to a
            // 0.25 sink takes two ticks.
            double clampedVy = vel.f_82480_ + Mth.m_14008_(targetY - vel.f_82480_, -HOVER_HOLD, HOVER_HOLD);
            vel = new Vec3(vel.f_82479_ * retain, clampedVy, vel.f_82481_ * retain);
        }

        if(this.m_20096_() && vel.f_82480_ < 0)
        {
            // While m_20096_() holds, a downward velY is limited to -0.08.
            vel = new Vec3(vel.f_82479_, Math.max(vel.f_82480_, -0.08D), vel.f_82481_);
        }

        this.velX = vel.f_82479_;
        this.velY = vel.f_82480_;
        this.velZ = vel.f_82481_;

        // Feed the resulting speed back so the speedometer shows real flight speed
        this.currentSpeed = (float) vel.m_82553_() * 20F;
        this.vehicleMotionX = (float) this.velX;
        this.vehicleMotionZ = (float) this.velZ;

        // Set the entity's vertical velocity directly (blocks per tick)
        Vec3 motion = this.m_20184_();
        // Only the vertical component is set here; the horizontal components of the entity motion
        // stay as they were, and velX/velZ leave only through vehicleMotionX/Z.
        this.m_20334_(motion.f_82479_, this.velY, motion.f_82481_);
    }

    /**
     * Empty so the inherited per-tick vehicle update does not run for this ship.
     */
    @Override
    public void updateVehicle()
    {
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void onClientUpdate()
    {
        super.onClientUpdate();
        // Clears the body rotation values after the parent's client update, so the hull tilt comes
        // only from leanPitch and leanRoll.
        this.bodyRotationZ = 0F;
        this.bodyRotationY = 0F;
        this.bodyRotationX = 0F;
        this.prevBodyRotationZ = 0F;
        this.prevBodyRotationY = 0F;
        this.prevBodyRotationX = 0F;

        this.updateThruster();
        this.updateLean();

        // Steam effects while flying and on touchdown
        boolean onGround = this.m_20096_();
        // Touchdown needs a change to m_20096_() since the last client tick and f_19797_ above 20.
        boolean touchdown = onGround && !this.wasOnGround && this.f_19797_ > 20;
        this.wasOnGround = onGround;
        // The last argument is the difference between m_20186_() and f_19855_.
        SpaceshipSteam.tick(this, touchdown, this.isRunning() && !onGround, this.m_20186_() - this.f_19855_);
    }

    /** Smooth a procedural pitch/roll lean the hull can settle to, reading forward/strafe speed from the horizontal velocity. */
    private void updateLean()
    {
        this.prevLeanPitch = this.leanPitch;
        this.prevLeanRoll = this.leanRoll;

        float yawRad = this.m_146908_() * 0.017453292F;
        // Local-frame velocity: fwd dots the (-sin, cos) forward axis, lat dots the (cos, sin) right axis
        double fwd = -Mth.m_14031_(yawRad) * this.velX + Mth.m_14089_(yawRad) * this.velZ;
        // The same axes as updateVehicleMotion: fwd is speed along the facing, lat is speed along
        // the right axis.
        double lat = Mth.m_14089_(yawRad) * this.velX + Mth.m_14031_(yawRad) * this.velZ;
        // Change in forward speed this tick drives the brake jolt
        double delta = fwd - this.prevForwardSpeed;
        this.prevForwardSpeed = fwd;

        float targetPitch = 0F;
        float targetRoll = 0F;
        // Lean targets stay 0 while m_20096_() holds or m_20202_() is non-null, so the hull eases
        // back to level.
        if(!this.m_20096_() && this.m_20202_() == null)
        {
        	// Base pitch is the real ascent/descent angle: the hull noses down in a dive (negative) and points
            // up in a climb (positive).
            double horiz = Math.sqrt(this.velX * this.velX + this.velZ * this.velZ);
            // Example: velY 1 and horiz 1 give 45 degrees, scaled to 36; the 0.1 floor stops a
            // near-vertical climb from jumping to 90.
            float ascent = (float) Math.toDegrees(Math.atan2(this.velY, Math.max(horiz, 0.1D)));
            // A forward-speed change adds a dip on top: accelerating pitches back, braking throws the nose forward.
            targetPitch = ascent * 0.8F - Mth.m_14036_((float) delta * 50F, -10F, 10F);
            // Roll banks with turn rate, scaled by horizontal speed, so a slow turn stays subtle
            // and the ship rolls over harder as it builds speed into the turn.
            float speedRatio = Mth.m_14036_((float) horiz * 20F / CRUISE_SPEED, 0F, 1F);
            // Example: yawSpeed 3 at 72 blocks per second gives 3 * 5 * 1.0 = 15 degrees of roll,
            // minus up to 15 from sideways drift.
            targetRoll = this.yawSpeed * 5F * (0.3F + 0.7F * speedRatio) - Mth.m_14036_((float) lat * 10F, -15F, 15F);
        }
        targetPitch = Mth.m_14036_(targetPitch, -MAX_LEAN_PITCH, MAX_LEAN_PITCH);
        targetRoll = Mth.m_14036_(targetRoll, -MAX_LEAN_ROLL, MAX_LEAN_ROLL);

        // Moves 15% of the remaining gap each tick: a 20 degree gap closes by 3 degrees.
        this.leanPitch += (targetPitch - this.leanPitch) * LEAN_SMOOTHING;
        this.leanRoll += (targetRoll - this.leanRoll) * LEAN_SMOOTHING;
    }

    /** Smoothed hull pitch lean in degrees (positive noses up), for the renderer. */
    public float getLeanPitch(float partialTicks)
    {
        return Mth.m_14179_(partialTicks, this.prevLeanPitch, this.leanPitch);
    }

    /** Smoothed hull roll lean in degrees (bank into turns), for the renderer. */
    public float getLeanRoll(float partialTicks)
    {
        return Mth.m_14179_(partialTicks, this.prevLeanRoll, this.leanRoll);
    }

    /** Tick the smoothed thruster values and play engine ignition/boost/roar audio (client only). */
    @OnlyIn(Dist.CLIENT)
    private void updateThruster()
    {
        boolean running = this.isRunning();
        boolean boosting = this.isBoosting();
        boolean isDriver = this.m_6688_() == Minecraft.m_91087_().f_91074_;
        // The controlling entity gets quieter sounds, 0.7 against 1.0 for everyone else.
        float volume = isDriver ? 0.7F : 1.0F;

        // One engine ignition when the engine first powers up
        if(running && !this.wasRunning)
        {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), ModSounds.ENTITY_SPACESHIP_START.get(), SoundSource.NEUTRAL, volume, 1.0F, false);
        }
        // A burst whenever the boost turns on or off, plus a louder roar as it ignites
        if(boosting != this.wasBoosting)
        {
            SoundEvent boostSound = boosting ? SoundEvents.f_12312_ : SoundEvents.f_12311_;
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), boostSound, SoundSource.NEUTRAL, 0.5F * volume, 1.4F, false);
            if(boosting)
            {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), ModSounds.ENTITY_SPACESHIP_START.get(), SoundSource.NEUTRAL, 0.6F * volume, 1.6F, false);
            }
        }
        // Updated after both checks, so each sound fires once per change.
        this.wasRunning = running;
        this.wasBoosting = boosting;

        // Thruster fairing extends while boosting and retracts otherwise
        this.prevExtension = this.extension;
        // Moves 1/12 per tick, so the fairing takes 12 ticks to fully deploy or retract; it is
        // clamped to 0 to 1.
        this.extension = Mth.m_14036_(this.extension + (boosting ? DEPLOY_STEP : -DEPLOY_STEP), 0F, 1F);

        // Thruster flame intensity scales with speed, boost and acceleration
        this.prevThrust = this.thrust;
        float targetThrust = 0F;
        if(running)
        {
            float speedRatio = Mth.m_14036_(this.currentSpeed / BOOST_SPEED, 0F, 1F);
            // At 120 blocks per second with boost and forward input, the target is 0.2 + 0.6 + 0.5
            // + 0.1 = 1.4; running at rest gives 0.2.
            targetThrust = 0.2F + 0.6F * speedRatio + (boosting ? 0.5F : 0F) + (this.getAcceleration() == PoweredVehicleEntity.AccelerationDirection.FORWARD ? 0.1F : 0F);
        }
        // Thrust moves at most 0.12 toward the target per tick, so 0 to 1.4 takes 12 ticks.
        this.thrust += Mth.m_14036_(targetThrust - this.thrust, -THRUST_STEP, THRUST_STEP);
    }

    /** Smoothed (smoothstep) thruster fairing extension, for the renderer. */
    public float getThrusterExtension(float partialTicks)
    {
        float t = Mth.m_14179_(partialTicks, this.prevExtension, this.extension);
        // Smoothstep eases the ends: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5.
        return t * t * (3F - 2F * t);
    }

    /** Smoothed thruster flame intensity, for the renderer. */
    public float getThrust(float partialTicks)
    {
        return Mth.m_14179_(partialTicks, this.prevThrust, this.thrust);
    }

    @Override
    public void updatePassengerPosition(Entity passenger)
    {
        // Returns without moving the passenger unless m_20363_(passenger) holds.
        if(!this.m_20363_(passenger))
            return;

        // PILOT_EYE's horizontal offset, (0, -14.55) / 16, is rotated by the ship's yaw, so the
        // seat turns with the hull.
        Vec3 baseVec = new Vec3(PILOT_EYE.f_82479_, 0, PILOT_EYE.f_82481_).m_82490_(MODEL_SCALE).m_82524_(-this.m_146908_() * 0.017453292F);
        // The vertical offset of 33 / 16 = 2.0625 blocks is reduced by passenger.m_20192_().
        passenger.m_6034_(this.m_20185_() + baseVec.f_82479_, this.m_20186_() + PILOT_EYE.f_82480_ * MODEL_SCALE - passenger.m_20192_(), this.m_20189_() + baseVec.f_82481_);
        this.applyYawToEntity(passenger);
    }

    @Override
    protected void applyYawToEntity(Entity passenger)
    {
        // Sets the ship's yaw through m_5618_, and only for LivingEntity passengers.
        if(passenger instanceof LivingEntity)
            ((LivingEntity) passenger).m_5618_(this.m_146908_());
    }
}
