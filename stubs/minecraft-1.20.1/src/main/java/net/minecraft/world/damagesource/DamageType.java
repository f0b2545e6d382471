// Stand-in for Minecraft 1.20.1's DamageType: only named by the damage type tags.
package net.minecraft.world.damagesource;

public class DamageType
{
}
