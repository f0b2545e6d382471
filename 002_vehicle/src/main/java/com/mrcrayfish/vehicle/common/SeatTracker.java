package com.mrcrayfish.vehicle.common;

import com.mrcrayfish.vehicle.entity.EntityVehicle;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;

/**
 * Tells which seat a passenger holds. Passengers take the seats in the order they got on, and that
 * order is the same on both sides.
 */
public class SeatTracker
{
    private final EntityVehicle vehicle;

    public SeatTracker(EntityVehicle vehicle)
    {
        this.vehicle = vehicle;
    }

    public int getSeatIndex(UUID uuid)
    {
        List<Entity> passengers = this.vehicle.func_184188_bt();
        for(int i = 0; i < passengers.size(); i++)
        {
            if(passengers.get(i).func_110124_au().equals(uuid))
            {
                return i;
            }
        }
        return -1;
    }
}
