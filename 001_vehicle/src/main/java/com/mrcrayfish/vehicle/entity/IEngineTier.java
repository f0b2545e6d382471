/*
 * A material tier of an engine item.
 */
package com.mrcrayfish.vehicle.entity;

public interface IEngineTier {}
