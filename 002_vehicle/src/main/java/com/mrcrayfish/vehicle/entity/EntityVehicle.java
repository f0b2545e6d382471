/*
 * Holds what every vehicle and trailer shares: a synced colour, a seat tracker, a towed trailer
 * and its layout looked up by class. The layout's seat list limits how many passengers board and
 * where each one sits, by passenger index. The default interaction seats a player. One hit from a
 * player destroys the vehicle, and only a player can drive.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.common.SeatTracker;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Base of every vehicle and trailer: its properties, seats, colour, the trailer it tows and the
 * default interaction, which seats the player.
 */
public abstract class EntityVehicle extends Entity
{
    /**
     * Synced colour with a default of 0xFFFFFF. Only setColor changes it.
     */
    private static final DataParameter<Integer> COLOR = EntityDataManager.func_187226_a(EntityVehicle.class, DataSerializers.field_187192_b);

    private final SeatTracker seatTracker = new SeatTracker(this);
    private Entity trailer;

    public EntityVehicle(World worldIn)
    {
        super(worldIn);
        this.field_70138_W = 1.0F;
    }

    @Override
    public void func_70088_a()
    {
        this.field_70180_af.func_187214_a(COLOR, 0xFFFFFF);
    }

    @Nullable
    public VehicleProperties getProperties()
    {
        return VehicleProperties.getProperties(this.getClass());
    }

    public SeatTracker getSeatTracker()
    {
        return this.seatTracker;
    }

    public int getColor()
    {
        return this.field_70180_af.func_187225_a(COLOR);
    }

    public void setColor(int color)
    {
        // The change is ignored unless canBeColored is true. The base returns false, so both
        // setColor and NBT loading leave the default.
        if(this.canBeColored())
        {
            this.field_70180_af.func_187227_b(COLOR, color);
        }
    }

    public boolean canBeColored()
    {
        return false;
    }

    @Nullable
    public Entity getTrailer()
    {
        return this.trailer;
    }

    public void setTrailer(@Nullable Entity trailer)
    {
        this.trailer = trailer;
    }

    public boolean canTowTrailer()
    {
        return false;
    }

    public boolean canMountTrailer()
    {
        return true;
    }

    public boolean isLockable()
    {
        return true;
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        if(player.func_70093_af())
        {
            return false;
        }
        if(!this.field_70170_p.field_72995_K)
        {
            player.func_184220_m(this);
        }
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // Damage counts only on the server, on a living vehicle, and when a player caused it. The
        // cast below holds because every player is an EntityLivingBase.
        if(this.field_70170_p.field_72995_K || this.field_70128_L || !(source.func_76346_g() instanceof EntityPlayer))
        {
            return false;
        }
        this.onVehicleDestroyed((EntityLivingBase) source.func_76346_g());
        this.func_70106_y();
        return true;
    }

    protected void onVehicleDestroyed(EntityLivingBase entity)
    {
        // Passengers are removed before the vehicle is.
        this.func_184226_ay();
    }

    /**
     * Only a player drives, the first one aboard; animals or vehicles carried as passengers do not.
     */
    @Nullable
    @Override
    public Entity func_184179_bs()
    {
        // Picks the first player in passenger order. Vehicles carrying only other entities have no
        // driver and coast.
        return this.func_184188_bt().stream().filter(EntityPlayer.class::isInstance).findFirst().orElse(null);
    }

    @Override
    protected boolean func_184219_q(Entity passenger)
    {
        VehicleProperties properties = this.getProperties();
        // Without registered properties, one passenger fits. Math.max also lets one board when the
        // seat list is empty.
        int seats = properties != null ? properties.getSeats().size() : 1;
        return this.func_184188_bt().size() < Math.max(1, seats);
    }

    @Override
    public void func_184232_k(Entity passenger)
    {
        VehicleProperties properties = this.getProperties();
        int index = this.func_184188_bt().indexOf(passenger);
        // Passengers without a matching seat, or vehicles without properties, use the default
        // placement.
        if(properties == null || index < 0 || index >= properties.getSeats().size())
        {
            super.func_184232_k(passenger);
            return;
        }
        Seat seat = properties.getSeats().get(index);
        // Seat positions are in sixteenths of a block and are turned by the vehicle's yaw so the
        // seat follows the body: a seat at (0, 0, 16) sits one block ahead at yaw 0.
        Vec3d offset = seat.getPosition().func_186678_a(0.0625).func_178785_b((float) Math.toRadians(-this.field_70177_z));
        passenger.func_70107_b(this.field_70165_t + offset.field_72450_a, this.field_70163_u + offset.field_72448_b + passenger.func_70033_W(), this.field_70161_v + offset.field_72449_c);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        if(compound.func_74764_b("color"))
        {
            // Loading goes through setColor, so a saved colour applies only to vehicles that can
            // be coloured.
            this.setColor(compound.func_74762_e("color"));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        compound.func_74768_a("color", this.getColor());
    }
}
