// Stand-in for Minecraft 1.20.1's BlockState: a block with values for its properties (equal when block and values are).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState
{
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values)
    {
        this.owner = owner;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_()
    {
        return this.owner;
    }

    /** is */
    public boolean m_60713_(Block block)
    {
        return this.owner == block;
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property)
    {
        Comparable<?> value = this.values.get(property);
        if(value == null)
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        return (T) value;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value)
    {
        if(!this.values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        if(!property.m_6908_().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(this.values);
        values.put(property, value);
        return new BlockState(this.owner, values);
    }

    /** getProperties */
    public Collection<Property<?>> m_61147_()
    {
        return this.values.keySet();
    }

    /** rotate */
    public BlockState m_60717_(Rotation rotation)
    {
        return this.owner.m_6843_(this, rotation);
    }

    /** isAir */
    public boolean m_60795_()
    {
        return this.owner == net.minecraft.world.level.block.Blocks.f_50016_;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof BlockState other && other.owner == this.owner && other.values.equals(this.values);
    }

    @Override
    public int hashCode()
    {
        return 31 * System.identityHashCode(this.owner) + this.values.hashCode();
    }

    @Override
    public String toString()
    {
        return this.owner + this.values.toString();
    }
}
