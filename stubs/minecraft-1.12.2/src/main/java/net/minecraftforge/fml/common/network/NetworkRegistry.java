// Stand-in for Forge 1.12.2's NetworkRegistry: mod channels and GUI handlers.
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.HashMap;
import java.util.Map;

public enum NetworkRegistry
{
    INSTANCE;

    private final Map<String, SimpleNetworkWrapper> channels = new HashMap<>();
    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<>();

    public SimpleNetworkWrapper newSimpleChannel(String name)
    {
        SimpleNetworkWrapper wrapper = new SimpleNetworkWrapper(name);
        // A repeated name silently replaces the earlier channel here, while Forge refuses a
        // channel name already registered.
        this.channels.put(name, wrapper);
        return wrapper;
    }

    public Map<String, SimpleNetworkWrapper> getChannels()
    {
        return this.channels;
    }

    public SimpleNetworkWrapper getChannel(String name)
    {
        return this.channels.get(name);
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler)
    {
        this.guiHandlers.put(mod, handler);
    }

    public IGuiHandler getGuiHandler(Object mod)
    {
        return this.guiHandlers.get(mod);
    }
}
