package com.mrcrayfish.vehicle.proxy;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.input.Keyboard;

/**
 * The client's proxy: key bindings and the answers read from the player's input.
 */
public class ClientProxy extends CommonProxy
{
    public static final String KEY_CATEGORY = "key.categories.vehicle";

    public static KeyBinding KEY_VTOL;

    @Override
    public void init()
    {
        KEY_VTOL = new KeyBinding("key.vehicle.vtol", Keyboard.KEY_V, KEY_CATEGORY);
        ClientRegistry.registerKeyBinding(KEY_VTOL);
    }
}
