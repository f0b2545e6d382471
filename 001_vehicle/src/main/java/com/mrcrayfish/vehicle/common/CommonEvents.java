/*
 * Game-bus event handlers shared by both sides; registered as an instance in the mod constructor.
 */
package com.mrcrayfish.vehicle.common;

public class CommonEvents {}
