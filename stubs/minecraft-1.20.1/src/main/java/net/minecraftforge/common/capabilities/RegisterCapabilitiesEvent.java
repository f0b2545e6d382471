// Stand-in for Forge's RegisterCapabilitiesEvent: records registered capability types.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event
{
    private final List<Class<?>> types = new ArrayList<>();

    public <T> void register(Class<T> type)
    {
        this.types.add(type);
    }
}
