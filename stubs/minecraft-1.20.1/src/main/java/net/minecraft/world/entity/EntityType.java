// Stand-in for Minecraft 1.20.1's EntityType: the type of an entity (only the player's for now).
package net.minecraft.world.entity;

public class EntityType<T extends Entity>
{
    /** PLAYER */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>();
}
