// Stand-in for Minecraft 1.12.2's AbstractClientPlayer: a player drawn by the client, with the default skin type.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer
{
    public AbstractClientPlayer(World world, String name)
    {
        super(world, name);
    }

    public String func_175154_l()
    {
        return "default";
    }
}
