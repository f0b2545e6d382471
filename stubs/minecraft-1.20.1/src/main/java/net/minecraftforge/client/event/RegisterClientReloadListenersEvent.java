// Stand-in for Forge's RegisterClientReloadListenersEvent: mods add listeners to the client's resource reload.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

/**
 * Adds each listener to the list it was built with.
 */
public class RegisterClientReloadListenersEvent extends Event
{
    private final List<PreparableReloadListener> listeners;

    public RegisterClientReloadListenersEvent(List<PreparableReloadListener> listeners)
    {
        this.listeners = listeners;
    }

    public void registerReloadListener(PreparableReloadListener reloadListener)
    {
        this.listeners.add(reloadListener);
    }
}
