// Stand-in for Minecraft 1.20.1's Mirror: mirroring as the rotation it gives a direction.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror
{
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** mirror */
    public Direction m_54848_(Direction direction)
    {
        if(this == FRONT_BACK && (direction == Direction.WEST || direction == Direction.EAST))
            return direction.m_122424_();
        if(this == LEFT_RIGHT && (direction == Direction.NORTH || direction == Direction.SOUTH))
            return direction.m_122424_();
        return direction;
    }

    /** getRotation */
    public Rotation m_54846_(Direction direction)
    {
        return this.m_54848_(direction) != direction ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
