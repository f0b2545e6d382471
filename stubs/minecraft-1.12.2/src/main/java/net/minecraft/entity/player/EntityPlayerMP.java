// Stand-in for Minecraft 1.12.2's EntityPlayerMP: the server's copy of a player, with its connection.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer
{
    public NetHandlerPlayServer field_71135_a;
    public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();

    public EntityPlayerMP(WorldServer world, String name)
    {
        super(world, name);
    }
}
