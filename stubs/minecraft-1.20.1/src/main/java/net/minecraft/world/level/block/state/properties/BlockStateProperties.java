// Stand-in for Minecraft 1.20.1's BlockStateProperties: the shared properties blocks use.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties
{
    /** ENABLED */
    public static final BooleanProperty f_61431_ = BooleanProperty.m_61465_("enabled");
    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
}
