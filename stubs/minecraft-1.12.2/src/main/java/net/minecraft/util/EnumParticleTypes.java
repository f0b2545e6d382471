// Stand-in for Minecraft 1.12.2's EnumParticleTypes: the particles vehicles spawn.
package net.minecraft.util;

public enum EnumParticleTypes
{
    WATER_BUBBLE, WATER_SPLASH
}
