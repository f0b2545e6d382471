package com.mrcrayfish.vehicle.client.audio;

import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;

/**
 * The engine sound a rider hears: it follows the vehicle, its pitch rises with the speed between the
 * vehicle's lowest and highest engine pitch, and it ends when the player gets off.
 */
public class MovingSoundVehicle extends MovingSound
{
    private final EntityPlayer player;
    private final EntityPoweredVehicle vehicle;

    public MovingSoundVehicle(EntityPlayer player, EntityPoweredVehicle vehicle)
    {
        super(vehicle.getRidingSound(), SoundCategory.NEUTRAL);
        this.player = player;
        this.vehicle = vehicle;
        this.field_147659_g = true;
        this.field_147665_h = 0;
        this.field_147663_c = vehicle.getMinEnginePitch();
    }

    public EntityPoweredVehicle getVehicle()
    {
        return this.vehicle;
    }

    @Override
    public void func_73660_a()
    {
        if(this.vehicle.field_70128_L || this.player.func_184187_bx() != this.vehicle)
        {
            this.field_147668_j = true;
            return;
        }
        this.field_147660_d = (float) this.vehicle.field_70165_t;
        this.field_147661_e = (float) this.vehicle.field_70163_u;
        this.field_147658_f = (float) this.vehicle.field_70161_v;
        float speed = Math.min(1.0F, Math.abs(this.vehicle.currentSpeed) / this.vehicle.getActualMaxSpeed());
        this.field_147663_c = this.vehicle.getMinEnginePitch() + (this.vehicle.getMaxEnginePitch() - this.vehicle.getMinEnginePitch()) * speed;
    }
}
