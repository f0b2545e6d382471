// Stand-in for Forge 1.12.2's ClientRegistry: adds a key binding to the game settings.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import java.util.Arrays;

public class ClientRegistry
{
    public static void registerKeyBinding(KeyBinding key)
    {
        KeyBinding[] bindings = Minecraft.func_71410_x().field_71474_y.field_74324_K;
        bindings = Arrays.copyOf(bindings, bindings.length + 1);
        bindings[bindings.length - 1] = key;
        Minecraft.func_71410_x().field_71474_y.field_74324_K = bindings;
    }
}
