/*
 * A vehicle with an engine. The driver's synced input (acceleration, turn and horn, sent from the
 * driver's client) drives it: each tick updateSpeed brings the speed, in blocks per second, toward
 * the max speed, updateTurning steers and sets deltaYaw, the yaw turns by it, updateVehicleMotion
 * sets vehicleMotionX/Z and updateVehicle runs, then the entity moves. Driving burns fuel unless
 * the driver is in creative; without fuel or an engine it will not drive. The engine and wheel
 * stacks sit in a 2-slot inventory. A held container of fuel refuels it by the fuel's efficiency.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.client.VehicleHelper;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.item.EngineItem;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageVehicleInput;
import com.mrcrayfish.vehicle.util.FuelUtil;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fml.DistExecutor;

public abstract class PoweredVehicleEntity extends VehicleEntity
{
    /**
     * The acceleration is stored as an AccelerationDirection ordinal and read back through
     * values(), so both sides must share the enum order.
     */
    private static final EntityDataAccessor<Integer> ACCELERATION_DIRECTION = SynchedEntityData.m_135353_(PoweredVehicleEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The turn is held as a TurnDirection ordinal. The default, FORWARD, is ordinal 1 and means
     * the wheel is centred.
     */
    private static final EntityDataAccessor<Integer> TURN_DIRECTION = SynchedEntityData.m_135353_(PoweredVehicleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HORN = SynchedEntityData.m_135353_(PoweredVehicleEntity.class, EntityDataSerializers.f_135035_);
    /**
     * The fuel level is synced so clients can show it. Only the server burns it and refuels it.
     */
    private static final EntityDataAccessor<Float> CURRENT_FUEL = SynchedEntityData.m_135353_(PoweredVehicleEntity.class, EntityDataSerializers.f_135029_);
    /**
     * These mirror the two inventory slots through the listener set in the constructor. Change the
     * parts through setEngineStack and setWheelStack, not by writing this data.
     */
    private static final EntityDataAccessor<ItemStack> ENGINE_STACK = SynchedEntityData.m_135353_(PoweredVehicleEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> WHEEL_STACK = SynchedEntityData.m_135353_(PoweredVehicleEntity.class, EntityDataSerializers.f_135033_);

    /**
     * Degrees the steering moves per tick while a turn is held.
     */
    private static final float TURN_STEP = 4F;
    /**
     * Degrees of yaw per tick for each degree of steering and block per tick of speed.
     */
    private static final float TURN_RATE = 0.25F;
    /**
     * Top reverse speed as a fraction of the max speed.
     */
    private static final float REVERSE_FACTOR = 0.3F;

    /**
     * Signed speed in blocks per second, negative when reversing. speedMultiplier is the extra
     * fraction of max speed while boosting: 0.5 gives 1.5 times the max.
     */
    public float currentSpeed;
    public float speedMultiplier;
    /**
     * Steering angle in degrees, positive to the left, clamped to plus or minus maxTurnAngle every
     * tick.
     */
    protected float turnAngle;
    /**
     * Degrees of yaw this tick. onUpdateVehicle subtracts it from the yaw.
     */
    protected float deltaYaw;
    /**
     * wheelAngle follows turnAngle exactly. renderWheelAngle eases toward it, and the prev copies
     * keep last tick's values for interpolation.
     */
    public float wheelAngle;
    public float prevWheelAngle;
    public float renderWheelAngle;
    public float prevRenderWheelAngle;
    /**
     * Drive movement in blocks per tick. It is added to the move but never stored in the entity's
     * own motion, so it neither builds up nor gets damped.
     */
    protected float vehicleMotionX;
    protected float vehicleMotionZ;
    /**
     * Refreshed at the start of each tick by updateGroundState.
     */
    protected boolean wheelsOnGround;

    /**
     * At 0.5 per tick, speeding up from rest to 10 blocks per second takes 20 ticks.
     */
    private float maxSpeed = 10F;
    private float accelerationSpeed = 0.5F;
    private float maxTurnAngle = 45F;
    /**
     * At a consumption of 1 per tick, a full tank lasts 20000 ticks with the accelerator held.
     */
    private float fuelCapacity = 20000F;
    private float fuelConsumption = 1F;
    private boolean requiresFuel = true;
    private boolean boosting;
    /**
     * Ticks left before the boost ends. At 0 no countdown runs, so a boost turned on with
     * setBoosting alone stays on.
     */
    private int launching;
    private FuelPortType fuelPortType = FuelPortType.DEFAULT;

    /**
     * Slot 0 holds the engine and slot 1 the wheels.
     */
    private final SimpleContainer vehicleInventory = new SimpleContainer(2);

    public PoweredVehicleEntity(EntityType<?> type, Level level)
    {
        super(type, level);
        // Runs on every change to the container and copies both slots into synced data. The copies
        // keep the synced stacks apart from the live slot stacks.
        this.vehicleInventory.m_19164_(container -> {
            this.f_19804_.m_135381_(ENGINE_STACK, container.m_8020_(0).m_41777_());
            this.f_19804_.m_135381_(WHEEL_STACK, container.m_8020_(1).m_41777_());
        });
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(ACCELERATION_DIRECTION, AccelerationDirection.NONE.ordinal());
        this.f_19804_.m_135372_(TURN_DIRECTION, TurnDirection.FORWARD.ordinal());
        this.f_19804_.m_135372_(HORN, false);
        this.f_19804_.m_135372_(CURRENT_FUEL, 0F);
        this.f_19804_.m_135372_(ENGINE_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(WHEEL_STACK, ItemStack.f_41583_);
    }

    // -- Ticking -----------------------------------------------------------------------

    @Override
    public void onUpdateVehicle()
    {
        // The order matters. updateTurning reads the speed set just before it, and
        // updateVehicleMotion reads the yaw that deltaYaw has just changed.
        this.updateGroundState();
        this.updateSpeed();
        this.updateTurning();
        // A positive deltaYaw turns left.
        this.m_146922_(this.m_146908_() - this.deltaYaw);
        this.updateVehicleMotion();
        this.updateVehicle();

        // Gravity and any push live in the entity's own motion; the drive is added on top of it.
        Vec3 motion = this.m_20184_();
        // Moves by the entity's own motion plus this tick's drive.
        this.m_6478_(MoverType.SELF, motion.m_82520_(this.vehicleMotionX, 0, this.vehicleMotionZ));
        // Horizontal push fades to 80 percent per tick (1.0, then 0.8, then 0.64), starting from
        // the value before the move. The vertical part keeps whatever the move left.
        this.m_20334_(motion.f_82479_ * 0.8, this.m_20184_().f_82480_, motion.f_82481_ * 0.8);

        // Fuel burns only on the server, only while powered with acceleration held, and never for
        // a creative driver. The floor at 0 makes canDrive fail once fuel runs out.
        if(!this.m_9236_().m_5776_() && this.isEnginePowered() && this.getAcceleration() != AccelerationDirection.NONE && !this.isCreativeDriver())
        {
            this.setCurrentFuel(Math.max(0F, this.getCurrentFuel() - this.fuelConsumption));
        }

        // The countdown runs only while it is positive. After setLaunching(3) the boost and
        // multiplier reset on the third tick.
        if(this.launching > 0 && --this.launching == 0)
        {
            this.boosting = false;
            this.speedMultiplier = 0F;
        }
    }

    protected void updateGroundState()
    {
        // This flag is what the previous tick's move left behind, because it is read before this
        // tick's move.
        this.wheelsOnGround = this.m_20096_();
    }

    protected void updateSpeed()
    {
        AccelerationDirection acceleration = this.getAcceleration();
        if(this.m_6688_() != null && this.canDrive() && acceleration != AccelerationDirection.NONE)
        {
            // With max 10 and no boost the target is 10 forward or -3 in reverse. Boosting with
            // multiplier 0.5 raises the forward target to 15.
            float maxSpeed = this.getActualMaxSpeed() * (this.isBoosting() ? 1F + this.speedMultiplier : 1F);
            float target = acceleration == AccelerationDirection.FORWARD ? maxSpeed : -maxSpeed * REVERSE_FACTOR;
            // The clamp limits each tick's change to accelerationSpeed, so switching from 10 to
            // reverse slows by 0.5 per tick through zero.
            this.currentSpeed += Mth.m_14036_(target - this.currentSpeed, -this.accelerationSpeed, this.accelerationSpeed);
        }
        else
        {
            // Rolls to a stop.
            this.currentSpeed *= 0.9F;
        }
    }

    protected void updateTurning()
    {
        TurnDirection direction = this.getTurnDirection();
        // Holding a turn adds 4 degrees per tick, so a 45 degree limit is reached in about 12
        // ticks. With no driver, any input is ignored.
        if(this.m_6688_() != null && direction != TurnDirection.FORWARD)
        {
            this.turnAngle += direction.getDir() * TURN_STEP;
        }
        else
        {
            // The steering returns to the centre when let go.
            this.turnAngle *= 0.75F;
        }
        // Capping turnAngle here keeps a held turn from winding past the limit.
        this.turnAngle = Mth.m_14036_(this.turnAngle, -this.getMaxTurnAngle(), this.getMaxTurnAngle());
        this.prevWheelAngle = this.wheelAngle;
        this.prevRenderWheelAngle = this.renderWheelAngle;
        this.wheelAngle = this.turnAngle;
        // renderWheelAngle closes half the gap each tick. The yaw change that follows works out,
        // for a 20 degree wheel at 10 blocks per second, to 20 × 0.5 × 0.25 = 2.5 degrees per
        // tick.
        this.renderWheelAngle += (this.wheelAngle - this.renderWheelAngle) * 0.5F;
        // Turns faster the faster it goes, and the other way when reversing.
        this.deltaYaw = this.wheelAngle * (this.currentSpeed / 20F) * TURN_RATE;
    }

    /**
     * Moves along the heading: yaw 0 is +Z and yaw 90 is -X.
     */
    public void updateVehicleMotion()
    {
        // Converts degrees to radians. Dividing by 20 turns blocks per second into blocks per
        // tick: at yaw 90 and speed 10, motion X is -0.5 and Z is 0.
        float yawSin = Mth.m_14031_(this.m_146908_() * 0.017453292F) / 20F;
        float yawCos = Mth.m_14089_(this.m_146908_() * 0.017453292F) / 20F;
        this.vehicleMotionX = -this.currentSpeed * yawSin;
        this.vehicleMotionZ = this.currentSpeed * yawCos;
    }

    /**
     * A hook that runs after the drive motion is set and before the entity moves, so subclasses
     * can still change vehicleMotionX or vehicleMotionZ here.
     */
    public void updateVehicle() {}

    @OnlyIn(Dist.CLIENT)
    @Override
    public void onClientUpdate()
    {
        // Only the driver's own client reads keys and tells the server.
        LivingEntity driver = this.m_6688_();
        // Compares against the local player, so passengers and other clients neither read keys nor
        // send input. Input is sent on every client tick while driving.
        if(driver != null && driver.equals(Minecraft.m_91087_().f_91074_))
        {
            this.readInput();
            PacketHandler.instance.sendToServer(new MessageVehicleInput(this));
        }
    }

    @OnlyIn(Dist.CLIENT)
    protected void readInput()
    {
        // Sets the synced values locally. The server picks them up from the MessageVehicleInput
        // sent straight after.
        this.setAcceleration(VehicleHelper.getAccelerationDirection());
        this.setTurnDirection(VehicleHelper.getTurnDirection());
        this.setHorn(VehicleHelper.isHornDown());
    }

    @Override
    protected void m_20348_(Entity passenger)
    {
        super.m_20348_(passenger);
        if(this.m_9236_().m_5776_())
        {
            // The vehicle sound is started only on the client. DistExecutor keeps the client
            // helper from being reached on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> VehicleHelper.playVehicleSound(passenger, this));
        }
    }

    // -- Interaction -------------------------------------------------------------------

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand)
    {
        ItemStack stack = player.m_21120_(hand);
        FluidStack fluid = FluidUtil.getFluidContained(stack).orElse(FluidStack.EMPTY);
        // Items with no fluid go to the base vehicle handling. A fluid that is not fuel fails
        // without refuelling.
        if(fluid.isEmpty())
        {
            return super.m_6096_(player, hand);
        }
        if(!FuelUtil.isFuel(fluid))
        {
            return InteractionResult.FAIL;
        }
        if(!this.m_9236_().m_5776_())
        {
            this.refuel(player, hand, stack, FuelUtil.getEfficiency(fluid.getFluid()));
        }
        // The client reports success without changing anything. The server does the draining.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    /**
     * Drains as much of the held container as the tank has room for; each unit of fluid gives
     * efficiency units of fuel. A bucket drains whole or not at all.
     */
    private void refuel(Player player, InteractionHand hand, ItemStack stack, float efficiency)
    {
        // Room measured in fluid units. With capacity 20000 and 19000 in the tank, efficiency 1
        // gives 1000 and efficiency 2 gives 500. The cast drops any part unit.
        int room = (int) ((this.fuelCapacity - this.getCurrentFuel()) / efficiency);
        // A creative player drains a copy, so the held item stays as it was.
        IFluidHandlerItem handler = FluidUtil.getFluidHandler(player.m_7500_() ? stack.m_41777_() : stack).orElse(null);
        if(handler == null || room <= 0)
            return;
        FluidStack drained = handler.drain(room, IFluidHandler.FluidAction.EXECUTE);
        if(drained.isEmpty())
            return;
        // The total is capped at capacity, in case rounding lets the drained amount overshoot it.
        this.setCurrentFuel(Math.min(this.fuelCapacity, this.getCurrentFuel() + drained.getAmount() * efficiency));
        if(!player.m_7500_())
        {
            // Swaps the held item for the drained container, for example an emptied bucket.
            player.m_21008_(hand, handler.getContainer());
        }
    }

    // -- Driving state -----------------------------------------------------------------

    private boolean isCreativeDriver()
    {
        return this.m_6688_() instanceof Player player && player.m_7500_();
    }

    /**
     * An engine, and fuel unless none is needed or the driver is in creative.
     */
    public boolean canDrive()
    {
        return this.getEngineTier().isPresent() && (!this.requiresFuel || this.getCurrentFuel() > 0F || this.isCreativeDriver());
    }

    public boolean isEnginePowered()
    {
        // Powered also needs a controlling passenger. Fuel burns only while this is true.
        return this.m_6688_() != null && this.canDrive();
    }

    public Optional<IEngineTier> getEngineTier()
    {
        // Any item in the engine slot that is not an EngineItem, an empty slot included, means no
        // engine tier, so canDrive is false.
        return this.getEngineStack().m_41720_() instanceof EngineItem engine ? Optional.of(engine.getEngineTier()) : Optional.empty();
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
        // updateSpeed and getActualSpeed read this instead of the field, so an override changes
        // both.
        return this.maxSpeed;
    }

    /**
     * The speed as a fraction of the max speed, negative when reversing.
     */
    public float getActualSpeed()
    {
        // Speed 5 at max 10 gives 0.5, and reversing at -3 gives -0.3. A max below 1 is treated as
        // 1.
        return this.currentSpeed / Math.max(1F, this.getActualMaxSpeed());
    }

    /**
     * In blocks per second, the unit of getMaxSpeed.
     */
    public float getBlocksPerSecond()
    {
        return this.currentSpeed;
    }

    public void setAccelerationSpeed(float accelerationSpeed)
    {
        // The most currentSpeed may change in one tick, in blocks per second.
        this.accelerationSpeed = accelerationSpeed;
    }

    public float getMaxTurnAngle()
    {
        return this.maxTurnAngle;
    }

    public void setMaxTurnAngle(float maxTurnAngle)
    {
        this.maxTurnAngle = maxTurnAngle;
    }

    public boolean isBoosting()
    {
        return this.boosting;
    }

    public void setBoosting(boolean boosting)
    {
        // speedMultiplier counts only while this is true.
        this.boosting = boosting;
    }

    /**
     * Keeps the boost for the given ticks.
     */
    public void setLaunching(int launching)
    {
        this.launching = launching;
    }

    // -- Input -------------------------------------------------------------------------

    public AccelerationDirection getAcceleration()
    {
        return AccelerationDirection.values()[this.f_19804_.m_135370_(ACCELERATION_DIRECTION)];
    }

    public void setAcceleration(AccelerationDirection direction)
    {
        this.f_19804_.m_135381_(ACCELERATION_DIRECTION, direction.ordinal());
    }

    public TurnDirection getTurnDirection()
    {
        return TurnDirection.values()[this.f_19804_.m_135370_(TURN_DIRECTION)];
    }

    public void setTurnDirection(TurnDirection direction)
    {
        this.f_19804_.m_135381_(TURN_DIRECTION, direction.ordinal());
    }

    public boolean getHorn()
    {
        return this.f_19804_.m_135370_(HORN);
    }

    public void setHorn(boolean horn)
    {
        this.f_19804_.m_135381_(HORN, horn);
    }

    // -- Fuel --------------------------------------------------------------------------

    public float getFuelCapacity()
    {
        return this.fuelCapacity;
    }

    public void setFuelCapacity(float fuelCapacity)
    {
        this.fuelCapacity = fuelCapacity;
    }

    public float getCurrentFuel()
    {
        return this.f_19804_.m_135370_(CURRENT_FUEL);
    }

    public void setCurrentFuel(float fuel)
    {
        // No clamping is done here. The callers in this class keep fuel between 0 and capacity.
        this.f_19804_.m_135381_(CURRENT_FUEL, fuel);
    }

    public void setFuelConsumption(float fuelConsumption)
    {
        // Fuel burnt per tick while powered and accelerating.
        this.fuelConsumption = fuelConsumption;
    }

    public boolean requiresFuel()
    {
        return this.requiresFuel;
    }

    public void setRequiresFuel(boolean requiresFuel)
    {
        this.requiresFuel = requiresFuel;
    }

    public FuelPortType getFuelPortType()
    {
        return this.fuelPortType;
    }

    public void setFuelPortType(FuelPortType fuelPortType)
    {
        this.fuelPortType = fuelPortType;
    }

    public boolean shouldRenderFuelPort()
    {
        return true;
    }

    // -- Parts -------------------------------------------------------------------------

    public ItemStack getEngineStack()
    {
        return this.f_19804_.m_135370_(ENGINE_STACK);
    }

    public void setEngineStack(ItemStack engine)
    {
        // Writes the inventory slot. The container listener then copies it into the synced stack
        // that getEngineStack reads.
        this.vehicleInventory.m_6836_(0, engine);
    }

    public ItemStack getWheelStack()
    {
        return this.f_19804_.m_135370_(WHEEL_STACK);
    }

    public void setWheelStack(ItemStack wheels)
    {
        this.vehicleInventory.m_6836_(1, wheels);
    }

    public Container getVehicleInventory()
    {
        return this.vehicleInventory;
    }

    public boolean canChangeWheels()
    {
        return this.getProperties().canChangeWheels();
    }

    public boolean canMountTrailer()
    {
        return true;
    }

    public boolean isLockable()
    {
        return true;
    }

    public boolean shouldShowEngineSmoke()
    {
        return false;
    }

    public Vec3 getEngineSmokePosition()
    {
        return Vec3.f_82478_;
    }

    // -- Sounds ------------------------------------------------------------------------

    public abstract SoundEvent getEngineSound();

    public abstract float getMinEnginePitch();

    public abstract float getMaxEnginePitch();

    public SoundEvent getHornSound()
    {
        return ModSounds.ENTITY_VEHICLE_HORN.get();
    }

    // -- Save --------------------------------------------------------------------------

    @Override
    protected void m_7378_(CompoundTag compound)
    {
        super.m_7378_(compound);
        // A missing CurrentFuel tag reads as 0. RequiresFuel is applied only when present, so a
        // tag without it keeps the default of true.
        this.setCurrentFuel(compound.m_128457_("CurrentFuel"));
        if(compound.m_128441_("RequiresFuel"))
        {
            this.setRequiresFuel(compound.m_128471_("RequiresFuel"));
        }
        // These go through the setters, so the inventory listener refreshes the synced stacks too.
        this.setEngineStack(ItemStack.m_41712_(compound.m_128469_("EngineStack")));
        this.setWheelStack(ItemStack.m_41712_(compound.m_128469_("WheelStack")));
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
        super.m_7380_(compound);
        compound.m_128350_("CurrentFuel", this.getCurrentFuel());
        compound.m_128379_("RequiresFuel", this.requiresFuel);
        compound.m_128365_("EngineStack", this.getEngineStack().m_41739_(new CompoundTag()));
        compound.m_128365_("WheelStack", this.getWheelStack().m_41739_(new CompoundTag()));
    }

    public enum AccelerationDirection
    {
        NONE, FORWARD, REVERSE
    }

    public enum TurnDirection
    {
        /**
         * The ordinals are LEFT 0, FORWARD 1 and RIGHT 2; the synced data stores these and not
         * dir.
         */
        LEFT(1), FORWARD(0), RIGHT(-1);

        private final int dir;

        TurnDirection(int dir)
        {
            this.dir = dir;
        }

        /**
         * +1 for left, so a positive steering angle turns left.
         */
        public int getDir()
        {
            return this.dir;
        }
    }

    public enum FuelPortType
    {
        DEFAULT, TANK, SPACESHIP
    }
}
