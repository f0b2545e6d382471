// Stand-in for Minecraft 1.20.1's RegistryAccess: passed to recipes, never read here.
package net.minecraft.core;

public interface RegistryAccess
{
    /** EMPTY */
    RegistryAccess f_243945_ = new RegistryAccess() {};
}
