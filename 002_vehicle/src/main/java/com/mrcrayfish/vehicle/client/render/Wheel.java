/*
 * Holds one wheel's placement as fixed values set at construction: the side and end of the vehicle
 * it is on, its width, a single scale used on all three axes, and an offset. Renderers read these
 * through the getters and ask for the spin angle each frame.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.entity.EntityLandVehicle;

/**
 * A wheel of a vehicle's properties. Offsets and width are in 1/16 block.
 */
public class Wheel
{
    private final Side side;
    private final Position position;
    private final float width;
    private final float scale;
    private final float offsetX, offsetY, offsetZ;

    public Wheel(Side side, Position position, float width, float scale, float offsetX, float offsetY, float offsetZ)
    {
        this.side = side;
        this.position = position;
        this.width = width;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    /**
     * Always true here; a subclass can override it to hide a wheel.
     */
    public boolean shouldRender()
    {
        return true;
    }

    public float getOffsetX()
    {
        return offsetX;
    }

    public float getOffsetY()
    {
        return offsetY;
    }

    public float getOffsetZ()
    {
        return offsetZ;
    }

    public float getWidth()
    {
        return width;
    }

    /**
     * All three scale getters return the same value, so a wheel is always scaled evenly.
     */
    public float getScaleX()
    {
        return scale;
    }

    public float getScaleY()
    {
        return scale;
    }

    public float getScaleZ()
    {
        return scale;
    }

    public Side getSide()
    {
        return side;
    }

    public Position getPosition()
    {
        return position;
    }

    public float getWheelRotation(EntityLandVehicle vehicle, float partialTicks)
    {
        // Spin is blended between the vehicle's last and current wheel rotation, e.g. prev 90, now
        // 120 and partialTicks 0.25 give 97.5.
        return vehicle.prevWheelRotation + (vehicle.wheelRotation - vehicle.prevWheelRotation) * partialTicks;
    }

    public enum Side
    {
        /**
         * offset is a sign matching the side, -1 for LEFT and 1 for RIGHT, and 0 for NONE.
         */
        LEFT(-1), RIGHT(1), NONE(0);

        public final int offset;

        Side(int offset)
        {
            this.offset = offset;
        }
    }

    public enum Position
    {
        FRONT, REAR, NONE
    }
}
