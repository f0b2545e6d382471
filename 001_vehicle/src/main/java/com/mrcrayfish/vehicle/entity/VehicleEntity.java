/*
 * The base of every vehicle. It keeps a synced health, max health, colour and hit timer, takes
 * damage when the server config allows it and runs onVehicleDestroyed once when the health reaches
 * zero. Riders take the seats listed in the vehicle's properties in mounting order; the seat-0
 * rider controls it. Right-clicking mounts, or repairs with a hammer. Each tick calls
 * onUpdateVehicle, then onClientUpdate on the client (after onClientInit once).
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.common.entity.SeatTracker;
import com.mrcrayfish.vehicle.item.HammerItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

/**
 * Keeps a vehicle's health, max health, colour and hit countdown as synced entity data so both
 * sides read the same values. Only colour and the two health values are saved to NBT, so the
 * countdown restarts at zero after loading. The one SeatTracker is shared by passenger adding,
 * removal, controller lookup and positioning, and it holds each rider's seat index by UUID. Seat
 * count and seat positions come from the type's VehicleProperties, so
 * VehicleProperties.loadProperties must have run before a vehicle counts, seats or places riders.
 */
public abstract class VehicleEntity extends Entity
{
    /**
     * RGB per dye colour, in dye order; index 0 (white) is the default colour.
     */
    public static final int[] DYE_TO_COLOR = {0xF0F0F0, 0xEB8844, 0xC354CD, 0x6689D3, 0xDECF2A, 0x41CD34, 0xD88198, 0x434343, 0xABABAB, 0x287697, 0x7B2FBE, 0x253192, 0x51301A, 0x3B511A, 0xB3312C, 0x1E1B1B};

