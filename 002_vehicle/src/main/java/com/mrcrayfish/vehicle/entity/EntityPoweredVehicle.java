/*
 * Turns the driver's input into synced acceleration and turn states, then into speed, turn angle,
 * yaw and a per-tick displacement. The synced data manager holds acceleration, turn direction and
 * fuel, so the client reads the same values the server sets. Speed and turn angle are plain fields
 * rebuilt on each side every tick. Fuel is also written to and read from NBT. Getters rebuild the
 * enums from stored ordinals, so the order of enum constants must not change.
 */
package com.mrcrayfish.vehicle.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;

/**
 * A vehicle with an engine: the driver's input sets its acceleration and turn, it burns fuel while
 * accelerating and is refuelled with a held container of an accepted fuel. Each tick calls the
 * hooks its subclasses override, in this order: onClientUpdate (client only), updateVehicle,
 * onUpdateVehicle, updateSpeed, updateTurning, updateVehicleMotion, the move, then createParticles
 * on the client or applyDamageToEntities on the server.
 */
public abstract class EntityPoweredVehicle extends EntityVehicle
{
    /**
     * Both directions are stored as enum ordinals in integer parameters, so reordering the enum
     * constants changes what a stored number means.
     */
    private static final DataParameter<Integer> ACCELERATION_DIRECTION = EntityDataManager.func_187226_a(EntityPoweredVehicle.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> TURN_DIRECTION = EntityDataManager.func_187226_a(EntityPoweredVehicle.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> CURRENT_FUEL = EntityDataManager.func_187226_a(EntityPoweredVehicle.class, DataSerializers.field_187193_c);

    /**
     * While driving, updateSpeed keeps this between minus half the actual maximum speed and the
     * actual maximum speed.
     */
    public float currentSpeed;
    public float prevCurrentSpeed;
    public float turnAngle;
    public float prevTurnAngle;
    public float renderWheelAngle;
    public float prevRenderWheelAngle;

    /**
     * Drive displacement for the current tick, rebuilt by updateDriveMotion and added only at the
     * move. It never goes into the entity's own motion, so it does not build up from tick to tick.
     */
    protected float vehicleMotionX;
    protected float vehicleMotionZ;
    /**
     * Fuel burned per tick while accelerating: at 0.25, the default 15000 capacity lasts 15000 /
     * 0.25 = 60000 ticks of acceleration.
     */
    protected float fuelConsumption = 0.25F;

    private float maxSpeed = 10F;
    private float accelerationSpeed = 0.5F;
    /**
     * Degrees added to the turn angle per tick of steering. At 4, with the 35-degree limit, the
     * wheel reaches full lock on the ninth tick, where 36 is clamped to 35.
     */
    private int turnSensitivity = 4;
    private int maxTurnAngle = 35;
    private float fuelCapacity = 15000F;
    private EngineTier engineTier = EngineTier.IRON;

    public EntityPoweredVehicle(World worldIn)
    {
        super(worldIn);
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        // A new vehicle starts with no input and an empty tank, so only a creative driver can
        // drive it until it is refuelled.
        this.field_70180_af.func_187214_a(ACCELERATION_DIRECTION, AccelerationDirection.NONE.ordinal());
        this.field_70180_af.func_187214_a(TURN_DIRECTION, TurnDirection.FORWARD.ordinal());
        this.field_70180_af.func_187214_a(CURRENT_FUEL, 0F);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // Previous values are saved before any update in this tick changes them.
        this.prevCurrentSpeed = this.currentSpeed;
        this.prevTurnAngle = this.turnAngle;
        this.prevRenderWheelAngle = this.renderWheelAngle;

        if(this.field_70170_p.field_72995_K)
        {
            this.onClientUpdate();
        }

        // The driver's movement input (sent by the client each tick) steers the vehicle.
        Entity driver = this.func_184179_bs();
        // With no driver, both inputs are reset every tick, so the vehicle coasts and its turn
        // angle unwinds.
        if(driver instanceof EntityLivingBase)
        {
            EntityLivingBase living = (EntityLivingBase) driver;
            // Only the sign of each input counts; fromInput drops its size.
            this.setAcceleration(AccelerationDirection.fromInput(living.field_191988_bg));
            this.setTurnDirection(TurnDirection.fromInput(living.field_70702_br));
        }
        else
        {
            this.setAcceleration(AccelerationDirection.NONE);
            this.setTurnDirection(TurnDirection.FORWARD);
        }

        // The order matters: fuel is burned for the acceleration set just above, the yaw change in
        // updateTurning uses this tick's speed, and updateVehicleMotion builds the displacement
        // from the yaw that turning has just changed.
        this.updateVehicle();
        this.onUpdateVehicle();
        this.updateSpeed();
        this.updateTurning();
        this.updateVehicleMotion();

        // The move adds the drive displacement to the entity's own damped motion, such as
        // knockback.
        this.func_70091_d(MoverType.SELF, this.field_70159_w + this.vehicleMotionX, this.field_70181_x, this.field_70179_y + this.vehicleMotionZ);

        if(this.field_70170_p.field_72995_K)
        {
            this.createParticles();
        }
        else
        {
            this.applyDamageToEntities();
        }
    }

    public void updateVehicle() {}

    public void onClientUpdate() {}

    public void createParticles() {}

    public void applyDamageToEntities() {}

    /**
     * Burns fuel while the driver accelerates. A creative driver burns none.
     */
    public void onUpdateVehicle()
    {
        // Only the server burns fuel, because fuel is a synced value. Reversing burns fuel too.
        // The floor at 0 keeps the tank from going negative: 0.1 minus 0.25 is stored as 0.
        if(!this.field_70170_p.field_72995_K && this.getAcceleration() != AccelerationDirection.NONE && !this.isControllingPassengerCreative())
        {
            this.setCurrentFuel(Math.max(0F, this.getCurrentFuel() - this.fuelConsumption));
        }
    }

    protected void updateSpeed()
    {
        AccelerationDirection acceleration = this.getAcceleration();
        // Accelerating needs a driver, fuel or creative mode, and an input. An empty tank
        // therefore falls into the coasting branch even while the driver holds forward. With a
        // step of 0.5 and a maximum of 10, a vehicle at rest reaches full speed in 20 ticks, and
        // reverse stops at -5.
        if(this.func_184179_bs() != null && this.canDrive() && acceleration != AccelerationDirection.NONE)
        {
            float step = this.getModifiedAccelerationSpeed() * this.getEngineTier().getAccelerationMultiplier();
            if(acceleration == AccelerationDirection.FORWARD)
            {
                this.currentSpeed = Math.min(this.currentSpeed + step, this.getActualMaxSpeed());
            }
            else
            {
                this.currentSpeed = Math.max(this.currentSpeed - step, -this.getActualMaxSpeed() / 2F);
            }
        }
        else
        {
            // Coasting loses a tenth of the speed per tick, so 10 becomes 9 and then 8.1. The snap
            // to 0 below 0.05 ends the decay after 51 ticks from 10, which makes isMoving turn
            // false.
            this.currentSpeed *= 0.9F;
            if(Math.abs(this.currentSpeed) < 0.05F)
            {
                this.currentSpeed = 0F;
            }
        }
    }

    /**
     * Moves the turn angle toward the driver's turn and turns the vehicle by it, faster at speed.
     */
    protected void updateTurning()
    {
        TurnDirection turnDirection = this.getTurnDirection();
        if(this.func_184179_bs() != null && turnDirection != TurnDirection.FORWARD)
        {
            // LEFT has dir 1 and adds the sensitivity to the angle, while RIGHT subtracts it.
            // Starting from 0 with LEFT, the angle runs 4, 8 and so on to 32, then is clamped at
            // 35.
            this.turnAngle = MathHelper.func_76131_a(this.turnAngle + turnDirection.dir * this.turnSensitivity, -this.maxTurnAngle, this.maxTurnAngle);
        }
        else
        {
            // Released steering keeps a quarter less each tick: 35, then 26.25, then about 19.7.
            // There is no snap, so the angle shrinks toward 0 without being set to it.
            this.turnAngle *= 0.75F;
        }
        this.renderWheelAngle = this.turnAngle;
        // The turn scales with speed: an angle of 35 at speed 10 changes yaw by 3.5 degrees a
        // tick, a parked vehicle does not turn, and a negative speed turns the other way.
        this.field_70177_z -= this.turnAngle * this.currentSpeed * 0.01F;
    }

    /**
     * Drives along the yaw at the current speed; a vehicle off the ground falls.
     */
    public void updateVehicleMotion()
    {
        this.updateDriveMotion();
        // On the ground, vertical motion is zeroed. In the air, 0.08 is subtracted for gravity and
        // the result is kept at 98 percent.
        this.field_70181_x = this.field_70122_E ? 0D : (this.field_70181_x - 0.08D) * 0.98D;
    }

    protected void updateDriveMotion()
    {
        // The yaw in degrees is turned into radians. Dividing by 20 makes speed count per second
        // at 20 ticks a second, so a speed of 10 moves 0.5 blocks a tick. At yaw 0 the whole
        // displacement goes to +Z.
        float sinPerTick = MathHelper.func_76126_a(this.field_70177_z * 0.017453292F) / 20F;
        float cosPerTick = MathHelper.func_76134_b(this.field_70177_z * 0.017453292F) / 20F;
        this.vehicleMotionX = -this.currentSpeed * sinPerTick;
        this.vehicleMotionZ = this.currentSpeed * cosPerTick;
        // The entity's own motion keeps 80 percent each tick, so pushes from outside die away.
        this.field_70159_w *= 0.8D;
        this.field_70179_y *= 0.8D;
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        // Refuelling runs only on the server and not while the player sneaks. If it does not
        // happen, the superclass interaction, which seats the player, runs instead.
        if(!this.field_70170_p.field_72995_K && !player.func_70093_af() && this.tryRefuel(player, hand))
        {
            return true;
        }
        return super.func_184230_a(player, hand);
    }

    /**
     * Pours a held container of an accepted fuel into the tank, as far as it has room.
     */
    private boolean tryRefuel(EntityPlayer player, EnumHand hand)
    {
        ItemStack heldItem = player.func_184586_b(hand);
        FluidStack fluid = FluidUtil.getFluidContained(heldItem);
        // A held item that holds no fluid, or a fluid not in the accepted set, is turned down
        // without touching the item.
        if(fluid == null || !this.getAcceptedFuels().contains(fluid.getFluid()))
        {
            return false;
        }
        // The temporary tank's capacity is the room left in the vehicle, truncated to whole units.
        // At 14000 fuel of 15000 it holds 1000, so the player's container gives up at most that
        // much.
        FluidTank tank = new FluidTank((int) (this.fuelCapacity - this.getCurrentFuel()));
        if(!FluidUtil.interactWithFluidHandler(player, hand, tank))
        {
            return false;
        }
        // Only the amount that actually landed in the temporary tank is added. setCurrentFuel caps
        // the total again.
        this.setCurrentFuel(this.getCurrentFuel() + tank.getFluidAmount());
        return true;
    }

    public Set<Fluid> getAcceptedFuels()
    {
        // The default accepts no fuel, so tryRefuel always fails unless a subclass overrides this.
        // Each call builds a new set.
        return new HashSet<>();
    }

    public abstract EngineType getEngineType();

    public abstract SoundEvent getMovingSound();

    public abstract SoundEvent getRidingSound();

    public float getMinEnginePitch()
    {
        return 0.5F;
    }

    public float getMaxEnginePitch()
    {
        return 1.2F;
    }

    public boolean isControllingPassengerCreative()
    {
        Entity driver = this.func_184179_bs();
        return driver instanceof EntityPlayer && ((EntityPlayer) driver).field_71075_bZ.field_75098_d;
    }

    public boolean canDrive()
    {
        // A creative driver can drive with an empty tank.
        return this.isFueled() || this.isControllingPassengerCreative();
    }

    public boolean isFueled()
    {
        return this.getCurrentFuel() > 0F;
    }

    public boolean isMoving()
    {
        return this.currentSpeed != 0F;
    }

    public AccelerationDirection getAcceleration()
    {
        // The synced value must be a valid ordinal of the enum. values() is indexed directly.
        return AccelerationDirection.values()[this.field_70180_af.func_187225_a(ACCELERATION_DIRECTION)];
    }

    public void setAcceleration(AccelerationDirection direction)
    {
        this.field_70180_af.func_187227_b(ACCELERATION_DIRECTION, direction.ordinal());
    }

    public TurnDirection getTurnDirection()
    {
        return TurnDirection.values()[this.field_70180_af.func_187225_a(TURN_DIRECTION)];
    }

    public void setTurnDirection(TurnDirection direction)
    {
        this.field_70180_af.func_187227_b(TURN_DIRECTION, direction.ordinal());
    }

    public float getCurrentFuel()
    {
        return this.field_70180_af.func_187225_a(CURRENT_FUEL);
    }

    public void setCurrentFuel(float fuel)
    {
        // Amounts above the capacity are cut to it: 16000 is stored as 15000 at the default
        // capacity.
        this.field_70180_af.func_187227_b(CURRENT_FUEL, Math.min(fuel, this.fuelCapacity));
    }

    public float getFuelCapacity()
    {
        return this.fuelCapacity;
    }

    public void setFuelCapacity(float fuelCapacity)
    {
        // Changing the capacity leaves stored fuel as it is until the next setCurrentFuel.
        this.fuelCapacity = fuelCapacity;
    }

    public void setFuelConsumption(float fuelConsumption)
    {
        this.fuelConsumption = fuelConsumption;
    }

    public float getMaxSpeed()
    {
        return this.maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    public float getActualMaxSpeed()
    {
        // Returns the same value as getMaxSpeed, so getActualSpeed and getNormalSpeed agree unless
        // a subclass overrides one of them.
        return this.maxSpeed;
    }

    public void setAccelerationSpeed(float accelerationSpeed)
    {
        this.accelerationSpeed = accelerationSpeed;
    }

    protected float getModifiedAccelerationSpeed()
    {
        return this.accelerationSpeed;
    }

    public void setTurnSensitivity(int turnSensitivity)
    {
        this.turnSensitivity = turnSensitivity;
    }

    public int getMaxTurnAngle()
    {
        return this.maxTurnAngle;
    }

    public void setMaxTurnAngle(int maxTurnAngle)
    {
        this.maxTurnAngle = maxTurnAngle;
    }

    public float getSpeed()
    {
        return this.currentSpeed;
    }

    /**
     * The speed as a share of the actual maximum speed.
     */
    public float getActualSpeed()
    {
        // At speed 5 of 10 this gives 0.5, and reversing gives a negative share. A maximum of 0
        // yields an infinite or NaN float rather than an exception.
        return this.currentSpeed / this.getActualMaxSpeed();
    }

    /**
     * The speed as a share of the maximum speed.
     */
    public float getNormalSpeed()
    {
        return this.currentSpeed / this.getMaxSpeed();
    }

    public EngineTier getEngineTier()
    {
        return this.engineTier;
    }

    public WheelType getWheelType()
    {
        return WheelType.STANDARD;
    }

    public boolean canChangeWheels()
    {
        return true;
    }

    public boolean hasWheels()
    {
        return true;
    }

    public boolean hasEngine()
    {
        return this.getEngineType() != EngineType.NONE;
    }

    public boolean shouldRenderEngine()
    {
        return false;
    }

    public boolean shouldShowEngineSmoke()
    {
        return false;
    }

    public Vec3d getEngineSmokePosition()
    {
        return Vec3d.field_186680_a;
    }

    public int getWheelColor()
    {
        return -1;
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        // Loading goes through setCurrentFuel, so a saved amount above the current capacity is cut
        // to it.
        this.setCurrentFuel(compound.func_74760_g("currentFuel"));
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        compound.func_74776_a("currentFuel", this.getCurrentFuel());
    }

    public enum AccelerationDirection
    {
        /**
         * Constant order is part of the synced and stored state, because ordinals are what is
         * kept.
         */
        FORWARD, NONE, REVERSE;

        public static AccelerationDirection fromInput(float forward)
        {
            // A positive input gives FORWARD, a negative one REVERSE, and exactly 0 gives NONE.
            return forward > 0 ? FORWARD : forward < 0 ? REVERSE : NONE;
        }
    }

    public enum TurnDirection
    {
        /**
         * dir is the sign applied to the turn sensitivity in updateTurning.
         */
        LEFT(1), FORWARD(0), RIGHT(-1);

        public final int dir;

        TurnDirection(int dir)
        {
            this.dir = dir;
        }

        public static TurnDirection fromInput(float strafe)
        {
            // A positive strafe gives LEFT, a negative one RIGHT, and 0 gives FORWARD.
            return strafe > 0 ? LEFT : strafe < 0 ? RIGHT : FORWARD;
        }
    }
}
