/*
 * A per-class registry of vehicle layouts with chainable setters, each returning the same object.
 * EntityVehicle looks a layout up by its exact runtime class. A subclass with no layout of its own
 * therefore gets null, and EntityVehicle then allows one passenger. Seats and wheels are kept in
 * lists whose order matters. The seat index is the passenger index.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.client.render.Wheel;
import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.common.entity.PartPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.math.Vec3d;

/**
 * The layout of one kind of vehicle: where its body, engine, ports, wheels and seats sit. Lengths
 * are in 1/16 block, except the trailer offset, which is in blocks. Filled per class by the start.
 */
public class VehicleProperties
{
    /**
     * Keyed by exact class. A second setProperties call for the same class replaces the first
     * layout.
     */
    private static final Map<Class<? extends EntityVehicle>, VehicleProperties> PROPERTIES = new HashMap<>();

    private PartPosition bodyPosition = new PartPosition(0, 0, 0, 0, 0, 0, 1);
    private PartPosition enginePosition;
    private PartPosition fuelPortPosition;
    private PartPosition keyPortPosition;
    private float axleOffset;
    private float wheelOffset;
    private Vec3d towBarPosition = Vec3d.field_186680_a;
    private Vec3d trailerOffset = Vec3d.field_186680_a;
    /**
     * Stays null unless set. Its getter is marked nullable.
     */
    private Vec3d rearAxelVec;
    /**
     * The lists are handed out directly, so callers that change them change the shared layout.
     */
    private final List<Wheel> wheels = new ArrayList<>();
    private final List<Seat> seats = new ArrayList<>();

    public static void setProperties(Class<? extends EntityVehicle> clazz, VehicleProperties properties)
    {
        PROPERTIES.put(clazz, properties);
    }

    @Nullable
    public static VehicleProperties getProperties(Class<? extends EntityVehicle> clazz)
    {
        // Returns null for a class that was never registered, and that includes subclasses of
        // registered classes.
        return PROPERTIES.get(clazz);
    }

    public VehicleProperties setBodyPosition(PartPosition bodyPosition)
    {
        this.bodyPosition = bodyPosition;
        return this;
    }

    public VehicleProperties setEnginePosition(PartPosition enginePosition)
    {
        this.enginePosition = enginePosition;
        return this;
    }

    public VehicleProperties setFuelPortPosition(PartPosition fuelPortPosition)
    {
        this.fuelPortPosition = fuelPortPosition;
        return this;
    }

    public VehicleProperties setKeyPortPosition(PartPosition keyPortPosition)
    {
        this.keyPortPosition = keyPortPosition;
        return this;
    }

    public VehicleProperties setAxleOffset(float axleOffset)
    {
        this.axleOffset = axleOffset;
        return this;
    }

    public VehicleProperties setWheelOffset(float wheelOffset)
    {
        this.wheelOffset = wheelOffset;
        return this;
    }

    public VehicleProperties setTowBarPosition(Vec3d towBarPosition)
    {
        this.towBarPosition = towBarPosition;
        return this;
    }

    public VehicleProperties setTrailerOffset(Vec3d trailerOffset)
    {
        this.trailerOffset = trailerOffset;
        return this;
    }

    public VehicleProperties setRearAxelVec(Vec3d rearAxelVec)
    {
        this.rearAxelVec = rearAxelVec;
        return this;
    }

    /**
     * Adds a wheel on each side at the given X offset, mirrored to the other side.
     */
    public VehicleProperties addWheels(Wheel.Position position, float width, float scale, float offsetX, float offsetY, float offsetZ)
    {
        // The two wheels get identical offsets and differ only in their side.
        this.wheels.add(new Wheel(Wheel.Side.LEFT, position, width, scale, offsetX, offsetY, offsetZ));
        this.wheels.add(new Wheel(Wheel.Side.RIGHT, position, width, scale, offsetX, offsetY, offsetZ));
        return this;
    }

    public VehicleProperties addWheel(Wheel wheel)
    {
        this.wheels.add(wheel);
        return this;
    }

    public VehicleProperties addSeat(double x, double y, double z)
    {
        // Coordinates are in sixteenths of a block. EntityVehicle scales them by 0.0625, and the
        // order of these calls fixes which passenger takes which seat.
        this.seats.add(new Seat(new Vec3d(x, y, z)));
        return this;
    }

    public PartPosition getBodyPosition()
    {
        return bodyPosition;
    }

    @Nullable
    public PartPosition getEnginePosition()
    {
        return enginePosition;
    }

    @Nullable
    public PartPosition getFuelPortPosition()
    {
        return fuelPortPosition;
    }

    @Nullable
    public PartPosition getKeyPortPosition()
    {
        return keyPortPosition;
    }

    public float getAxleOffset()
    {
        return axleOffset;
    }

    public float getWheelOffset()
    {
        return wheelOffset;
    }

    public Vec3d getTowBarPosition()
    {
        return towBarPosition;
    }

    public Vec3d getTrailerOffset()
    {
        return trailerOffset;
    }

    @Nullable
    public Vec3d getRearAxelVec()
    {
        return rearAxelVec;
    }

    public List<Wheel> getWheels()
    {
        return wheels;
    }

    public List<Seat> getSeats()
    {
        return seats;
    }
}
