/*
 * A part's place on a vehicle model: an offset, three rotations in degrees and a scale, read from
 * the vehicle properties.
 */
package com.mrcrayfish.vehicle.common.entity;

public class PartPosition
{
    public static final PartPosition DEFAULT = new PartPosition(0, 0, 0, 0, 0, 0, 1);

    private final double x, y, z;
    private final double rotX, rotY, rotZ;
    private final double scale;

    public PartPosition(double x, double y, double z, double rotX, double rotY, double rotZ, double scale)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        this.scale = scale;
    }

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

    public double getZ()
    {
        return this.z;
    }

    public double getRotX()
    {
        return this.rotX;
    }

    public double getRotY()
    {
        return this.rotY;
    }

    public double getRotZ()
    {
        return this.rotZ;
    }

    public double getScale()
    {
        return this.scale;
    }
}
