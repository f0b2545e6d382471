/*
 * Contract for writing fluid tanks into NBT and reporting whether they are empty.
 */
package com.mrcrayfish.vehicle.tileentity;

import net.minecraft.nbt.CompoundTag;

public interface IFluidTankWriter
{
    void writeTanks(CompoundTag compound);

    boolean areTanksEmpty();
}
