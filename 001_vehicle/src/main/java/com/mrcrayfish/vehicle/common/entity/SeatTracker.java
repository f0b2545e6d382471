/*
 * Remembers which seat each rider of a vehicle sits in, by UUID. A new rider takes the lowest free
 * seat, so the first one drives; a rider who leaves frees the seat.
 */
package com.mrcrayfish.vehicle.common.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SeatTracker
{
    private final Map<UUID, Integer> seats = new HashMap<>();

    /**
     * The seat of the rider, or -1 when it has none.
     */
    public int getSeatIndex(UUID uuid)
    {
        return this.seats.getOrDefault(uuid, -1);
    }

    public void takeFreeSeat(UUID uuid)
    {
        int index = 0;
        while(this.seats.containsValue(index))
        {
            index++;
        }
        this.seats.putIfAbsent(uuid, index);
    }

    public void leaveSeat(UUID uuid)
    {
        this.seats.remove(uuid);
    }
}
