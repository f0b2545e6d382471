// Stand-in for Forge's NetworkEvent: the context handed to a message handler.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent
{
    public static class Context
    {
        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender)
        {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection()
        {
            return this.direction;
        }

        /** The player who sent a message to the server; null on the client. */
        @Nullable
        public ServerPlayer getSender()
        {
            return this.sender;
        }

        /** Runs the work on the receiving side's main thread, which is this thread in the stand-in. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable)
        {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled)
        {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled()
        {
            return this.packetHandled;
        }
    }
}
