// Stand-in for Minecraft 1.20.1's Vec3i: an integer position (only the mutable block position changes it).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i>
{
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_()
    {
        return this.x;
    }

    /** getY */
    public int m_123342_()
    {
        return this.y;
    }

    /** getZ */
    public int m_123343_()
    {
        return this.z;
    }

    /** setX */
    protected Vec3i m_142451_(int x)
    {
        this.x = x;
        return this;
    }

    /** setY */
    protected Vec3i m_142448_(int y)
    {
        this.y = y;
        return this;
    }

    /** setZ */
    protected Vec3i m_142443_(int z)
    {
        this.z = z;
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Vec3i other && other.x == this.x && other.y == this.y && other.z == this.z;
    }

    @Override
    public int hashCode()
    {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public int compareTo(Vec3i other)
    {
        if(this.y != other.y)
            return Integer.compare(this.y, other.y);
        return this.z != other.z ? Integer.compare(this.z, other.z) : Integer.compare(this.x, other.x);
    }

    @Override
    public String toString()
    {
        // Prints as "[1, 2, 3]" here, where the game prints the class name with named x, y and z
        // fields.
        return "[" + this.x + ", " + this.y + ", " + this.z + "]";
    }
}