    /**
     * Set to 10 by each accepted hit and lowered by one per tick, so it stays between 10 and 0.
     */
    private static final EntityDataAccessor<Integer> TIME_SINCE_HIT = SynchedEntityData.m_135353_(VehicleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> MAX_HEALTH = SynchedEntityData.m_135353_(VehicleEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Not clamped at zero: a killing hit can leave it negative, e.g. 10 health and 25 damage gives
     * -15.
     */
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.m_135353_(VehicleEntity.class, EntityDataSerializers.f_135029_);
    /**
     * An RGB integer; setColor accepts any value, not only the DYE_TO_COLOR entries.
     */
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(VehicleEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Health given back by one use of a hammer.
     */
    private static final float HAMMER_REPAIR = 5F;

    /**
     * One per vehicle; every seat lookup in this class goes through it by the rider's UUID, and a
     * seat index below zero is treated as no seat.
     */
    private final SeatTracker seatTracker = new SeatTracker();
    /**
     * Held per instance and never saved, so each newly created client copy runs onClientInit
     * again.
     */
    private boolean clientInitialised;

    public VehicleEntity(EntityType<?> type, Level level)
    {
        super(type, level);
    }

    @Override
    protected void m_8097_()
    {
        // Starting values: no hit countdown, 100 of 100 health and the first DYE_TO_COLOR entry;
        // NBT loading may replace the last three.
        this.f_19804_.m_135372_(TIME_SINCE_HIT, 0);
        this.f_19804_.m_135372_(MAX_HEALTH, 100F);
        this.f_19804_.m_135372_(HEALTH, 100F);
        this.f_19804_.m_135372_(COLOR, DYE_TO_COLOR[0]);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_()
    {
        // The countdown drops before the superclass tick, so a hit that sets 10 reads 0 again ten
        // ticks later.
        if(this.getTimeSinceHit() > 0)
        {
            this.setTimeSinceHit(this.getTimeSinceHit() - 1);
        }
        super.m_8119_();
        // Runs on both sides every tick; the client-only work follows it.
        this.onUpdateVehicle();
        if(this.m_9236_().m_5776_())
        {
            // Runs on the first client tick, once the subclasses have finished constructing.
            if(!this.clientInitialised)
            {
                this.clientInitialised = true;
                this.onClientInit();
            }
            // Runs on every client tick, the first included, always after onClientInit.
            this.onClientUpdate();
        }
    }

    public abstract void onUpdateVehicle();

    public void onClientInit() {}

    @OnlyIn(Dist.CLIENT)
    public void onClientUpdate() {}

    @Override
    public boolean m_6087_()
    {
        // Answers whether the vehicle is still alive, so a removed vehicle answers false.
        return this.m_6084_();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand)
    {
        ItemStack stack = player.m_21120_(hand);
        // All three checks must pass; at full health, or when canRepairWithHammer is false, a
        // hammer click falls through to mounting.
        if(stack.m_41720_() instanceof HammerItem && this.canRepairWithHammer() && this.getHealth() < this.getMaxHealth())
        {
            if(!this.m_9236_().m_5776_())
            {
                // Only the server changes health, and the sum is capped, e.g. 97 of 100 plus 5
                // gives 100, not 102.
                this.setHealth(Math.min(this.getMaxHealth(), this.getHealth() + HAMMER_REPAIR));
            }
            // The result depends on the side, since the client flag is passed in.
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        // The client answers SUCCESS without mounting; whether the player rides is decided on the
        // server.
        if(this.m_9236_().m_5776_())
        {
            return InteractionResult.SUCCESS;
        }
        // CONSUME when the player starts riding, PASS when the ride is refused.
        return player.m_20329_(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        // Damage is dropped and false returned when the source is rejected, on the client, once
        // the vehicle is dead, or when the server config turns vehicle damage off.
        if(this.m_6673_(source) || this.m_9236_().m_5776_() || !this.m_6084_() || !Config.SERVER.vehicleDamage.get())
        {
            return false;
        }
        this.setTimeSinceHit(10);
        // E.g. 100 health and 30 damage leaves 70; 120 damage leaves -20 and destroys the vehicle.
        this.setHealth(this.getHealth() - amount);
        if(this.getHealth() <= 0F)
        {
            // A non-living source entity, or none at all, reaches onVehicleDestroyed as null.
            Entity attacker = source.m_7639_();
            this.onVehicleDestroyed(attacker instanceof LivingEntity living ? living : null);
            // Once removed the vehicle is no longer alive, so it cannot be destroyed twice.
            this.m_146870_();
        }
        return true;
    }

    /**
     * Server-side hook, called just before the vehicle is removed.
     */
    protected void onVehicleDestroyed(@Nullable LivingEntity entity) {}

    public boolean canRepairWithHammer()
    {
        return true;
    }

    public boolean canBeColored()
    {
        return false;
    }

    // -- Seats -------------------------------------------------------------------------

    public VehicleProperties getProperties()
    {
        // Throws IllegalArgumentException when no properties were loaded for this entity type.
        return VehicleProperties.get(this.m_6095_());
    }

    public SeatTracker getSeatTracker()
    {
        return this.seatTracker;
    }

    @Override
    protected boolean m_7310_(Entity passenger)
    {
        // Compares the rider count with the seat count, e.g. two seats and one rider accepts
        // another; a type with no seats takes no riders.
        return this.m_20197_().size() < this.getProperties().getSeats().size();
    }

    @Override
    protected void m_20348_(Entity passenger)
    {
        super.m_20348_(passenger);
        // The superclass adds the passenger before a seat is claimed for it.
        this.seatTracker.takeFreeSeat(passenger.m_20148_());
    }

    @Override
    protected void m_20351_(Entity passenger)
    {
        super.m_20351_(passenger);
        // Frees the seat so a later rider can take it.
        this.seatTracker.leaveSeat(passenger.m_20148_());
    }

    /**
     * The rider in the driver's seat, seat 0.
     */
    @Nullable
    @Override
    public LivingEntity m_6688_()
    {
        // Returns null when seat 0 is empty or its rider is not a LivingEntity.
        for(Entity passenger : this.m_20197_())
        {
            if(passenger instanceof LivingEntity living && this.seatTracker.getSeatIndex(passenger.m_20148_()) == 0)
            {
                return living;
            }
        }
        return null;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction callback)
    {
        // The callback is ignored; the seat position is set directly instead.
        this.updatePassengerPosition(passenger);
    }

    /**
     * Places a rider at its seat's position from the properties, in pixels from the vehicle's
     * origin, turned with the vehicle.
     */
    public void updatePassengerPosition(Entity passenger)
    {
        int index = this.seatTracker.getSeatIndex(passenger.m_20148_());
        List<Vec3> seats = this.getProperties().getSeats();
        // Skips entities not riding this vehicle and riders whose index is below zero or past the
        // seat list.
        if(!this.m_20363_(passenger) || index < 0 || index >= seats.size())
            return;
        // Scales pixels to blocks by 1/16, then turns around the Y axis by the negated yaw in
        // radians (0.017453292 is pi/180); e.g. seat (0, 8, 16) becomes (0, 0.5, 1) before
        // turning.
        Vec3 seat = seats.get(index).m_82490_(0.0625).m_82524_(-this.m_146908_() * 0.017453292F);
        passenger.m_6034_(this.m_20185_() + seat.f_82479_, this.m_20186_() + seat.f_82480_, this.m_20189_() + seat.f_82481_);
        // Turns the rider to the vehicle's yaw; subclasses can change this by overriding
        // applyYawToEntity.
        this.applyYawToEntity(passenger);
    }

    protected void applyYawToEntity(Entity passenger)
    {
        passenger.m_5618_(this.m_146908_());
    }

    // -- Camera ------------------------------------------------------------------------

    public double getCameraDistance()
    {
        // Default of 4 blocks; subclasses may override it.
        return 4.0;
    }

    public Vec3 getThirdPersonCameraOrigin(float partialTicks)
    {
        // Starts from the position interpolated for the partial tick and raises it by the
        // vehicle's height.
        return this.m_20318_(partialTicks).m_82520_(0, this.m_20206_(), 0);
    }

    // -- Synced state ------------------------------------------------------------------

    public int getTimeSinceHit()
    {
        return this.f_19804_.m_135370_(TIME_SINCE_HIT);
    }

    public void setTimeSinceHit(int time)
    {
        this.f_19804_.m_135381_(TIME_SINCE_HIT, time);
    }

    public float getMaxHealth()
    {
        return this.f_19804_.m_135370_(MAX_HEALTH);
    }

    public void setMaxHealth(float maxHealth)
    {
        this.f_19804_.m_135381_(MAX_HEALTH, maxHealth);
    }

    public float getHealth()
    {
        return this.f_19804_.m_135370_(HEALTH);
    }

    public void setHealth(float health)
    {
        this.f_19804_.m_135381_(HEALTH, health);
    }

    public int getColor()
    {
        return this.f_19804_.m_135370_(COLOR);
    }

    public void setColor(int color)
    {
        this.f_19804_.m_135381_(COLOR, color);
    }

    @Override
    protected void m_7378_(CompoundTag compound)
    {
        // Each key is optional; a missing key keeps the value the vehicle already had.
        if(compound.m_128441_("Color"))
        {
            this.setColor(compound.m_128451_("Color"));
        }
        if(compound.m_128441_("MaxHealth"))
        {
            this.setMaxHealth(compound.m_128457_("MaxHealth"));
        }
        if(compound.m_128441_("Health"))
        {
            this.setHealth(compound.m_128457_("Health"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
        // Writes under the same keys read above, so a saved vehicle loads back with the same
        // colour and health.
        compound.m_128405_("Color", this.getColor());
        compound.m_128350_("MaxHealth", this.getMaxHealth());
        compound.m_128350_("Health", this.getHealth());
    }
}
