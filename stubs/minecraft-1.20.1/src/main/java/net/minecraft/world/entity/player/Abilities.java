// Stand-in for Minecraft 1.20.1's Abilities: what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities
{
    /** instabuild: set in creative mode */
    public boolean f_35937_;
}
