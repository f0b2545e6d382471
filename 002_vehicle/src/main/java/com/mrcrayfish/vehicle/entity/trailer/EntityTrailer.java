package com.mrcrayfish.vehicle.entity.trailer;

import com.mrcrayfish.vehicle.entity.EntityVehicle;
import com.mrcrayfish.vehicle.init.ModItems;

import java.util.Comparator;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * A trailer: towed behind a vehicle, never ridden. It may tow another trailer in turn. The wrench
 * hitches it to the nearest vehicle that can tow it, or unhitches it; once hitched it follows the
 * tow bar of the vehicle pulling it.
 */
public abstract class EntityTrailer extends EntityVehicle
{
    private EntityVehicle pullingEntity;

    public EntityTrailer(World worldIn)
    {
        super(worldIn);
        this.func_70105_a(1.5F, 1.5F);
    }

    /**
     * Faces the pulling vehicle's tow bar (in sixteenths of a block, turned by that vehicle's yaw)
     * and stands the trailer offset behind it.
     */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        if(this.pullingEntity != null)
        {
            EntityVehicle vehicle = this.pullingEntity;
            Vec3d towBar = vehicle.getProperties().getTowBarPosition().func_186678_a(0.0625).func_178785_b((float) Math.toRadians(-vehicle.field_70177_z));
            double towBarX = vehicle.field_70165_t + towBar.field_72450_a;
            double towBarZ = vehicle.field_70161_v + towBar.field_72449_c;
            this.field_70177_z = (float) Math.toDegrees(Math.atan2(this.field_70165_t - towBarX, towBarZ - this.field_70161_v));
            Vec3d offset = this.getProperties().getTrailerOffset().func_178785_b((float) Math.toRadians(-this.field_70177_z));
            this.func_70107_b(towBarX + offset.field_72450_a, vehicle.field_70163_u, towBarZ + offset.field_72449_c);
        }
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        if(player.func_184586_b(hand).func_77973_b() != ModItems.WRENCH)
        {
            return super.func_184230_a(player, hand);
        }
        if(this.pullingEntity != null)
        {
            this.pullingEntity.setTrailer(null);
            this.pullingEntity = null;
            return true;
        }
        this.field_70170_p.func_72872_a(EntityVehicle.class, this.func_174813_aQ().func_186662_g(5.0)).stream()
                .filter(vehicle -> vehicle.canTowTrailer() && vehicle.getTrailer() == null && !this.isTowing(vehicle))
                .min(Comparator.comparingDouble(vehicle -> vehicle.func_70032_d(this)))
                .ifPresent(vehicle -> {
                    vehicle.setTrailer(this);
                    this.pullingEntity = vehicle;
                });
        return true;
    }

    /**
     * Whether the vehicle is this trailer or one down the chain of trailers that it tows.
     */
    private boolean isTowing(Entity vehicle)
    {
        for(Entity trailer = this; trailer instanceof EntityVehicle; trailer = ((EntityVehicle) trailer).getTrailer())
        {
            if(trailer == vehicle)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean func_184219_q(Entity passenger)
    {
        return false;
    }

    @Override
    public boolean canTowTrailer()
    {
        return true;
    }
}
