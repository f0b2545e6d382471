// Stand-in for Forge 47's EnergyStorage: a store with a capacity and receive and extract limits.
package net.minecraftforge.energy;

/**
 * Unlike Forge's class, this stub has only this constructor and no NBT serialise or deserialise
 * methods, so stored energy starts at zero.
 */
public class EnergyStorage implements IEnergyStorage
{
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(int capacity, int maxReceive, int maxExtract)
    {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        if(!this.canReceive())
            return 0;
        int received = Math.min(this.capacity - this.energy, Math.min(this.maxReceive, maxReceive));
        if(!simulate)
            this.energy += received;
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        if(!this.canExtract())
            return 0;
        int extracted = Math.min(this.energy, Math.min(this.maxExtract, maxExtract));
        if(!simulate)
            this.energy -= extracted;
        return extracted;
    }

    @Override
    public int getEnergyStored()
    {
        return this.energy;
    }

    @Override
    public int getMaxEnergyStored()
    {
        return this.capacity;
    }

    @Override
    public boolean canExtract()
    {
        return this.maxExtract > 0;
    }

    @Override
    public boolean canReceive()
    {
        return this.maxReceive > 0;
    }
}
