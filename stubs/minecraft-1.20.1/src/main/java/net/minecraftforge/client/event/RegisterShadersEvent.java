// Stand-in for Forge 47's RegisterShadersEvent: a shader is handed to its callback as soon as it is registered.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

public class RegisterShadersEvent extends Event
{
    private final ResourceProvider resourceProvider = new ResourceProvider() {};

    public ResourceProvider getResourceProvider()
    {
        return this.resourceProvider;
    }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded)
    {
        onLoaded.accept(shader);
    }
}
