/*
 * Wheel kinds. Powered vehicles report STANDARD unless a subclass overrides getWheelType.
 */
package com.mrcrayfish.vehicle.entity;

public enum WheelType
{
    STANDARD, ALL_TERRAIN
}
