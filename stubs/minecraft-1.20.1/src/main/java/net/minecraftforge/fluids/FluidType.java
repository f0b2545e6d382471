// Stand-in for Forge's FluidType: the physical properties and sounds of a fluid, and its client extension.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

public class FluidType
{
    public static final FluidType EMPTY = new FluidType(Properties.create().descriptionId("block.minecraft.air"));

    private final String descriptionId;
    private final int density;
    private final int viscosity;
    private final boolean canExtinguish;
    private final Map<SoundAction, SoundEvent> sounds;
    private IClientFluidTypeExtensions renderProperties;

    public FluidType(Properties properties)
    {
        this.descriptionId = properties.descriptionId;
        this.density = properties.density;
        this.viscosity = properties.viscosity;
        this.canExtinguish = properties.canExtinguish;
        this.sounds = Map.copyOf(properties.sounds);
        // This runs on every side here. Forge calls initializeClient only on the physical client,
        // and not during data generation.
        this.initializeClient(extensions -> this.renderProperties = extensions);
    }

    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}

    public static final class Properties
    {
        private String descriptionId;
        private int density = 1000;
        private int viscosity = 1000;
        private boolean canExtinguish;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        public static Properties create()
        {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId)
        {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties density(int density)
        {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity)
        {
            this.viscosity = viscosity;
            return this;
        }

        public Properties canExtinguish(boolean canExtinguish)
        {
            this.canExtinguish = canExtinguish;
            return this;
        }

        public Properties sound(SoundAction action, SoundEvent sound)
        {
            this.sounds.put(action, sound);
            return this;
        }
    }
}
