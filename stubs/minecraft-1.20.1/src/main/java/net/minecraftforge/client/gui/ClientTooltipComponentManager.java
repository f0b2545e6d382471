// Stand-in for Forge's ClientTooltipComponentManager: the client tooltip factories mods register, by tooltip data class.
package net.minecraftforge.client.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ClientTooltipComponentManager
{
    private static final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    public static ClientTooltipComponent createClientTooltipComponent(TooltipComponent component)
    {
        Function<TooltipComponent, ClientTooltipComponent> factory = FACTORIES.get(component.getClass());
        // An unregistered data class throws here, whereas Forge returns null and leaves the
        // throwing to the vanilla caller.
        if(factory == null)
            throw new IllegalArgumentException("Unknown TooltipComponent");
        return factory.apply(component);
    }

    public static void init()
    {
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterClientTooltipComponentFactoriesEvent(FACTORIES));
    }
}
