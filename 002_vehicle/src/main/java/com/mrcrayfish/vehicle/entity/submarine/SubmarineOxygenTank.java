/*
 * Tracks a submarine's oxygen as an integer held between zero and a fixed capacity, starting full.
 * Consuming, filling and setting all keep the amount in that range, and the tank saves to and
 * loads from an NBT compound.
 */
package com.mrcrayfish.vehicle.entity.submarine;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;

public class SubmarineOxygenTank
{
    private static final String TAG_OXYGEN = "Oxygen";
    private static final String TAG_CAPACITY = "Capacity";

    private final int capacity;
    private int amount;

    public SubmarineOxygenTank(int capacity)
    {
        // Negative capacities become zero, so the clamp range below is never inverted.
        this.capacity = Math.max(0, capacity);
        this.amount = this.capacity;
    }

    public int getCapacity()
    {
        return capacity;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = MathHelper.func_76125_a(amount, 0, capacity);
    }

    public int consume(int amount)
    {
        // Negative requests count as zero, and the result is capped by what remains: with 30 left,
        // asking for 50 consumes and returns 30.
        int consumed = Math.min(this.amount, Math.max(0, amount));
        this.amount -= consumed;
        return consumed;
    }

    public void fill(int amount)
    {
        if(amount <= 0)
        {
            return;
        }
        this.amount = MathHelper.func_76125_a(this.amount + amount, 0, capacity);
    }

    public void writeToNBT(NBTTagCompound compound)
    {
        compound.func_74768_a(TAG_OXYGEN, amount);
        compound.func_74768_a(TAG_CAPACITY, capacity);
    }

    public void readFromNBT(NBTTagCompound compound)
    {
        // Only the amount is restored, clamped by setAmount to this tank's own capacity; if the
        // key is absent, the current amount is kept.
        if(compound.func_74764_b(TAG_OXYGEN))
        {
            setAmount(compound.func_74762_e(TAG_OXYGEN));
        }
    }
}
