// Stand-in for Minecraft 1.12.2's EntityPlayerSP: the client's own player, with its connection.
package net.minecraft.client.entity;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer
{
    public final NetHandlerPlayClient field_71174_a;

    public EntityPlayerSP(World world, String name, NetHandlerPlayClient connection)
    {
        super(world, name);
        this.field_71174_a = connection;
    }
}
