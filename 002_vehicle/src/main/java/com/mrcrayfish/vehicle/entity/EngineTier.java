package com.mrcrayfish.vehicle.entity;

/**
 * How hard an engine pushes and which blocks a digging vehicle may break with it.
 */
public enum EngineTier
{
    WOOD(1.0F, 0),
    STONE(1.25F, 1),
    IRON(1.5F, 2),
    DIAMOND(2.0F, 3);

    private final float accelerationMultiplier;
    private final int harvestLevel;

    EngineTier(float accelerationMultiplier, int harvestLevel)
    {
        this.accelerationMultiplier = accelerationMultiplier;
        this.harvestLevel = harvestLevel;
    }

    public float getAccelerationMultiplier()
    {
        return accelerationMultiplier;
    }

    public int getHarvestLevel()
    {
        return harvestLevel;
    }
}
