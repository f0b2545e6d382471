/*
 * Defines one particle class that callers configure with chained setters after construction; the
 * settings are then applied every tick and every frame. The constructor stores the velocity and
 * sets defaults of gravity 0, friction 0.9 and collide false, which motion can overwrite. It also
 * gives a random starting roll and chooses one of two sprite setups depending on animated. Each
 * tick advances the roll by a decaying spin speed and refreshes the animated sprite. Each frame,
 * size is recomputed from an eased age fraction and alpha from the fade-in and fade-out curves.
 */
package com.mrcrayfish.vehicle.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

/**
 * Configurable particle shared by the tank effects, set up through a small
 * fluent interface.
 */
public class TankParticle extends TextureSheetParticle
{
    /**
     * Packed light value returned in place of the world light while glow is set.
     */
    private static final int GLOW_LIGHT = 0xF800F8;

    private final SpriteSet sprites;
    private final boolean animated;
    private boolean glow;
    /**
     * With these defaults, size stays at 1, alpha peaks at 1, fade-in covers the first 5% of life,
     * and fade-out is linear.
     */
    private float startSize = 1.0F;
    private float endSize = 1.0F;
    private float maxAlpha = 1.0F;
    private float fadeIn = 0.05F;
    private float fadeOutPower = 1.0F;
    private float rollSpeed;

    public TankParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites, boolean animated)
    {
        super(level, x, y, z);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.sprites = sprites;
        this.animated = animated;
        this.f_107226_ = 0.0F;
        this.f_172258_ = 0.9F;
        this.f_107219_ = false;
        this.f_107231_ = this.f_107204_ = this.f_107223_.m_188501_() * 6.2831855F;

        if(animated)
        {
            this.m_108339_(sprites);
        }
        else
        {
            this.m_108335_(sprites);
        }
    }

    // ---- fluent configuration ----

    public TankParticle glow()
    {
        this.glow = true;
        return this;
    }

    public TankParticle size(float start, float end)
    {
        this.startSize = start;
        this.endSize = end;
        // start is also written into the base size field straight away, alongside the values used
        // by the eased size curve.
        this.f_107663_ = start;
        return this;
    }

    public TankParticle life(int ticks)
    {
        // Life is clamped to at least 1 tick, which also keeps the age/life divisions in the size
        // and render methods from dividing by zero.
        this.f_107225_ = Math.max(1, ticks);
        return this;
    }

    public TankParticle color(float r, float g, float b, float alpha)
    {
        this.m_107253_(r, g, b);
        this.maxAlpha = alpha;
        // Alpha is set here too, but render replaces it every frame from maxAlpha and the fade
        // curves.
        this.f_107230_ = alpha;
        return this;
    }

    /** @param curve exponent on the age fraction mapped to alpha 1-t^power */
    public TankParticle fade(float fadeInFraction, float curve)
    {
        this.fadeIn = fadeInFraction;
        this.fadeOutPower = curve;
        return this;
    }

    public TankParticle motion(float friction, float gravity, boolean collide)
    {
        this.f_172258_ = friction;
        this.f_107226_ = gravity;
        this.f_107219_ = collide;
        return this;
    }

    /** @param radiansPerTick initial spin speed, decaying each tick */
    public TankParticle spin(float radiansPerTick)
    {
        this.rollSpeed = radiansPerTick;
        return this;
    }

    // ---- runtime ----

    @Override
    public void m_5989_()
    {
        super.m_5989_();
        // If the base tick has set f_107220_, the roll and sprite updates are skipped.
        if(this.f_107220_)
        {
            return;
        }
        // The previous roll is stored before advancing. The spin decays by 3% per tick, so after
        // 23 ticks it is about 0.97^23 ≈ 0.50 of the starting speed.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.rollSpeed;
        this.rollSpeed *= 0.97F;
        if(this.animated)
        {
            this.m_108339_(this.sprites);
        }
    }

    @Override
    protected int m_6355_(float partialTick)
    {
        return this.glow ? GLOW_LIGHT : super.m_6355_(partialTick);
    }

    @Override
    protected float m_5970_()
    {
        // inset the UVs slightly from the sprite edges
        return this.f_108321_.m_118367_(0.2D);
    }

    @Override
    protected float m_5952_()
    {
        // This matches the 0.2 inset on the opposite edge.
        return this.f_108321_.m_118367_(15.8D);
    }

    @Override
    protected float m_5951_()
    {
        return this.f_108321_.m_118393_(0.2D);
    }

    @Override
    protected float m_5950_()
    {
        return this.f_108321_.m_118393_(15.8D);
    }

    @Override
    public float m_5902_(float partialTick)
    {
        // ease out: grows fast early and slows toward the end of its life
        float t = Mth.m_14036_((this.f_107224_ + partialTick) / this.f_107225_, 0, 1);
        // For example, at t 0.5, eased = 1 - 0.5^2.5 ≈ 0.82, so size is about 82% of the way from
        // start to end.
        float eased = 1 - (float) Math.pow(1 - t, 2.5);
        return Mth.m_14179_(eased, this.startSize, this.endSize);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick)
    {
        float t = Mth.m_14036_((this.f_107224_ + partialTick) / this.f_107225_, 0, 1);
        // A fadeIn of 0 skips the ramp rather than dividing by it. With the defaults at t 0.5: in
        // = 1 and out = 1 - 0.5 = 0.5, so alpha is half of maxAlpha.
        float in = this.fadeIn > 0 ? Mth.m_14036_(t / this.fadeIn, 0, 1) : 1.0F;
        float out = 1 - (float) Math.pow(t, this.fadeOutPower);
        this.f_107230_ = this.maxAlpha * in * out;
        super.m_5744_(buffer, camera, partialTick);
    }

    /** Tank particles are never frustum-culled. */
    @Override
    public boolean shouldCull()
    {
        return false;
    }

    @Override
    public ParticleRenderType m_7556_()
    {
        // Every TankParticle shares the single render type held by TankEffects.
        return TankEffects.RENDER_TYPE;
    }
}
