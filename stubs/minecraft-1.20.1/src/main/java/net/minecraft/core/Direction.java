// Stand-in for Minecraft 1.20.1's Direction: the six faces with their steps, opposites and horizontal turns.
package net.minecraft.core;

public enum Direction
{
    DOWN(0, -1, 0, -1),
    UP(0, 1, 0, -1),
    NORTH(0, 0, -1, 2),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 1),
    EAST(1, 0, 0, 3);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final int data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d)
    {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    /** getStepX */
    public int m_122429_()
    {
        return this.stepX;
    }

    /** getStepY */
    public int m_122430_()
    {
        return this.stepY;
    }

    /** getStepZ */
    public int m_122431_()
    {
        return this.stepZ;
    }

    /** get2DDataValue */
    public int m_122416_()
    {
        return this.data2d;
    }

    /** from2DDataValue */
    public static Direction m_122407_(int value)
    {
        // floorMod counts negative values back from four, so -1 gives EAST here, while the game
        // takes the absolute remainder, so -1 gives WEST there; values from zero up agree.
        return BY_2D[Math.floorMod(value, 4)];
    }

    /** getNormal */
    public Vec3i m_122436_()
    {
        return new Vec3i(this.stepX, this.stepY, this.stepZ);
    }

    /** getOpposite */
    public Direction m_122424_()
    {
        return switch(this)
        {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** getClockWise */
    public Direction m_122427_()
    {
        if(this.data2d < 0)
            throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return m_122407_(this.data2d + 1);
    }

    /** getCounterClockWise */
    public Direction m_122428_()
    {
        if(this.data2d < 0)
            throw new IllegalStateException("Unable to get CCW facing of " + this);
        return m_122407_(this.data2d + 3);
    }

    /** toYRot */
    public float m_122435_()
    {
        return (float) ((this.data2d & 3) * 90);
    }

    /** fromYRot */
    public static Direction m_122364_(double yRot)
    {
        return m_122407_((int) Math.floor(yRot / 90.0D + 0.5D) & 3);
    }

    public enum Axis
    {
        X, Y, Z
    }
}
