// Stand-in for Minecraft 1.20.1's Particle: position, motion, life and colour that tick plainly; nothing is drawn.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle
{
    /** level */
    protected final ClientLevel f_107208_;
    /** xo, yo, zo */
    protected double f_107209_, f_107210_, f_107211_;
    /** x, y, z */
    protected double f_107212_, f_107213_, f_107214_;
    /** xd, yd, zd */
    protected double f_107215_, f_107216_, f_107217_;
    /** hasPhysics */
    protected boolean f_107219_ = true;
    /** removed */
    protected boolean f_107220_;
    /** random */
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age */
    protected int f_107224_;
    /** lifetime */
    protected int f_107225_;
    /** gravity */
    protected float f_107226_;
    /** rCol, gCol, bCol, alpha */
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;
    /** roll, oRoll */
    protected float f_107231_, f_107204_;
    /** friction */
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z)
    {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = 4 + this.f_107223_.m_188503_(36);
    }

    /** tick */
    public void m_5989_()
    {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if(this.f_107224_++ >= this.f_107225_)
        {
            this.m_107274_();
            return;
        }
        // Velocity is added with no collision here, and hasPhysics and the game's slowdown on the
        // ground are ignored.
        this.f_107216_ -= 0.04D * this.f_107226_;
        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    /** render */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** remove */
    public void m_107274_()
    {
        this.f_107220_ = true;
    }

    /** setColor */
    public void m_107253_(float r, float g, float b)
    {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    /** setParticleSpeed */
    public void m_172260_(double xd, double yd, double zd)
    {
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** scale */
    public Particle m_6569_(float scale)
    {
        // Returns itself unchanged, whereas the game resizes the particle.
        return this;
    }

    /** setLifetime */
    public void m_107257_(int lifetime)
    {
        this.f_107225_ = lifetime;
    }

    /** getLightColor */
    protected int m_6355_(float partialTick)
    {
        // Always full light here, whereas the game reads the light at the particle's position from
        // the level.
        return 0xF000F0;
    }

    public boolean shouldCull()
    {
        return true;
    }
}
