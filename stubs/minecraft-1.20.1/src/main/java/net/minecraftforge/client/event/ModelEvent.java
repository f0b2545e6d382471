// Stand-in for Forge's ModelEvent: RegisterAdditional, where mods name the models to load beside the block and item models.
package net.minecraftforge.client.event;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event
{
    public static class RegisterAdditional extends ModelEvent
    {
        private final Set<ResourceLocation> models;

        public RegisterAdditional(Set<ResourceLocation> models)
        {
            this.models = models;
        }

        public void register(ResourceLocation model)
        {
            this.models.add(model);
        }
    }
}
