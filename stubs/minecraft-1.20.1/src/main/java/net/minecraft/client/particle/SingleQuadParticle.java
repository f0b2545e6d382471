// Stand-in for Minecraft 1.20.1's SingleQuadParticle: size and UV accessors; the quad is not built.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle
{
    /** quadSize */
    protected float f_107663_ = 0.1F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z)
    {
        super(level, x, y, z);
    }

    /** getQuadSize */
    public float m_5902_(float partialTick)
    {
        return this.f_107663_;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick)
    {
        this.m_5902_(partialTick);
        this.m_6355_(partialTick);
    }

    /** getU0 */
    protected abstract float m_5970_();

    /** getU1 */
    protected abstract float m_5952_();

    /** getV0 */
    protected abstract float m_5951_();

    /** getV1 */
    protected abstract float m_5950_();
}
