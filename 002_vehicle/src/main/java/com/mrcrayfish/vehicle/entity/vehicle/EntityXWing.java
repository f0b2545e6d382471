/*
 * Defines a vehicle entity that flies like the base plane class only in the dimension ids in
 * ALLOWED_DIM_IDS; elsewhere it zeroes its speeds and acceleration and plays no engine sound. It
 * adds a VTOL mode that replaces plane motion, speed and turning with hover steering driven by
 * synced data parameters. On the client, the riding local player's key presses toggle VTOL, and
 * while VTOL is on the client pushes altitude change, travel direction and travel speed into those
 * parameters and sends them to the server. Each tick, updateSpeed sets currentSpeed,
 * updateVtolMotion turns it into horizontal motion and lift, and updateVehicle spins the wheels
 * and propeller.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityHelicopter.AltitudeChange;
import com.mrcrayfish.vehicle.entity.EntityPlane;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageAltitude;
import com.mrcrayfish.vehicle.network.message.MessageTravelProperties;
import com.mrcrayfish.vehicle.network.message.MessageVtol;
import com.mrcrayfish.vehicle.proxy.ClientProxy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityXWing extends EntityPlane implements EntityRaytracer.IEntityRaytraceable
{
	/**
	 * Synced entity data keys; each is given its default in func_70088_a, and the matching getters
	 * and setters read and write through field_70180_af.
	 */
	private static final DataParameter<Boolean> VTOL_ENABLED = EntityDataManager.func_187226_a(EntityXWing.class, DataSerializers.field_187198_h);
	private static final DataParameter<Integer> ALTITUDE_CHANGE = EntityDataManager.func_187226_a(EntityXWing.class, DataSerializers.field_187192_b);
	private static final DataParameter<Float> VTOL_LIFT = EntityDataManager.func_187226_a(EntityXWing.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> TRAVEL_DIRECTION = EntityDataManager.func_187226_a(EntityXWing.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> TRAVEL_SPEED = EntityDataManager.func_187226_a(EntityXWing.class, DataSerializers.field_187193_c);

	@SideOnly(Side.CLIENT)
	private boolean prevVtolKeyPressed;
	/**
	 * Working lift value for the VTOL motion step; updateVtolLift changes and clamps it, then
	 * copies it into VTOL_LIFT.
	 */
	private float vtolLift;

	/**
	 * Unit heading scaled by 1/20, eased toward the travel direction in updateVtolMotion and used
	 * both for horizontal motion and client body tilt.
	 */
	public float dirX;
	public float dirZ;

	public float wheelSpeed;
	public float wheelRotation;
	public float prevWheelRotation;

	public float propellerSpeed;
	public float propellerRotation;
	public float prevPropellerRotation;

	// The vehicle only operates in the dimensions listed in ALLOWED_DIM_IDS
	private boolean isInAllowedDim() {
		return field_70170_p != null && ALLOWED_DIM_IDS.contains(field_70170_p.field_73011_w.getDimension());
	}

	/**
	 * Sets acceleration 0.5, max speed 30, max turn angle 25, turn sensitivity 2, size 3.0 by
	 * 1.6875, fuel capacity 75000 and consumption 2.
	 */
	public EntityXWing(World worldIn)
	{
		super(worldIn);
		this.setAccelerationSpeed(0.5F);
		this.setMaxSpeed(30F);
		this.setMaxTurnAngle(25);
		this.setTurnSensitivity(2);
		this.func_70105_a(3.0F, 1.6875F);
		this.setFuelCapacity(75000);
		this.setFuelConsumption(2);
	}

	@Override
	public void func_70088_a()
	{
		super.func_70088_a();
		this.field_70180_af.func_187214_a(VTOL_ENABLED, false);
		this.field_70180_af.func_187214_a(ALTITUDE_CHANGE, AltitudeChange.NONE.ordinal());
		this.field_70180_af.func_187214_a(VTOL_LIFT, 0F);
		this.field_70180_af.func_187214_a(TRAVEL_DIRECTION, 0F);
		this.field_70180_af.func_187214_a(TRAVEL_SPEED, 0F);
	}

	public boolean isVtolEnabled()
	{
		return this.field_70180_af.func_187225_a(VTOL_ENABLED);
	}

	public void setVtolEnabled(boolean enabled)
	{
		this.field_70180_af.func_187227_b(VTOL_ENABLED, enabled);
	}

	public void toggleVtol()
	{
		this.setVtolEnabled(!this.isVtolEnabled());
	}

	public void setAltitudeChange(AltitudeChange altitudeChange)
	{
		this.field_70180_af.func_187227_b(ALTITUDE_CHANGE, altitudeChange.ordinal());
	}

	public AltitudeChange getAltitudeChange()
	{
		// Decodes the ordinal written by setAltitudeChange; a stored value outside the enum range
		// would throw.
		return AltitudeChange.values()[this.field_70180_af.func_187225_a(ALTITUDE_CHANGE)];
	}

	public float getVtolLift()
	{
		return this.field_70180_af.func_187225_a(VTOL_LIFT);
	}

	public void setVtolLift(float lift)
	{
		this.field_70180_af.func_187227_b(VTOL_LIFT, lift);
	}

	public float getTravelDirection()
	{
		return this.field_70180_af.func_187225_a(TRAVEL_DIRECTION);
	}

	public void setTravelDirection(float travelDirection)
	{
		this.field_70180_af.func_187227_b(TRAVEL_DIRECTION, travelDirection);
	}

	public float getTravelSpeed()
	{
		return this.field_70180_af.func_187225_a(TRAVEL_SPEED);
	}

	public void setTravelSpeed(float travelSpeed)
	{
		this.field_70180_af.func_187227_b(TRAVEL_SPEED, travelSpeed);
	}

	private float getPropellerSpeedNormal()
	{
		// Maps propeller speed onto 0..1, since updateVehicle caps it at 120; for example 60 gives
		// 0.5.
		return propellerSpeed/120f;
	}

	@Override
	public AxisAlignedBB func_184177_bl()
	{
		// Returns the box from func_174813_aQ widened through func_186662_g(1.5).
		return this.func_174813_aQ().func_186662_g(1.5);
	}

	@Override
	public void updateVehicle()
	{
		if(!isInAllowedDim()) {
			// Copying the current rotations into the previous ones stops the wheels and propeller
			// from spinning between ticks while the vehicle is outside an allowed dimension.
			this.prevWheelRotation = this.wheelRotation;
			this.prevPropellerRotation = this.propellerRotation;

			this.currentSpeed = 0;
			this.wheelSpeed = 0f;
			this.propellerSpeed = 0f;
			return;
		}
		this.prevWheelRotation = this.wheelRotation;
		this.prevPropellerRotation = this.propellerRotation;

		if(this.field_70122_E)
		{
			// Wheel speed follows vehicle speed directly, so at speed 30 it is 1 and the wheels
			// turn 90 degrees per tick.
			this.wheelSpeed = this.currentSpeed/30F;
		}
		else
		{
			this.wheelSpeed *= 0.95f;
		}

		this.wheelRotation -= 90F * this.wheelSpeed;

		if(this.canDrive() && this.func_184179_bs() != null)
		{
			// The propeller spins up by 1 per tick up to 120 while the vehicle can drive and has a
			// rider, and otherwise loses 5% per tick.
			this.propellerSpeed = Math.min(this.propellerSpeed+1, 120F);
		}
		else
		{
			this.propellerSpeed *= 0.95F;
		}
		this.propellerRotation += this.propellerSpeed;
	}

	@Override
	public void updateVehicleMotion()
	{
		if(!isInAllowedDim()) {
			super.updateVehicleMotion();
			return;
		}
		if(this.isVtolEnabled())
		{
			this.updateVtolMotion();
			return;
		}
		super.updateVehicleMotion();
	}

	private void updateVtolMotion()
	{
		EntityLivingBase entity = (EntityLivingBase) this.func_184179_bs();
		if(entity != null && !this.field_70122_E)
		{
			// Wraps the yaw difference into -180..180 so the vehicle turns the short way; a rider
			// at 350 and vehicle at 10 gives -20, and the yaw moves by -3 this tick.
			float deltaYaw = entity.func_70079_am() % 360F - this.field_70177_z;
			while (deltaYaw < -180F)
			{
				deltaYaw += 360F;
			}
			while (deltaYaw >= 180F)
			{
				deltaYaw -= 360F;
			}
			this.field_70177_z += deltaYaw * 0.15F;
		}

		float travelDirection = this.getTravelDirection();
		// The heading only eases toward the travel direction while there is acceleration or turn
		// input, so without input the vehicle keeps its last heading.
		if(this.getAcceleration() != EntityPoweredVehicle.AccelerationDirection.NONE || this.getTurnDirection() != EntityPoweredVehicle.TurnDirection.FORWARD)
		{
			// Converts degrees to radians; a travel direction of 90 gives a target dirX of 0.05
			// and dirZ of about 0, closing 5% of the gap each tick.
			float newDirX = MathHelper.func_76126_a(travelDirection * 0.017453292F) / 20;
			float newDirZ = MathHelper.func_76134_b(travelDirection * 0.017453292F) / 20;
			this.dirX += (newDirX - this.dirX) * 0.05F;
			this.dirZ += (newDirZ - this.dirZ) * 0.05F;
		}

		this.vehicleMotionX = -this.currentSpeed * this.dirX;
		this.vehicleMotionZ = this.currentSpeed * this.dirZ;

		this.updateVtolLift();

		if (this.isFueled()) {
			// When fueled, vertical motion is lift scaled by propeller speed minus a sink that
			// grows as the propeller slows; full propeller and lift 0.25 give 0.2, while half
			// propeller and lift 0 give -0.275.
			this.field_70181_x = this.vtolLift * this.getPropellerSpeedNormal();
			this.field_70181_x -= 0.05 + (1.0 - this.getPropellerSpeedNormal()) * 0.45;
		} else {
			// Without fuel, vertical motion keeps falling by an amount that shrinks as the
			// propeller speed rises, e.g. 0.04 per tick at half speed.
			this.field_70181_x -= 0.08 - 0.08 * this.getPropellerSpeedNormal();
		}
	}

	private void updateVtolLift()
	{
		AltitudeChange altitudeChange = this.getAltitudeChange();

		if(altitudeChange == AltitudeChange.POSITIVE)
		{
			this.vtolLift += 0.05F;
		}
		else if(altitudeChange == AltitudeChange.NEGATIVE)
		{
			this.vtolLift -= 0.05F;
		}
		else
		{
			this.vtolLift *= 0.85F;
		}
		// Lift is held to -0.5..0.25; holding POSITIVE from zero hits the top after five ticks,
		// and with no change it decays by 15% per tick.
		this.vtolLift = MathHelper.func_76131_a(this.vtolLift, -0.5F, 0.25F);

		this.setVtolLift(this.vtolLift);
	}

	@Override
	protected void updateSpeed()
	{
		// Outside VTOL or an allowed dimension the base plane speed logic is used unchanged.
		if(!this.isVtolEnabled() || !isInAllowedDim())
		{
			super.updateSpeed();
			return;
		}

		this.currentSpeed = this.getSpeed();
		EngineTier engineTier = this.getEngineTier();
		if(this.func_184179_bs() != null)
		{
			if(this.field_70122_E)
			{
				this.currentSpeed *= 0.75;
			}
			else
			{
				if(this.canDrive())
				{
					if(this.getTravelSpeed() != 0)
					{
						// Target speed is the actual max speed scaled by the travel speed factor;
						// with max 30 and factor 0.5 it climbs toward 15, and above that it drops
						// 2.5% per tick.
						float maxSpeed = this.getActualMaxSpeed() * this.getTravelSpeed();
						if(this.currentSpeed < maxSpeed)
						{
							this.currentSpeed += this.getModifiedAccelerationSpeed() * engineTier.getAccelerationMultiplier();
							if(this.currentSpeed > maxSpeed)
							{
								this.currentSpeed = maxSpeed;
							}
						}
						if(this.currentSpeed > maxSpeed)
						{
							this.currentSpeed *= 0.975F;
						}
					}
					else
					{
						// Slowdown rates: 5% with no travel speed, 10% when it cannot drive, 25%
						// on field_70122_E, and 50% with no rider.
						this.currentSpeed *= 0.95;
					}
				}
				else
				{
					this.currentSpeed *= 0.9;
				}
			}
		}
		else
		{
			this.currentSpeed *= 0.5;
		}
	}

	@Override
	protected void updateTurning()
	{
		// VTOL steering comes from rider yaw in updateVtolMotion, so the base turning step is
		// skipped.
		if(this.isVtolEnabled() && isInAllowedDim())
		{
			return;
		}
		super.updateTurning();
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void onClientUpdate()
	{
		super.onClientUpdate();

		if(this.isVtolEnabled())
		{
			if(!this.field_70122_E)
			{
				// Body tilt follows the eased heading; because dirX is at most 0.05, the tilt
				// peaks at 35 times the actual speed.
				this.bodyRotationX = 20 * this.dirX * 35F * this.getActualSpeed();
				this.bodyRotationZ = 20 * this.dirZ * 35F * this.getActualSpeed();
			}
			else
			{
				this.bodyRotationX *= 0.5F;
				this.bodyRotationZ *= 0.5F;
			}
		}

		EntityLivingBase entity = (EntityLivingBase) this.func_184179_bs();
		if(entity != null && entity.equals(Minecraft.func_71410_x().field_71439_g))
		{
			boolean vtolKeyPressed = ClientProxy.KEY_VTOL.func_151470_d();
			// Toggles only on the press edge, so holding the key flips VTOL once; the new state is
			// applied locally and sent to the server.
			if(vtolKeyPressed && !this.prevVtolKeyPressed)
			{
				this.toggleVtol();
				PacketHandler.INSTANCE.sendToServer(new MessageVtol(this.isVtolEnabled()));
			}
			this.prevVtolKeyPressed = vtolKeyPressed;

			if(this.isVtolEnabled())
			{
				AltitudeChange altitudeChange = VehicleMod.proxy.getAltitudeChange();
				// Altitude change is sent only when it differs, while travel direction and speed
				// are set and sent on every tick VTOL is on.
				if(this.getAltitudeChange() != altitudeChange)
				{
					this.setAltitudeChange(altitudeChange);
					PacketHandler.INSTANCE.sendToServer(new MessageAltitude(altitudeChange));
				}

				float travelDirection = VehicleMod.proxy.getTravelDirection(this);
				float travelSpeed = VehicleMod.proxy.getTravelSpeed(this);
				this.setTravelDirection(travelDirection);
				this.setTravelSpeed(travelSpeed);
				PacketHandler.INSTANCE.sendToServer(new MessageTravelProperties(travelSpeed, travelDirection));
			}
		}
	}

	@Override
	public NBTTagCompound func_189511_e(NBTTagCompound compound)
	{
		super.func_189511_e(compound);
		// Only the VTOL flag is added to the saved compound here.
		compound.func_74757_a("vtolEnabled", this.isVtolEnabled());
		return compound;
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound)
	{
		super.func_70037_a(compound);
		// The flag is read only when present as a byte tag, so data without it leaves VTOL at its
		// default of false.
		if(compound.func_150297_b("vtolEnabled", Constants.NBT.TAG_BYTE))
		{
			this.setVtolEnabled(compound.func_74767_n("vtolEnabled"));
		}
	}

	@Override
	public SoundEvent getMovingSound()
	{
		// Outside an allowed dimension no moving or riding sound is returned.
		return isInAllowedDim() ? ModSounds.SPORTS_PLANE_ENGINE_MONO : null;
	}

	@Override
	public SoundEvent getRidingSound()
	{
		return isInAllowedDim() ? ModSounds.SPORTS_PLANE_ENGINE_STEREO : null;
	}

	@Override
	public EngineType getEngineType()
	{
		return EngineType.ELECTRIC_MOTOR;
	}

	@Override
	public boolean canBeColored()
	{
		return true;
	}

	@Override
	protected float getModifiedAccelerationSpeed()
	{
		if(!isInAllowedDim()) return 0;

		// Acceleration scales with propeller speed, so a stopped propeller gives none and full
		// power needs 120 ticks of spin-up from rest.
		return super.getModifiedAccelerationSpeed() * (this.propellerSpeed / 120F);
	}

	@Override
	public boolean canMountTrailer()
	{
		return false;
	}

	@Override
	public Set<Fluid> getAcceptedFuels() {
		// Builds a new set per call holding the registered "rocket_fuel" fluid, or an empty set
		// when none is registered.
		Set<Fluid> fuels = new HashSet<>();
		Fluid rocket_fuel = FluidRegistry.getFluid("rocket_fuel");
		if(rocket_fuel != null) {
			fuels.add(rocket_fuel);
		}
		return fuels;
	}

	/**
	 * Holds dimension id 1 only; isInAllowedDim checks membership on the world's dimension.
	 */
	private static final Set<Integer> ALLOWED_DIM_IDS = new HashSet<>(Arrays.asList(1));
}
