// Stand-in for Forge 1.12.2's GenericEvent: an event that carries a type the listeners filter on.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event
{
    private final Class<T> type;

    public GenericEvent(Class<T> type)
    {
        this.type = type;
    }

    public Type getGenericType()
    {
        return this.type;
    }
}
