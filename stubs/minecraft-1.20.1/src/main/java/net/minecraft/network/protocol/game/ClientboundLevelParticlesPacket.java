// Stand-in for Minecraft 1.20.1's ClientboundLevelParticlesPacket: the client makes the particle through its provider.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z, float xDist, float yDist, float zDist, float maxSpeed, int count) implements Packet<ClientGamePacketListener>
{
    @Override
    public void m_5797_(ClientGamePacketListener listener)
    {
        // A nonzero count spawns nothing in this stub, while Minecraft spawns that many particles
        // at random offsets.
        if(this.count == 0)
            Minecraft.m_91087_().f_91061_.m_107370_(this.particle, this.x, this.y, this.z, this.maxSpeed * this.xDist, this.maxSpeed * this.yDist, this.maxSpeed * this.zDist);
    }
}
