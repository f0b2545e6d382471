package com.mrcrayfish.vehicle.common.entity;

/**
 * Where a part of a vehicle sits: a translation in 1/16 block, a rotation in degrees and a scale.
 */
public class PartPosition
{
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
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public double getRotX()
    {
        return rotX;
    }

    public double getRotY()
    {
        return rotY;
    }

    public double getRotZ()
    {
        return rotZ;
    }

    public double getScale()
    {
        return scale;
    }
}
