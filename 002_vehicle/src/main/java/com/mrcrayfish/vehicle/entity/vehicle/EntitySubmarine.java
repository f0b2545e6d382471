/*
 * Defines a boat-based submarine that can dive, carries an oxygen tank for its rider and keeps a
 * requested depth change and an anchor flag in synced entity data. The local player's ascend or
 * descend input is read each client tick, stored in the depth-change data and sent to the server,
 * where updateVehicleMotion uses it to push the hull up or down. Each server tick updateVehicle
 * drains oxygen while the hull is under water and either refreshes the player's air and effects or
 * deals periodic damage. The tank reaches clients through a fluid message on every change and
 * through the spawn data, so clients can show an interpolated fill level.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityBoat;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageEntityFluid;
import com.mrcrayfish.vehicle.network.message.MessageSubmarineDepth;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntitySubmarine extends EntityBoat implements EntityRaytracer.IEntityRaytraceable, IEntityAdditionalSpawnData
{
    /**
     * Holds the ordinal of a DepthChange, so the enum's constant order must stay the same on both
     * sides for the synced value to decode.
     */
    private static final DataParameter<Integer> DEPTH_CHANGE = EntityDataManager.func_187226_a(EntitySubmarine.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> ANCHOR_MODE = EntityDataManager.func_187226_a(EntitySubmarine.class, DataSerializers.field_187198_h);

    /**
     * At 5 units a tick a full 100000-unit tank lasts 20000 submerged ticks.
     */
    private static final int OXYGEN_CONSUMPTION_PER_TICK = 5;
    private static final int OXYGEN_TANK_CAPACITY = 100000;
    /**
     * Scales all three motion components each underwater tick; because it multiplies before the
     * vertical pushes are added, speeds level off (see the no-oxygen case in updateVehicleMotion).
     */
    private static final double UNDERWATER_DRAG = 0.8D;
    private static final double VERTICAL_SPEED = 0.04D;
    private static final double WATER_PUSH = 0.02D;

    /**
     * Accepts only fluids that isOxygenFluid allows, and every change to its contents triggers
     * syncOxygenTank so tracking clients stay current.
     */
    protected FluidTank oxygenTank = new FluidTank(OXYGEN_TANK_CAPACITY) {
        @Override
        public boolean canFillFluidType(FluidStack fluid) {
            return fluid != null && isOxygenFluid(fluid.getFluid());
        }

        @Override
        protected void onContentsChanged() {
            syncOxygenTank();
        }
    };

    /**
     * Propeller fields drive only the animation; propellerSpeed stays between 0 and 100 and its
     * sign comes from the travel direction when the rotation is advanced.
     */
    public float propellerSpeed;
    public float propellerRotation;
    public float prevPropellerRotation;

    /**
     * Current and previous fill ratios, kept so getOxygenFill can blend between ticks.
     */
    private float oxygenFill;
    private float prevOxygenFill;

    /**
     * Remembers that the last tick with a player rider was spent under water, so the effects are
     * removed once, on the first tick after surfacing.
     */
    private boolean wasSubmerged;

    public EntitySubmarine(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(10.0F);
        this.setTurnSensitivity(8);
        this.func_70105_a(2.0F, 1.5F);

        this.setFuelCapacity(30000);
        this.setFuelConsumption(0.6F);
    }

    private static boolean isOxygenFluid(Fluid fluid) {
        if(fluid == null) return false;
        // Matching is case-insensitive and by substring, so any registered fluid whose name
        // contains "oxygen" counts.
        String name = fluid.getName().toLowerCase();
        return name.contains("oxygen") || name.equals("liquidoxygen") || name.equals("liquid_oxygen");
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        // Registers the defaults: depth change NONE (ordinal 0) and anchor mode off.
        this.field_70180_af.func_187214_a(DEPTH_CHANGE, DepthChange.NONE.ordinal());
        this.field_70180_af.func_187214_a(ANCHOR_MODE, false);
    }

    public boolean isAnchorMode() {
        return this.field_70180_af.func_187225_a(ANCHOR_MODE).booleanValue();
    }

    public void setAnchorMode(boolean anchor) {
        this.field_70180_af.func_187227_b(ANCHOR_MODE, anchor);
    }

    public void toggleAnchorMode() {
        this.setAnchorMode(!isAnchorMode());
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        // Only a non-sneaking player holding an item that contains an oxygen fluid can refill the
        // tank here; any other interaction goes to the boat's normal handling.
        if(!this.field_70170_p.field_72995_K && !player.func_70093_af()) {
            ItemStack heldItem = player.func_184586_b(hand);
            FluidStack fluidInItem = FluidUtil.getFluidContained(heldItem);
            if(fluidInItem != null && isOxygenFluid(fluidInItem.getFluid())) {
                // Returns true only when a transfer actually happened, so a full tank or an empty
                // container still falls through to super.
                if(FluidUtil.interactWithFluidHandler(player, hand, this.oxygenTank)) {
                    return true;
                }
            }
        }
        return super.func_184230_a(player, hand);
    }

    @Override
    public void onClientUpdate()
    {
        super.onClientUpdate();
        EntityLivingBase entity = (EntityLivingBase) this.func_184179_bs();
        // Only the client whose own player is controlling the submarine reads input, and a packet
        // is sent only when the value differs from the stored one, so one packet goes out per
        // change.
        if(entity != null && entity.equals(Minecraft.func_71410_x().field_71439_g))
        {
            DepthChange change = VehicleMod.proxy.getSubmarineDepthChange();
            if(this.getDepthChange() != change)
            {
                this.setDepthChange(change);
                PacketHandler.INSTANCE.sendToServer(new MessageSubmarineDepth(change));
            }
        }
    }

    @Override
    public void updateVehicle()
    {
        super.updateVehicle();
        this.prevPropellerRotation = this.propellerRotation;
        // Speed as a fraction of max speed, with the divisor held at 0.001 or more; e.g.
        // currentSpeed 5 with max 10 gives 0.5, a target of 50.
        float speedNormal = Math.abs(this.currentSpeed) / Math.max(0.001F, this.getMaxSpeed());
        float targetSpeed = MathHelper.func_76131_a(speedNormal, 0.0F, 1.0F) * 100.0F;
        float direction = this.currentSpeed >= 0.0F ? 1.0F : -1.0F;
        if(this.isMoving()) {
            // Moves 35% of the way toward the target each tick, e.g. from 0 toward 50 it reaches
            // 17.5 after one tick.
            this.propellerSpeed = MathHelper.func_76131_a(this.propellerSpeed + (targetSpeed - this.propellerSpeed) * 0.35F, 0.0F, 100.0F);
        } else {
            // When not moving the propeller spins down by 15% a tick instead of stopping at once.
            this.propellerSpeed *= 0.85F;
        }
        this.propellerRotation += this.propellerSpeed * direction;

        // Previous value is saved before the new ratio is read so rendering can interpolate
        // between them.
        this.prevOxygenFill = this.oxygenFill;
        this.oxygenFill = this.getOxygenFillRatio();

        if(!this.field_70170_p.field_72995_K) {
            EntityLivingBase rider = (EntityLivingBase) this.func_184179_bs();
            if(rider instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) rider;
                boolean isCreative = player.field_71075_bZ.field_75098_d;
                // Creative riders get the air refill and both effects without using oxygen; others
                // need a non-empty drain from the tank.
                if(this.isSubmerged()) {
                    if(isCreative) {
                        player.func_70050_g(300);
                        player.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 400, 0, false, false));
                        player.func_70690_d(new PotionEffect(MobEffects.field_76427_o, 400, 0, false, false));
                    } else {
                        // The drain is committed immediately; a tank holding less than 5 still
                        // counts as supplied for that tick.
                        FluidStack drained = this.oxygenTank.drain(OXYGEN_CONSUMPTION_PER_TICK, true);
                        if(drained != null && drained.amount > 0) {
                            player.func_70050_g(300);
                            player.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 400, 0, false, false));
                            player.func_70690_d(new PotionEffect(MobEffects.field_76427_o, 400, 0, false, false));
                        } else if(this.field_70173_aa % 20 == 0) {
                            player.func_70097_a(DamageSource.field_76369_e, 1.0F);
                        }
                    }
                    this.wasSubmerged = true;
                } else if(this.wasSubmerged) {
                    // Both effects granted under water are removed together on surfacing.
                    player.func_184589_d(MobEffects.field_76439_r);
                    player.func_184589_d(MobEffects.field_76427_o);
                    this.wasSubmerged = false;
                }
            }
        }
    }

    @Override
    protected void func_184225_p(Entity passenger) {
        // Clears the same two effects when a player dismounts, so a rider leaving while submerged
        // does not keep them.
        super.func_184225_p(passenger);
        if(passenger instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) passenger;
            player.func_184589_d(MobEffects.field_76439_r);
            player.func_184589_d(MobEffects.field_76427_o);
        }
    }

    @Override
    public void updateVehicleMotion()
    {
        // An anchored, unmanned submarine holds its position under water
        if(this.isAnchorMode() && this.func_184179_bs() == null && this.state == State.UNDER_WATER) {
            // Drag still applies, so existing drift dies away, while zeroing the vehicle motion
            // stops the engine from adding more; a rider makes the anchor flag have no effect.
            this.field_70159_w *= UNDERWATER_DRAG;
            this.field_70179_y *= UNDERWATER_DRAG;
            this.field_70181_x *= UNDERWATER_DRAG;

            this.vehicleMotionX = 0.0F;
            this.vehicleMotionZ = 0.0F;
            return;
        }

        if(this.state == State.ON_WATER) {
            super.updateVehicleMotion();
            // Diving from the surface needs oxygen unless the rider is in creative.
            if(this.getDepthChange() == DepthChange.DESCEND && this.hasOxygenOrCreative()) {
                this.field_70181_x -= VERTICAL_SPEED;
            }
        } else if(this.state == State.UNDER_WATER) {
            this.field_70159_w *= UNDERWATER_DRAG;
            this.field_70179_y *= UNDERWATER_DRAG;
            this.field_70181_x *= UNDERWATER_DRAG;

            // 0.017453292 turns degrees into radians and the division by 20 gives a per-tick step,
            // e.g. yaw 90 and speed 10 give vehicleMotionX of -0.5.
            float sinPerTick = MathHelper.func_76126_a(this.field_70177_z * 0.017453292F) / 20F;
            float cosPerTick = MathHelper.func_76134_b(this.field_70177_z * 0.017453292F) / 20F;

            this.vehicleMotionX = -this.currentSpeed * sinPerTick;
            this.vehicleMotionZ = this.currentSpeed * cosPerTick;

            DepthChange change = this.getDepthChange();
            // Ascending is blocked only by a solid block just above, while descending also needs
            // water below plus oxygen or creative.
            if(change == DepthChange.ASCEND && this.canAscend()) {
                this.field_70181_x += VERTICAL_SPEED;
            } else if(change == DepthChange.DESCEND && this.canDescend() && this.hasOxygenOrCreative()) {
                this.field_70181_x -= VERTICAL_SPEED;
            }

            // Without oxygen the hull floats up: motionY settles where v = 0.8v + 0.02, that is
            // 0.1 a tick, or 0.3 while also ascending.
            if(!this.hasOxygenOrCreative()) {
                this.field_70181_x += WATER_PUSH;
            }
        } else if(this.state == State.IN_AIR) {
            // In the air the submarine falls with gravity 0.08 and 2% vertical drag, and all
            // horizontal motion decays by 10% a tick.
            this.field_70181_x -= 0.08D;
            this.field_70181_x *= 0.98D;
            this.field_70159_w *= 0.90D;
            this.field_70179_y *= 0.90D;
            this.vehicleMotionX *= 0.90F;
            this.vehicleMotionZ *= 0.90F;
        } else {
            // Any other state (e.g. on land) cuts engine motion and speed to zero and halves
            // horizontal drift; gravity applies only while the entity is not on the ground.
            this.vehicleMotionX = 0;
            this.vehicleMotionZ = 0;
            this.currentSpeed = 0;
            this.field_70159_w *= 0.5D;
            this.field_70179_y *= 0.5D;
            if(!this.field_70122_E) {
                this.field_70181_x -= 0.08D;
            }
        }
    }

    private boolean canAscend()
    {
        // Samples the block 0.2 above the top of the bounding box at the entity's centre column;
        // water or air both allow rising.
        BlockPos above = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72337_e + 0.2D, this.field_70161_v);
        Material material = this.field_70170_p.func_180495_p(above).func_185904_a();
        return material == Material.field_151586_h || material == Material.field_151579_a;
    }

    private boolean canDescend()
    {
        // Samples the block 0.2 below the bounding box base and allows descent only into water.
        BlockPos below = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72338_b - 0.2D, this.field_70161_v);
        return this.field_70170_p.func_180495_p(below).func_185904_a() == Material.field_151586_h;
    }

    private boolean isSubmerged() {
        return this.state == State.UNDER_WATER;
    }

    public boolean hasOxygen() {
        FluidStack fluid = this.oxygenTank.getFluid();
        return fluid != null && fluid.amount > 0;
    }

    /**
     * Creative is judged from the controlling passenger only, so an empty submarine with an empty
     * tank counts as having no oxygen.
     */
    private boolean hasOxygenOrCreative() {
        if(this.hasOxygen()) return true;
        Entity rider = this.func_184179_bs();
        return rider instanceof EntityPlayer && ((EntityPlayer) rider).field_71075_bZ.field_75098_d;
    }

    public float getOxygenFillRatio() {
        // Returns 0 for a zero-capacity tank instead of dividing by zero; 25000 of 100000 gives
        // 0.25.
        return this.oxygenTank.getCapacity() > 0 ? (float) this.oxygenTank.getFluidAmount() / (float) this.oxygenTank.getCapacity() : 0.0F;
    }

    public float getOxygenFill(float partialTicks) {
        // Linear blend of the last two tick values by partialTicks, for smooth rendering.
        return (float) MathHelper.func_151238_b(this.prevOxygenFill, this.oxygenFill, partialTicks);
    }

    public FluidTank getOxygenTank() {
        return this.oxygenTank;
    }

    public int getOxygenAmount() {
        FluidStack fluid = this.oxygenTank.getFluid();
        return fluid != null ? fluid.amount : 0;
    }

    public int getOxygenCapacity() {
        return this.oxygenTank.getCapacity();
    }

    public void syncOxygenTank() {
        if(!this.field_70170_p.field_72995_K) {
            // Sends only from the server side, to all clients tracking this entity, carrying the
            // whole tank contents.
            PacketHandler.INSTANCE.sendToAllTracking(new MessageEntityFluid(this.func_145782_y(), this.oxygenTank.getFluid()), this);
        }
    }

    @Override
    public void createParticles()
    {
        // Spawns 16 bubbles a tick within a box 1.5 entity-widths across, drifting opposite to the
        // horizontal motion at half its speed.
        if(this.state == State.UNDER_WATER && this.isMoving()) {
            for(int i = 0; i < 16; i++) {
                this.field_70170_p.func_175688_a(EnumParticleTypes.WATER_BUBBLE, this.field_70165_t + (this.field_70170_p.field_73012_v.nextFloat() - 0.5D) * this.field_70130_N * 1.5D, this.func_174813_aQ().field_72338_b + 0.2D + this.field_70170_p.field_73012_v.nextFloat() * 0.8D, this.field_70161_v + (this.field_70170_p.field_73012_v.nextFloat() - 0.5D) * this.field_70130_N * 1.5D, -this.field_70159_w * 0.5D, 0.1D + this.field_70170_p.field_73012_v.nextFloat() * 0.1D, -this.field_70179_y * 0.5D);
            }
        }
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.SPEED_BOAT_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.SPEED_BOAT_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public float getMinEnginePitch()
    {
        return 0.8F;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 1.4F;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean isLockable()
    {
        return false;
    }

    @Override
    public Set<Fluid> getAcceptedFuels() {
        // A fuel is added only if it is registered, so the set can be empty.
        Set<Fluid> fuels = new HashSet<Fluid>();
        Fluid diesel = FluidRegistry.getFluid("diesel");
        if(diesel != null) fuels.add(diesel);
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null) fuels.add(biodiesel);
        return fuels;
    }

    public void setDepthChange(DepthChange change)
    {
        this.field_70180_af.func_187227_b(DEPTH_CHANGE, change.ordinal());
    }

    public DepthChange getDepthChange()
    {
        // Indexes values() with the stored ordinal; a value outside the enum's range throws.
        return DepthChange.values()[this.field_70180_af.func_187225_a(DEPTH_CHANGE)];
    }

    public float getRiderScale()
    {
        return 1.0F;
    }

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        // Fluid handler requests on any side are answered with the oxygen tank, so external pipes
        // and containers can fill or drain it.
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return true;
        }
        return super.hasCapability(capability, facing);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return (T) this.oxygenTank;
        }
        return super.getCapability(capability, facing);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Both tags are optional, so older saves without them load with an empty tank and anchor
        // mode off.
        if(compound.func_150297_b("OxygenTank", Constants.NBT.TAG_COMPOUND)) {
            this.oxygenTank.readFromNBT(compound.func_74775_l("OxygenTank"));
        }
        if(compound.func_74764_b("AnchorMode")) {
            this.setAnchorMode(compound.func_74767_n("AnchorMode"));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        NBTTagCompound tankTag = new NBTTagCompound();
        this.oxygenTank.writeToNBT(tankTag);
        compound.func_74782_a("OxygenTank", tankTag);
        compound.func_74757_a("AnchorMode", this.isAnchorMode());
    }

    @Override
    public void writeSpawnData(ByteBuf buffer) {
        // The tank is written into the spawn buffer so a newly tracking client starts with the
        // correct level.
        ByteBufUtils.writeTag(buffer, this.oxygenTank.writeToNBT(new NBTTagCompound()));
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        this.oxygenTank.readFromNBT(Objects.requireNonNull(ByteBufUtils.readTag(buffer)));
        // Sets both fill values alike so the first rendered frame shows no jump from zero.
        this.oxygenFill = this.getOxygenFillRatio();
        this.prevOxygenFill = this.oxygenFill;
    }

    public enum DepthChange
    {
        NONE, ASCEND, DESCEND;

        /**
         * Both or neither pressed give NONE; only a single pressed direction picks ASCEND or
         * DESCEND.
         */
        public static DepthChange fromInput(boolean up, boolean down)
        {
            if(up && !down)
            {
                return ASCEND;
            }
            else if(down && !up)
            {
                return DESCEND;
            }
            return NONE;
        }
    }
}
