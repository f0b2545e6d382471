// Stand-in for Minecraft 1.20.1's StateDefinition: the properties of a block and its default state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S>
{
    private final O owner;
    private final List<Property<?>> properties;
    private final S any;

    private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory)
    {
        this.owner = owner;
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(property -> values.put(property, property.m_6908_().iterator().next()));
        // Only this default state is built; the game builds every combination of values and links
        // them to one another.
        this.any = factory.apply(owner, values);
    }

    /** any: the state with every property at its first value */
    public S m_61090_()
    {
        return this.any;
    }

    /** getProperties */
    public Collection<Property<?>> m_61092_()
    {
        return this.properties;
    }

    public static class Builder<O, S>
    {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner)
        {
            this.owner = owner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... properties)
        {
            for(Property<?> property : properties)
            {
                // Duplicates are found by property identity here; the game rejects any second
                // property with the same name.
                if(this.properties.contains(property))
                    throw new IllegalArgumentException(this.owner + " has duplicate property: " + property.m_61708_());
                this.properties.add(property);
            }
            return this;
        }

        /** create */
        public StateDefinition<O, S> m_61101_(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory)
        {
            return new StateDefinition<>(this.owner, List.copyOf(this.properties), factory);
        }
    }
}
