/*
 * The mod's engine tiers.
 */
package com.mrcrayfish.vehicle.entity;

public enum EngineTier implements IEngineTier
{
    IRON
}
