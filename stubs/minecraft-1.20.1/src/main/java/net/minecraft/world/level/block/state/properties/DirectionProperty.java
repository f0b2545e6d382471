// Stand-in for Minecraft 1.20.1's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.core.Direction;

/**
 * Lacks Minecraft's create(name) and create(name, filter) overloads.
 */
public class DirectionProperty extends EnumProperty<Direction>
{
    protected DirectionProperty(String name, Collection<Direction> values)
    {
        super(name, Direction.class, values);
    }

    /** create */
    public static DirectionProperty m_156003_(String name, Direction... values)
    {
        return new DirectionProperty(name, Arrays.asList(values));
    }
}
