/*
 * Holds the mod's one network channel, named after the mod id, and registers ten message types on
 * it. Each message gets a fixed discriminator from 0 to 9, together with the side that handles it.
 * Nine messages go from client to server, and only MessageEntityFluid is handled on the client.
 * init must run before any message is sent. Client and server must register the same classes under
 * the same numbers, so renumbering or reordering breaks a client and server that disagree.
 */
package com.mrcrayfish.vehicle.network;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.network.message.MessageATVToggle;
import com.mrcrayfish.vehicle.network.message.MessageAltitude;
import com.mrcrayfish.vehicle.network.message.MessageEntityFluid;
import com.mrcrayfish.vehicle.network.message.MessageOpenStorage;
import com.mrcrayfish.vehicle.network.message.MessagePaverMode;
import com.mrcrayfish.vehicle.network.message.MessageSawMode;
import com.mrcrayfish.vehicle.network.message.MessageSubmarineAnchor;
import com.mrcrayfish.vehicle.network.message.MessageSubmarineDepth;
import com.mrcrayfish.vehicle.network.message.MessageTravelProperties;
import com.mrcrayfish.vehicle.network.message.MessageVtol;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's network channel. Each message is registered on the side that handles it.
 */
public class PacketHandler
{
    /**
     * Created when the class loads; callers such as EntityBoxTruck send through this field
     * directly.
     */
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(VehicleMod.MOD_ID);

    public static void init()
    {
        // Each message class is both the message and its handler. The last argument is the side
        // that receives and handles it.
        INSTANCE.registerMessage(MessageATVToggle.class, MessageATVToggle.class, 0, Side.SERVER);
        INSTANCE.registerMessage(MessagePaverMode.class, MessagePaverMode.class, 1, Side.SERVER);
        INSTANCE.registerMessage(MessageSawMode.class, MessageSawMode.class, 2, Side.SERVER);
        INSTANCE.registerMessage(MessageSubmarineAnchor.class, MessageSubmarineAnchor.class, 3, Side.SERVER);
        INSTANCE.registerMessage(MessageSubmarineDepth.class, MessageSubmarineDepth.class, 4, Side.SERVER);
        INSTANCE.registerMessage(MessageVtol.class, MessageVtol.class, 5, Side.SERVER);
        INSTANCE.registerMessage(MessageOpenStorage.class, MessageOpenStorage.class, 6, Side.SERVER);
        INSTANCE.registerMessage(MessageAltitude.class, MessageAltitude.class, 7, Side.SERVER);
        INSTANCE.registerMessage(MessageTravelProperties.class, MessageTravelProperties.class, 8, Side.SERVER);
        // The only message handled on the client; the server sends it to update tank contents
        // shown there.
        INSTANCE.registerMessage(MessageEntityFluid.class, MessageEntityFluid.class, 9, Side.CLIENT);
    }
}
