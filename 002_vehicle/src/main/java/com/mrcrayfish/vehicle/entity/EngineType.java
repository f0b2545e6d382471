/*
 * The kinds of engine a vehicle can have, including none.
 */
package com.mrcrayfish.vehicle.entity;

public enum EngineType
{
    NONE, LARGE_MOTOR, ELECTRIC_MOTOR
}
