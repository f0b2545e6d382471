// Stand-in for Minecraft 1.12.2's NetworkManager: one end of an in-process connection; a sent packet is processed by the other end's handler.
package net.minecraft.network;

public class NetworkManager
{
    private NetworkManager remote;
    private INetHandler packetListener;

    /**
     * Makes the two joined ends of a local connection: [0] the client's, [1] the server's.
     */
    public static NetworkManager[] createLocalPair()
    {
        NetworkManager client = new NetworkManager();
        NetworkManager server = new NetworkManager();
        client.remote = server;
        server.remote = client;
        return new NetworkManager[]{client, server};
    }

    public void func_150719_a(INetHandler handler)
    {
        this.packetListener = handler;
    }

    public INetHandler func_150729_e()
    {
        return this.packetListener;
    }

    @SuppressWarnings("unchecked")
    public void func_179290_a(Packet<?> packet)
    {
        if(this.remote != null && this.remote.packetListener != null)
            ((Packet<INetHandler>) packet).func_148833_a(this.remote.packetListener);
    }
}
