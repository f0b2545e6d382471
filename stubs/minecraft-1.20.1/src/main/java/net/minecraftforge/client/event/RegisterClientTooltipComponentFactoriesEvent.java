// Stand-in for Forge's RegisterClientTooltipComponentFactoriesEvent: mods name the client component made from their tooltip data.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Puts each factory in the given map keyed by data class; a second registration replaces the
 * first.
 */
public class RegisterClientTooltipComponentFactoriesEvent extends Event
{
    private final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> factories;

    public RegisterClientTooltipComponentFactoriesEvent(Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> factories)
    {
        this.factories = factories;
    }

    @SuppressWarnings("unchecked")
    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory)
    {
        this.factories.put(type, (Function<TooltipComponent, ClientTooltipComponent>) factory);
    }
}
