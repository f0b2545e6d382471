/*
 * Spawns the tank's client-side particle effects and supplies the render state they are drawn
 * with. Static emitters such as muzzleBlast, shellTrail and bulletTracer take a world or tank and
 * build particles through the fire, smoke, flash and spark factories. They return early until
 * ready() sees all four sprite sets, which onRegisterParticles stores as the engine registers the
 * providers. RENDER_TYPE draws its quads twice through draw(), once for colour and once for depth
 * only, using the shader that onRegisterShaders loads. Two special particle types, Explosion and
 * BulletImpact, draw nothing themselves and only spawn other particles over one or more ticks.
 */
package com.mrcrayfish.vehicle.client.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.init.ModParticles;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;

import org.joml.Matrix4f;
import org.slf4j.Logger;

/**
 * The tank's particle effects, in two halves:
 * <ul>
 *   <li>A {@linkplain #RENDER_TYPE custom render type} that draws the particle quads with the
 *       {@code tank_particle} shader when it is loaded.</li>
 *   <li>A set of emitters for cannon shots, machine guns, launch tubes, shell trails, tracers,
 *       bullet impacts and explosions, plus the particle providers for the tank particle types.</li>
 * </ul>
 * All entry points are client-only.
 */
public final class TankEffects
{
    /**
     * Holds only static members and is never instantiated.
     */
    private TankEffects() {}

    /**
     * Set once by onRegisterParticles when the engine hands over the fire sprites; stays null
     * before that, which is why ready() checks it.
     */
    private static SpriteSet fireSprites;
    private static SpriteSet smokeSprites;
    private static SpriteSet flashSprites;
    private static SpriteSet sparkSprites;
    /**
     * Written by the shader-load callback in onRegisterShaders, or reset to null if loading
     * throws; RENDER_TYPE reads it on every batch.
     */
    private static @Nullable ShaderInstance shader;

    //Alpha scale of the depth-writing second pass.
    private static final float DEPTH_ALPHA_SCALE = 0.3333333F;
    //Reused dynamic vertex buffer, so the same quads can be drawn by both passes.
    private static @Nullable VertexBuffer vertexBuffer;

    /**
     * Particle render type used by TankParticle instances; its first override prepares state and
     * the buffer, its second draws the batch and restores state, so the two must always run as a
     * pair.
     */
    public static final ParticleRenderType RENDER_TYPE = new ParticleRenderType()
    {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager textureManager)
        {
            // Depth writes stay off while the additive-looking colour pass is drawn, so
            // overlapping translucent quads don't hide each other; draw() switches them on only
            // for its depth pass.
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();
            RenderSystem.enableBlend();
            // ONE with ONE_MINUS_SRC_ALPHA blends as premultiplied alpha, so dark or low-alpha
            // texels add less light.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            // Copied into a local so the lambda captures a fixed instance even if the static field
            // is replaced later; when the field is null, the shader already set in RenderSystem
            // stays in effect.
            ShaderInstance shaderInstance = shader;
            if(shaderInstance != null)
            {
                RenderSystem.setShader(() -> shaderInstance);
            }
            // The two booleans passed here are set back to (false, false) in the second override,
            // so this must stay balanced with that call.
            textureManager.m_118506_(TextureAtlas.f_118260_).m_117960_(true, false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            // Starts the buffer in QUADS mode with the same vertex format the shader was
            // registered with in onRegisterShaders; the particles' vertex calls must match that
            // format.
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator)
        {
            // The batch is finished and handed to draw() before any state is restored, because
            // draw still relies on the blend and depth settings from the first override.
            draw(tesselator.m_85915_().m_231175_());

            // Restores, in reverse, every state change made in the first override, ending with
            // depth writes back on for whatever renders next.
            Minecraft.m_91087_().m_91097_().m_118506_(TextureAtlas.f_118260_).m_117960_(false, false);
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
        }

        @Override
        public String toString()
        {
            // Text returned for this render type when it is printed, for example in logs.
            return "vehicle_restored:tank_effects";
        }
    };

    /**
     * Used only to report a failed shader load.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Uploads the quads once and draws them with the current shader, then draws them again with
     * colour writes off and depth writes on, at a third of the shader colour's alpha. Empty
     * buffers, or a missing shader, only release the buffer.
     */
    private static void draw(BufferBuilder.RenderedBuffer rendered)
    {
        // Read before anything is uploaded: if no shader is set, the batch is released without
        // drawing.
        final ShaderInstance colourShader = RenderSystem.getShader();
        // Releasing the rendered buffer in this early branch is required, since it is otherwise
        // only consumed by the upload below.
        if(rendered.m_231199_() || colourShader == null)
        {
            rendered.m_231200_();
            return;
        }

        // Created lazily on the first non-empty batch and kept for every later frame; DYNAMIC
        // because its contents are replaced each time.
        if(vertexBuffer == null)
        {
            vertexBuffer = new VertexBuffer(VertexBuffer.Usage.DYNAMIC);
        }
        // The buffer must be bound before the upload, and it stays bound for both draws until the
        // static call at the end.
        vertexBuffer.m_85921_();
        vertexBuffer.m_231221_(rendered);

        Matrix4f modelView = RenderSystem.getModelViewMatrix();
        Matrix4f projection = RenderSystem.getProjectionMatrix();
        // Colour pass with the shader that was current when draw began, normally the tank_particle
        // shader set by RENDER_TYPE.
        vertexBuffer.m_253207_(modelView, projection, colourShader);

        // The second pass uses whatever shader GameRenderer.m_172829_() returns; if that is null
        // only the colour pass is drawn.
        ShaderInstance depthShader = GameRenderer.m_172829_();
        if(depthShader != null)
        {
            // The colour array is cloned because the alpha is changed below and the exact original
            // values must be restored afterwards.
            float[] colour = RenderSystem.getShaderColor().clone();
            RenderSystem.colorMask(false, false, false, false);
            RenderSystem.depthMask(true);
            // With colour writes off this pass only writes depth; its alpha is scaled by a third,
            // for example 1.0 becomes about 0.333, before the shader sees it.
            RenderSystem.setShaderColor(colour[0], colour[1], colour[2], colour[3] * DEPTH_ALPHA_SCALE);
            vertexBuffer.m_253207_(modelView, projection, depthShader);
            RenderSystem.setShaderColor(colour[0], colour[1], colour[2], colour[3]);
            RenderSystem.colorMask(true, true, true, true);
            // Puts colour writes and the depth mask back to the values RENDER_TYPE set up, so the
            // later restore in the second override starts from a known state.
            RenderSystem.depthMask(false);
        }

        // Unbinds the vertex buffer after both passes.
        VertexBuffer.m_85931_();
    }

    public static void onRegisterShaders(RegisterShadersEvent event)
    {
        try
        {
            // The shader is named vehicle_restored:tank_particle and uses the same vertex format
            // RENDER_TYPE begins with; the field is only assigned when the callback runs.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("vehicle_restored", "tank_particle"), DefaultVertexFormat.f_85813_), instance -> shader = instance);
        }
        catch(IOException e)
        {
            // On a failed load the field is cleared, so RENDER_TYPE falls back to the shader
            // already set in RenderSystem.
            shader = null;
            LOGGER.error("Could not load the tank particle shader", e);
        }
    }

    /**
     * Each sprite-set registration stores its sprites in a static field as a side effect of
     * building the provider, so the emitters stay inert until all four have arrived.
     */
    public static void onRegisterParticles(RegisterParticleProvidersEvent event)
    {
        event.registerSpriteSet(ModParticles.TANK_FIRE.get(), sprites ->
        {
            fireSprites = sprites;
            // Particles spawned by type use fixed defaults: fire of size 1 living 12 ticks,
            // passing the given velocity straight through.
            return (type, level, x, y, z, xd, yd, zd) -> fire(level, x, y, z, xd, yd, zd, 1F, 12);
        });
        event.registerSpriteSet(ModParticles.TANK_SMOKE.get(), sprites ->
        {
            smokeSprites = sprites;
            // Default smoke: size 0.5 growing to 2, 60 ticks, grey 0.5 and opacity 0.85.
            return (type, level, x, y, z, xd, yd, zd) -> smoke(level, x, y, z, xd, yd, zd, 0.5F, 2F, 60, 0.5F, 0.85F);
        });
        event.registerSpriteSet(ModParticles.TANK_FLASH.get(), sprites ->
        {
            flashSprites = sprites;
            return (type, level, x, y, z, xd, yd, zd) -> flash(level, x, y, z, 2F);
        });
        event.registerSpriteSet(ModParticles.TANK_SPARK.get(), sprites ->
        {
            sparkSprites = sprites;
            return (type, level, x, y, z, xd, yd, zd) -> spark(level, x, y, z, xd, yd, zd);
        });
        // For these two special types the velocity arguments are not motion but a direction
        // vector; Explosion also reads its length as strength.
        event.registerSpecial(ModParticles.TANK_EXPLOSION.get(), (type, level, x, y, z, xd, yd, zd) -> new Explosion(level, x, y, z, new Vec3(xd, yd, zd)));
        event.registerSpecial(ModParticles.TANK_BULLET_IMPACT.get(), (type, level, x, y, z, xd, yd, zd) -> new BulletImpact(level, x, y, z, new Vec3(xd, yd, zd)));
    }

    /**
     * Fire starts at 0.6 of its size and grows to the full size, and gets a random spin between
     * -0.06 and 0.06.
     */
    private static TankParticle fire(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float size, int age)
    {
        // Built with fireSprites, so callers must have checked ready() first or the sprite set is
        // null.
        return new TankParticle(level, x, y, z, xd, yd, zd, fireSprites, true)
                .glow().size(size * 0.6F, size).life(age)
                .color(1F, 1F, 1F, 1F).fade(0F, 3F)
                .motion(0.8F, -0.15F, false)
                .spin((level.f_46441_.m_188501_() - 0.5F) * 0.12F);
    }

    /**
     * Shared smoke factory; size, age, base grey and opacity come from the caller, and callers
     * often override motion or colour on the returned particle.
     */
    private static TankParticle smoke(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float sizeStart, float sizeEnd, int age, float grey, float opacity)
    {
        // The grey is jittered by up to ±10%, so grey 0.5 gives a value between 0.45 and 0.55.
        float v = grey * (0.9F + level.f_46441_.m_188501_() * 0.2F);
        // Green and blue are lowered slightly against red, giving a faintly warm grey.
        return new TankParticle(level, x, y, z, xd, yd, zd, smokeSprites, false)
                .size(sizeStart, sizeEnd).life(age)
                .color(v, v * 0.97F, v * 0.93F, opacity).fade(0.06F, 1.4F)
                .motion(0.9F, -0.05F, true)
                .spin((level.f_46441_.m_188501_() - 0.5F) * 0.04F);
    }

    /**
     * A flash has no velocity, lasts 3 ticks unless the caller changes it, and grows from size to
     * 1.3 times size.
     */
    private static TankParticle flash(ClientLevel level, double x, double y, double z, float size)
    {
        return new TankParticle(level, x, y, z, 0, 0, 0, flashSprites, false)
                .glow().size(size, size * 1.3F).life(3)
                .color(1F, 1F, 1F, 1F).fade(0F, 0.6F);
    }

    /**
     * Spark start size is 0.09 to 0.15, shrinking to 0.03, and its life is 10 to 27 ticks, since
     * the int bound of 18 gives 0 to 17.
     */
    private static TankParticle spark(ClientLevel level, double x, double y, double z, double xd, double yd, double zd)
    {
        return new TankParticle(level, x, y, z, xd, yd, zd, sparkSprites, false)
                .glow().size(0.09F + level.f_46441_.m_188501_() * 0.06F, 0.03F).life(10 + level.f_46441_.m_188503_(18))
                .color(1F, 0.78F, 0.45F, 1F).fade(0F, 4F)
                .motion(0.96F, 1F, true);
    }

    //=================================== Scene emitters ===================================

    /** Pale fog puff with a faint cool tint that grows wide as it ages. */
    public static void cryoFog(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float size, int age)
    {
        // Public emitters check only the sprite set they use instead of ready().
        if(smokeSprites == null) return;
        //Near-white with a faint cool tint.
        float v = 0.9F + level.f_46441_.m_188501_() * 0.08F;
        add(new TankParticle(level, x, y, z, xd, yd, zd, smokeSprites, false)
                .size(size, size * (2.4F + level.f_46441_.m_188501_() * 0.8F)).life(age)
                .color(v, v * 1.02F, Math.min(1F, v * 1.06F), 0.5F).fade(0.12F, 1.3F)
                .motion(0.95F, 0.09F, true)
                .spin((level.f_46441_.m_188501_() - 0.5F) * 0.03F));
    }

    /** Steam smoke — taller, softer, cool-white. */
    public static void steam(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float size, int age, boolean physics)
    {
        // The end size is size times 2.8 to 3.8, because the random float is below 1; the physics
        // flag goes straight to motion.
        if(smokeSprites == null) return;
        float v = 0.93F + level.f_46441_.m_188501_() * 0.06F;
        add(new TankParticle(level, x, y, z, xd, yd, zd, smokeSprites, false)
                .size(size, size * (2.8F + level.f_46441_.m_188501_())).life(age)
                .color(v, v, Math.min(1F, v * 1.03F), 0.32F).fade(0.10F, 1.2F)
                .motion(0.86F, -0.04F, physics)
                .spin((level.f_46441_.m_188501_() - 0.5F) * 0.06F));
    }

    /** Scales a full-density particle count by the particle option setting. */
    public static int scaledCount(int count)
    {
        // Public entry to count(), so other emitters can scale their own loops the same way.
        return count(count);
    }

    //=================================== Helpers ===================================

    private static void add(Particle particle)
    {
        // Every particle built here goes into the game's particle engine through this one helper.
        Minecraft.m_91087_().f_91061_.m_107344_(particle);
    }

    /** Particle count scaled by the options menu: all, half or a fifth, never below one. */
    private static int count(int base)
    {
        // Reads the particle option each call, so a change to the setting applies to the next
        // effect without any caching.
        ParticleStatus status = Minecraft.m_91087_().f_91066_.m_231929_().m_231551_();
        // Worked example for base 16: ALL gives 16, DECREASED gives 8, anything else gives 3; for
        // base 1, DECREASED gives max(1, 0), which is 1.
        return status == ParticleStatus.ALL ? base : status == ParticleStatus.DECREASED ? Math.max(1, base / 2) : Math.max(1, base / 5);
    }

    private static Vec3 randomDirection(RandomSource random)
    {
        // Three Gaussian components, once normalised, point in a uniformly random direction.
        Vec3 vec = new Vec3(random.m_188583_(), random.m_188583_(), random.m_188583_());
        // A vector almost at the origin can't be normalised reliably, so straight up is returned
        // instead.
        return vec.m_82556_() < 1.0E-4D ? new Vec3(0, 1, 0) : vec.m_82541_();
    }

    /** Two unit vectors spanning the plane perpendicular to the given direction. */
    private static Vec3[] perpendicular(Vec3 dir)
    {
        // The helper axis switches to X when the direction is nearly vertical, since a cross
        // product with a nearly parallel Y axis would be close to zero.
        Vec3 a = Math.abs(dir.f_82480_) > 0.9D ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        a = dir.m_82537_(a).m_82541_();
        // The second vector is crossed with the normalised first one, so both results are unit
        // length and perpendicular to dir and to each other.
        Vec3 b = dir.m_82537_(a).m_82541_();
        return new Vec3[]{a, b};
    }

    /**
     * True only after all four sprite sets are registered; every emitter that uses more than one
     * factory checks it first.
     */
    private static boolean ready()
    {
        return fireSprites != null && smokeSprites != null && flashSprites != null && sparkSprites != null;
    }

    //=================================== Emitters ===================================

    /** A main-cannon shot: muzzle flashes plus a forward-biased fire and smoke blast, a smoke ring and ground dust. */
    public static void muzzleBlast(TankEntity tank)
    {
        // The pattern match also skips server-side levels, so calling this on a server does
        // nothing.
        if(!ready() || !(tank.m_9236_() instanceof ClientLevel level)) return;
        RandomSource random = level.f_46441_;

        // Both positions use partial tick 1F.
        Vec3 muzzle = tank.getMuzzlePosition(1F);
        Vec3 dir = tank.getGunDirection(1F);
        Vec3[] perp = perpendicular(dir);
        //A large flash just past the muzzle and a smaller one further along the line of fire.
        Vec3 pop = muzzle.m_82549_(dir.m_82490_(0.7D));
        add(flash(level, pop.f_82479_, pop.f_82480_, pop.f_82481_, 2.4F));
        Vec3 glow = muzzle.m_82549_(dir.m_82490_(2.0D));
        add(flash(level, glow.f_82479_, glow.f_82480_, glow.f_82481_, 1.6F));

        // count(16) is re-evaluated on every iteration; at minimal particles it becomes 3 flames.
        for(int i = 0; i < count(16); i++)
        {
            // Speeds run from 0.3 to 1.2 along the barrel, with a small random sideways part of
            // 0.07.
            double speed = 0.3D + random.m_188500_() * 0.9D;
            Vec3 velocity = dir.m_82490_(speed).m_82549_(randomDirection(random).m_82490_(0.07D));
            Vec3 pos = muzzle.m_82549_(dir.m_82490_(0.3D));
            //Stronger drag than the default so the flames slow quickly.
            add(fire(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.9F + random.m_188501_() * 0.8F, 5 + random.m_188503_(5))
                    .motion(0.72F, 0F, false));
        }
        for(int i = 0; i < count(9); i++)
        {
            double speed = 0.2D + random.m_188500_() * 0.9D;
            // The sideways spread grows with speed, so faster puffs fan out more.
            Vec3 velocity = dir.m_82490_(speed).m_82549_(randomDirection(random).m_82490_(0.05D + speed * 0.06D));
            Vec3 pos = muzzle.m_82549_(dir.m_82490_(0.6D + random.m_188500_() * 0.8D));
            add(smoke(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.4F, 1.6F + random.m_188501_() * 0.8F, 30 + random.m_188503_(25), 0.68F, 0.45F)
                    .motion(0.86F, -0.05F, true));
        }
        //A ring of smoke puffs pushed out sideways around the barrel.
        int ringPuffs = count(8);
        // Puffs are spaced evenly around the barrel by angle with up to 0.4 rad of jitter; with 8
        // puffs each step is about 0.785 rad.
        for(int i = 0; i < ringPuffs; i++)
        {
            double angle = 6.2831855F * i / ringPuffs + random.m_188500_() * 0.4D;
            // perp[0] and perp[1] are unit and orthogonal, so cos/sin of the angle gives a unit
            // vector in the plane around the barrel.
            Vec3 out = perp[0].m_82490_(Math.cos(angle)).m_82549_(perp[1].m_82490_(Math.sin(angle)));
            Vec3 velocity = out.m_82490_(0.18D + random.m_188500_() * 0.1D).m_82549_(dir.m_82490_(0.1D));
            Vec3 pos = muzzle.m_82549_(out.m_82490_(0.2D)).m_82549_(dir.m_82490_(0.3D));
            add(smoke(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.3F, 1F + random.m_188501_() * 0.5F, 25 + random.m_188503_(15), 0.7F, 0.4F)
                    .motion(0.84F, -0.04F, true));
        }
        //Ground dust kicked up along the line of fire, just above the tank's base.
        double groundY = tank.m_20186_() + 0.15D;
        for(int i = 0; i < count(6); i++)
        {
            // along is 3 to 6 blocks, taken from a start point 1.5 blocks behind the muzzle, so
            // dust lands 1.5 to 4.5 blocks ahead, using only the horizontal parts of dir.
            double along = 3F + random.m_188500_() * 3F;
            double px = muzzle.f_82479_ - dir.f_82479_ * 1.5D + dir.f_82479_ * along + random.m_188583_() * 0.8D;
            double pz = muzzle.f_82481_ - dir.f_82481_ * 1.5D + dir.f_82481_ * along + random.m_188583_() * 0.8D;
            //Dust blows horizontally outward from the tank.
            Vec3 out = new Vec3(px - tank.m_20185_(), 0D, pz - tank.m_20189_());
            // Falls back to the horizontal firing direction when a dust point sits almost exactly
            // above the tank's centre.
            out = out.m_82556_() > 1.0E-4D ? out.m_82541_() : new Vec3(dir.f_82479_, 0D, dir.f_82481_);
            Vec3 velocity = out.m_82490_(0.12D + random.m_188500_() * 0.2D).m_82520_(0D, 0.03D + random.m_188500_() * 0.05D, 0D);
            //Warm-grey dust.
            float dust = 0.62F + random.m_188501_() * 0.08F;
            // Colour is overridden after smoke() builds the particle, so the grey jitter inside
            // smoke is replaced by this dust tint.
            add(smoke(level, px, groundY, pz, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.6F, 1.8F + random.m_188501_() * 0.6F, 30 + random.m_188503_(25), dust, 0.3F)
                    .color(dust, dust * 0.9F, dust * 0.76F, 0.3F)
                    .motion(0.88F, -0.02F, true));
        }
    }

    /**
     * Shell flight trail: smoke puffs and short-lived sparks along the segment. Light trails use a
     * single, smaller puff and fewer, smaller sparks.
     */
    public static void shellTrail(Level world, Vec3 from, Vec3 to, boolean light)
    {
        // Called per flight segment; light trails skip count() for puffs and always emit exactly
        // one.
        if(!ready() || !(world instanceof ClientLevel level)) return;
        RandomSource random = level.f_46441_;

        int puffs = light ? 1 : count(3);
        for(int i = 0; i < puffs; i++)
        {
            // Each puff lands in its own slice of the segment: with 3 puffs, puff 1 falls between
            // 1/3 and 2/3 of the way.
            Vec3 pos = from.m_165921_(to, (i + random.m_188500_()) / puffs);
            Vec3 velocity = randomDirection(random).m_82490_(0.01D);

            add(smoke(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_ + 0.005D, velocity.f_82481_, light ? 0.12F : 0.18F, (light ? 0.45F : 0.65F) + random.m_188501_() * 0.25F, 18 + random.m_188503_(12), 0.82F, light ? 0.2F : 0.28F)
                    .motion(0.92F, -0.01F, false));
        }

        int sparks = light ? 3 : 6;
        for(int i = 0; i < sparks; i++)
        {
            // Sparks sit at evenly spaced fractions starting at from and never reaching to; 3
            // sparks sit at 0, 1/3 and 2/3.
            Vec3 pos = from.m_165921_(to, (double) i / sparks);
            // These trail sparks have no velocity and last 3 ticks, unlike the spark() factory.
            add(new TankParticle(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0D, 0D, 0D, sparkSprites, false)
                    .glow().size(light ? 0.28F : 0.45F, light ? 0.1F : 0.15F).life(3)
                    .color(1F, 0.72F, 0.38F, 1F).fade(0F, 1F));
        }
    }

    /**
     * A warm-white glowing beam between two points, drawn as a single quad and fading out
     * over its short life.
     */
    private static class Tracer extends TankParticle
    {
        /**
         * Beam endpoints in world space; the particle's own position is only their midpoint, and
         * rendering uses these endpoints instead.
         */
        private final Vec3 from;
        private final Vec3 to;
        /**
         * Half-width of the beam, since render adds and subtracts it on both sides, so 0.05 gives
         * a 0.1-wide beam.
         */
        private final float width;

        Tracer(ClientLevel level, Vec3 from, Vec3 to, SpriteSet sprites, float width)
        {
            // Positioned at the midpoint so the engine places the particle near the beam's centre.
            super(level, (from.f_82479_ + to.f_82479_) / 2D, (from.f_82480_ + to.f_82480_) / 2D, (from.f_82481_ + to.f_82481_) / 2D, 0D, 0D, 0D, sprites, false);
            this.from = from;
            this.to = to;
            this.width = width;
            glow().life(2).color(1F, 0.78F, 0.45F, 1F).fade(0F, 2F).motion(1F, 0F, false);
        }

        @Override
        public void m_5989_()
        {
            // Overrides the base tick without calling it: the current coordinates are copied into
            // the previous ones and never change, so the beam stays put.
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
            // The counter is compared before it is incremented, so the particle is removed on the
            // tick where it has already reached f_107225_.
            if(this.f_107224_++ >= this.f_107225_)
            {
                this.m_107274_();
            }
        }

        @Override
        public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks)
        {
            final Vec3 origin = camera.m_90583_();
            // Endpoints are made relative to the camera, as the vertices must be given in camera
            // space.
            Vec3 a = from.m_82546_(origin);
            Vec3 b = to.m_82546_(origin);
            //Widen perpendicular to both the beam and the view direction, so the quad faces the camera.
            Vec3 sideDir = b.m_82546_(a).m_82537_(a.m_82549_(b).m_82490_(0.5D));
            // When the camera lies on the beam's line the cross product vanishes and nothing is
            // drawn for that frame.
            if(sideDir.m_82556_() < 1.0E-8D)
            {
                return;
            }
            sideDir = sideDir.m_82541_().m_82490_(width);

            //Quadratic fade over the particle's life.
            float progress = Mth.m_14036_((this.f_107224_ + partialTicks) / this.f_107225_, 0F, 1F);
            // Worked example: halfway through life, progress 0.5 gives alpha 1 - 0.25 = 0.75; at
            // the end alpha is 0.
            float alpha = 1F - progress * progress;
            int light = this.m_6355_(partialTicks);
            float u0 = this.m_5970_();
            float u1 = this.m_5952_();
            float v0 = this.m_5951_();
            float v1 = this.m_5950_();

            // The corners go a+side, b+side, b-side, a-side, a consistent winding for one QUADS
            // primitive matched by the UV table below.
            Vec3[] corners = {a.m_82549_(sideDir), b.m_82549_(sideDir), b.m_82546_(sideDir), a.m_82546_(sideDir)};
            float[][] uvs = {{u0, v0}, {u1, v0}, {u1, v1}, {u0, v1}};
            for(int i = 0; i < 4; i++)
            {
                consumer.m_5483_(corners[i].f_82479_, corners[i].f_82480_, corners[i].f_82481_)
                        .m_7421_(uvs[i][0], uvs[i][1])
                        .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha)
                        .m_85969_(light).m_5752_();
            }
        }
    }

    /** Muzzle flash of a secondary gun: a small flash, a few flames and sometimes a smoke puff; heavy guns get more of each. */
    public static void machineGunFlash(Level world, Vec3 muzzle, Vec3 dir, boolean heavy)
    {
        if(!ready() || !(world instanceof ClientLevel level)) return;
        RandomSource random = level.f_46441_;

        // Nothing here is scaled by count(): one flash plus 2 or 3 flames are always spawned.
        Vec3 pos = muzzle.m_82549_(dir.m_82490_(heavy ? 0.35D : 0.25D));
        add(flash(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, heavy ? 0.9F : 0.6F).life(2));
        for(int i = 0; i < (heavy ? 3 : 2); i++)
        {
            Vec3 velocity = dir.m_82490_(0.15D + random.m_188500_() * 0.2D);
            add(fire(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, heavy ? 0.4F : 0.28F, 3 + random.m_188503_(2)).motion(0.70F, 0F, false));
        }
        // Smoke appears with chance 1 in 2 for heavy guns and 1 in 3 for light ones.
        if(random.m_188503_(heavy ? 2 : 3) == 0)
        {
            Vec3 velocity = dir.m_82490_(0.05D).m_82520_(0D, 0.02D, 0D);
            add(smoke(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.2F, heavy ? 1F : 0.7F, 20 + random.m_188503_(15), 0.7F, 0.35F)
                    .motion(0.9F, -0.03F, false));
        }
    }

    /** Launch tube blast: a short flash, a few hot flames along the launch direction and a little smoke. */
    public static void launchTubeBlast(Level world, Vec3 muzzle, Vec3 dir)
    {
        // Same sequence as machineGunFlash but scaled by count(), so at minimal particles there is
        // still one flame and one puff.
        if(!ready() || !(world instanceof ClientLevel level)) return;
        RandomSource random = level.f_46441_;
        Vec3 pop = muzzle.m_82549_(dir.m_82490_(0.3D));
        add(flash(level, pop.f_82479_, pop.f_82480_, pop.f_82481_, 0.9F).life(2));
        for(int i = 0; i < count(4); i++)
        {
            Vec3 velocity = dir.m_82490_(0.25D + random.m_188500_() * 0.4D).m_82549_(randomDirection(random).m_82490_(0.04D));
            Vec3 pos = muzzle.m_82549_(dir.m_82490_(0.2D));
            add(fire(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.35F + random.m_188501_() * 0.3F, 3 + random.m_188503_(3)).motion(0.72F, 0F, false));
        }
        for(int i = 0; i < count(2); i++)
        {
            Vec3 velocity = dir.m_82490_(0.1D + random.m_188500_() * 0.2D).m_82549_(randomDirection(random).m_82490_(0.03D));
            Vec3 pos = muzzle.m_82549_(dir.m_82490_(0.4D));
            add(smoke(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.25F, 0.8F + random.m_188501_() * 0.4F, 18 + random.m_188503_(12), 0.7F, 0.3F)
                    .motion(0.86F, -0.04F, true));
        }
    }

    /** Secondary-gun bullet streak: one thin warm-white beam per shot; heavy guns get a wider one. */
    public static void bulletTracer(Level world, Vec3 from, Vec3 to, boolean heavy)
    {
        if(!ready() || !(world instanceof ClientLevel level)) return;
        // Skips segments under 0.01 blocks long, whose squared length is below 1e-4, so the beam
        // direction is never degenerate.
        if(from.m_82557_(to) < 1.0E-4D) return;
        // Heavy tracers are 0.075 half-width, 0.15 wide in all; light ones are 0.1 wide.
        add(new Tracer(level, from, to, sparkSprites, heavy ? 0.075F : 0.05F));
    }

    //=================================== Fixed-timeline emitters (special ParticleTypes) ===================================

    /**
     * Bullet impact: sparks kicked off the surface, and — on visible, non-air blocks — a small
     * smoke puff tinted toward the hit block's map colour and a few chips of the block itself.
     */
    private static class BulletImpact extends NoRenderParticle
    {
        /**
         * Unit surface normal; a near-zero input becomes straight up so the spawn maths still has
         * a direction.
         */
        private final Vec3 normal;

        BulletImpact(ClientLevel level, double x, double y, double z, Vec3 normal)
        {
            super(level, x, y, z);
            this.normal = normal.m_82556_() > 1.0E-4D ? normal.m_82541_() : new Vec3(0D, 1D, 0D);
            // A one-tick lifetime: the whole effect is spawned in the first tick, after which the
            // particle removes itself.
            this.f_107225_ = 1;
        }

        @Override
        public void m_5989_()
        {
            // If the sprites are not yet registered, nothing is spawned but the particle is still
            // removed below.
            if(ready())
            {
                RandomSource random = this.f_107223_;
                for(int i = 0; i < 6; i++)
                {
                    //Bias toward flying off the surface: random direction tilted by the normal.
                    Vec3 velocity = randomDirection(random).m_82549_(this.normal.m_82490_(1.2D)).m_82541_().m_82490_(0.15D + random.m_188500_() * 0.3D);
                    add(spark(this.f_107208_, this.f_107212_, this.f_107213_, this.f_107214_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).life(4 + random.m_188503_(6)));
                }

                // Probes 0.1 blocks behind the hit point along the normal to find the block that
                // was struck rather than the air in front of it.
                BlockPos blockPos = BlockPos.m_274561_(this.f_107212_ - this.normal.f_82479_ * 0.1D, this.f_107213_ - this.normal.f_82480_ * 0.1D, this.f_107214_ - this.normal.f_82481_ * 0.1D);
                BlockState state = this.f_107208_.m_8055_(blockPos);
                // Air and invisible-shape blocks get sparks only, because they have no map colour
                // or texture worth using.
                if(!state.m_60795_() && state.m_60799_() != RenderShape.INVISIBLE)
                {
                    //Smoke tinted toward the block's map colour, plus chips of the block itself.
                    int color = state.m_284242_(this.f_107208_, blockPos).f_283871_;
                    // Each channel of the packed map colour is extracted by shift and mask, scaled
                    // to 0..1 and mixed with a fixed constant, so impacts stay greyish whatever
                    // the block.
                    float r = Mth.m_14179_(0.40F, (color >> 16 & 0xFF) / 255F, 0.6F);
                    float g = Mth.m_14179_(0.40F, (color >> 8 & 0xFF) / 255F, 0.56F);
                    float b = Mth.m_14179_(0.40F, (color & 0xFF) / 255F, 0.5F);
                    for(int i = 0; i < 2; i++)
                    {
                        Vec3 velocity = this.normal.m_82490_(0.03D + random.m_188500_() * 0.04D).m_82549_(randomDirection(random).m_82490_(0.02D));
                        add(smoke(this.f_107208_, this.f_107212_, this.f_107213_, this.f_107214_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 0.25F, 0.9F + random.m_188501_() * 0.4F, 25 + random.m_188503_(20), 1F, 0.55F)
                                .color(r, g, b, 0.55F)
                                .motion(0.9F, -0.01F, false));
                    }
                    // Block particles are built from the struck state and position so the chips
                    // use that block's texture.
                    BlockParticleOption data = new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(blockPos);
                    for(int i = 0; i < 3; i++)
                    {
                        Vec3 velocity = randomDirection(random).m_82549_(this.normal.m_82490_(1.5D)).m_82541_().m_82490_(0.12D + random.m_188500_() * 0.15D);
                        // The engine may return null, for example when it declines to create the
                        // particle, so velocity is only set on a non-null chip.
                        Particle chip = Minecraft.m_91087_().f_91061_.m_107370_(data, this.f_107212_, this.f_107213_, this.f_107214_, 0D, 0D, 0D);
                        if(chip != null)
                        {
                            chip.m_172260_(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
                        }
                    }
                }
            }
            // Always removes the particle after its single tick, whether or not anything was
            // spawned.
            this.m_107274_();
        }
    }

    /**
     * The landing explosion, with the velocity argument as the surface normal and its length as the
     * strength. The first tick spawns a flash, fire, smoke, sparks, a smoke ring for strong blasts
     * and ground debris with a dust ring; the remaining ticks spawn fire and smoke rising higher
     * each tick.
     */
    private static class Explosion extends NoRenderParticle
    {
        private final Vec3 normal;
        /**
         * Strength from the velocity length, clamped to 0.5 to 4; a length at or below 0.01 means
         * 1. It scales counts, sizes, speeds and lifetime.
         */
        private final float k;
        /**
         * Null when the probed block is air or invisible, which turns off the debris and dust
         * ring.
         */
        private final @Nullable BlockState ground;
        private final BlockPos groundPos;

        Explosion(ClientLevel level, double x, double y, double z, Vec3 normal)
        {
            super(level, x, y, z);
            double size = normal.m_82553_();
            // Examples: length 2.5 gives k = 2.5; length 10 clamps to 4; length 0.3 clamps to 0.5;
            // length 0 gives 1.
            this.k = size > 0.01D ? (float) Mth.m_14008_(size, 0.5D, 4.0D) : 1F;
            this.normal = normal.m_82556_() > 1.0E-4D ? normal.m_82541_() : new Vec3(0D, 1D, 0D);
            // Lifetime is 5k rounded: 5 ticks at k = 1, 20 at k = 4, 3 at k = 0.5, since 2.5
            // rounds up.
            this.f_107225_ = Math.round(5 * this.k);

            //The block behind the impact surface, or the one below the impact if that is air.
            BlockPos pos = BlockPos.m_274561_(x - this.normal.f_82479_ * 0.3D, y - this.normal.f_82480_ * 0.3D, z - this.normal.f_82481_ * 0.3D);
            BlockState state = level.m_8055_(pos);
            if(state.m_60795_())
            {
                pos = BlockPos.m_274561_(x, y - 1D, z);
                state = level.m_8055_(pos);
            }
            this.groundPos = pos;
            this.ground = state.m_60795_() || state.m_60799_() == RenderShape.INVISIBLE ? null : state;
        }

        @Override
        public void m_5989_()
        {
            // Without sprites the explosion ends at once instead of waiting out its lifetime.
            if(!ready())
            {
                this.m_107274_();
            }
            else
            {
                // The age is incremented only after this branch, so the blast runs exactly once at
                // age 0 and burn sees ages 1 up to lifetime minus 1.
                if(this.f_107224_ == 0)
                {
                    this.blast();
                }
                else
                {
                    this.burn();
                }
                // At k = 1 the lifetime of 5 gives one blast tick and four burn ticks.
                if(++this.f_107224_ >= this.f_107225_)
                {
                    this.m_107274_();
                }
            }
        }

        /** Random direction in the hemisphere above the normal, biased onto the normal. */
        private Vec3 outward(double axisBias)
        {
            Vec3 dir = randomDirection(this.f_107223_);
            // Directions below the surface are reflected across it, keeping every result in the
            // hemisphere the normal points into.
            if(dir.m_82526_(this.normal) < 0D)
            {
                dir = dir.m_82546_(this.normal.m_82490_(2D * dir.m_82526_(this.normal)));
            }
            // Adding a multiple of the normal before normalising pulls directions toward it: 1.2
            // makes a tight column, 0.4 a wide spray.
            return dir.m_82549_(this.normal.m_82490_(axisBias)).m_82541_();
        }

        /** Scales a particle count by the strength and the particle option setting. */
        private int n(int base)
        {
            // Worked example: base 26 at k = 2 gives 52, then the options setting gives 52, 26 or
            // 10.
            return TankEffects.count(Math.round(base * this.k));
        }

        private void blast()
        {
            RandomSource random = this.f_107223_;
            ClientLevel world = this.f_107208_;
            double ox = this.f_107212_;
            double oy = this.f_107213_;
            double oz = this.f_107214_;
            float k = this.k;

            //A brief flash, bigger with the strength.
            add(flash(world, ox, oy, oz, 6F * k));

            //Fire blasting outward from the surface.
            for(int i = 0; i < n(26); i++)
            {
                // Fire speed scales linearly with k, and spawn points spread up to 0.6k blocks
                // from the centre.
                Vec3 velocity = this.outward(0.6D).m_82490_((0.12D + random.m_188500_() * 0.35D) * k);
                Vec3 pos = new Vec3(ox, oy, oz).m_82549_(randomDirection(random).m_82490_(random.m_188500_() * 0.6D * k));
                // Life scales by 0.6 + 0.4k: 12 to 19 ticks at k = 1, 26 to 42 at k = 4.
                add(fire(world, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, (2F + random.m_188501_() * 1.6F) * k, Math.round((12 + random.m_188503_(8)) * (0.6F + 0.4F * k))).motion(0.80F, -0.20F, false));
            }
            //Dark smoke.
            for(int i = 0; i < n(16); i++)
            {
                Vec3 velocity = this.outward(0.5D).m_82490_((0.05D + random.m_188500_() * 0.12D) * k).m_82520_(0D, 0.03D, 0D);
                Vec3 pos = new Vec3(ox, oy, oz).m_82549_(randomDirection(random).m_82490_(random.m_188500_() * 0.9D * k));
                add(smoke(world, pos.f_82479_, pos.f_82480_, pos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 1F * k, (2.4F + random.m_188501_() * 1.0F) * k, Math.round((40 + random.m_188503_(30)) * (0.6F + 0.4F * k)), 0.22F, 0.85F)
                        .motion(0.92F, -0.06F, true));
            }
            //Shrapnel sparks.
            for(int i = 0; i < n(45); i++)
            {
                // Spark speed scales with the square root of k, so a k = 4 blast throws sparks
                // only twice as fast as k = 1.
                Vec3 velocity = this.outward(0.4D).m_82490_((0.3D + random.m_188500_() * 0.7D) * Math.sqrt(k));
                add(spark(world, ox, oy, oz, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_));
            }
            //Strong blasts add a fast, short-lived flat ring of smoke.
            if(k > 1.5F)
            {
                // The ring exists only above k = 1.5; its puffs are spread evenly by angle and
                // pushed flat with a vertical speed of 0.01.
                int wave = n(36);
                for(int i = 0; i < wave; i++)
                {
                    double angle = 6.2831855F * i / wave + random.m_188500_() * 0.15D;
                    double speed = (0.55D + random.m_188500_() * 0.2D) * k;
                    add(smoke(world, ox, oy + 0.4D, oz, Math.cos(angle) * speed, 0.01D, Math.sin(angle) * speed, 0.6F * k, 1.6F * k, 10 + random.m_188503_(6), 0.9F, 0.35F)
                            .fade(0.05F, 1.5F).motion(0.8F, 0F, true));
                }
            }
            if(this.ground != null)
            {
                //Block debris thrown up from the ground.
                BlockParticleOption data = new BlockParticleOption(ParticleTypes.f_123794_, this.ground).setPos(this.groundPos);
                for(int i = 0; i < n(40); i++)
                {
                    Vec3 velocity = this.outward(1.2D).m_82490_((0.25D + random.m_188500_() * 0.5D) * Math.sqrt(k));
                    // The engine may return null here too, so debris is only adjusted when a
                    // particle was created.
                    Particle dust = Minecraft.m_91087_().f_91061_.m_107370_(data, ox, oy + 0.2D, oz, 0D, 0D, 0D);
                    if(dust != null)
                    {
                        dust.m_172260_(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
                        // The values passed here grow with k through 0.7 + 0.3k; the next call
                        // gets a random 30 to 59.
                        dust.m_6569_((1.5F + random.m_188501_() * 1.5F) * (0.7F + 0.3F * k));
                        dust.m_107257_(30 + random.m_188503_(30));
                    }
                }
                //A ring of dust tinted toward the ground's map colour, rolling outward along the ground.
                int color = this.ground.m_284242_(world, this.groundPos).f_283871_;
                float r = Mth.m_14179_(0.5F, (color >> 16 & 0xFF) / 255F, 0.6F);
                float g = Mth.m_14179_(0.5F, (color >> 8 & 0xFF) / 255F, 0.56F);
                float b = Mth.m_14179_(0.5F, (color & 0xFF) / 255F, 0.5F);
                int plumes = n(26);
                for(int i = 0; i < plumes; i++)
                {
                    double angle = 6.2831855F * i / plumes + random.m_188500_() * 0.25D;
                    double speed = (0.25D + random.m_188500_() * 0.25D) * k;
                    add(smoke(world, ox, oy + 0.3D, oz, Math.cos(angle) * speed, 0.02D + random.m_188500_() * 0.04D, Math.sin(angle) * speed, 0.7F * k, (2F + random.m_188501_() * 0.8F) * k, 25 + random.m_188503_(20), 1F, 0.6F)
                            .color(r, g, b, 0.6F).motion(0.88F, -0.02F, true));
                }
            }
        }

        /** Fire and smoke spawned a little higher each tick after the blast. */
        private void burn()
        {
            RandomSource random = this.f_107223_;
            ClientLevel world = this.f_107208_;
            double ox = this.f_107212_;
            double oy = this.f_107213_;
            double oz = this.f_107214_;
            float k = this.k;
            // The spawn centre climbs 0.25k blocks per tick of age: at k = 2, age 3 puts it 1.5
            // blocks above the impact.
            double rise = this.f_107224_ * 0.25D * k;

            // Counts are rounded from k before count() applies the options setting: at k = 0.5, 3k
            // = 1.5 rounds to 2.
            for(int i = 0; i < count(Math.round(3 * k)); i++)
            {
                Vec3 pos = new Vec3(ox, oy + rise, oz).m_82549_(randomDirection(random).m_82490_(0.6D * k));
                add(fire(world, pos.f_82479_, pos.f_82480_, pos.f_82481_, random.m_188583_() * 0.03D, (0.12D + random.m_188500_() * 0.1D) * k, random.m_188583_() * 0.03D, (1.6F + random.m_188501_()) * k, 10 + random.m_188503_(6)));
            }
            for(int i = 0; i < count(Math.round(4 * k)); i++)
            {
                Vec3 pos = new Vec3(ox, oy + rise, oz).m_82549_(randomDirection(random).m_82490_(0.7D * k));
                // Smoke here keeps its life scaled by k, while the fire above uses a flat 10 to 15
                // ticks.
                add(smoke(world, pos.f_82479_, pos.f_82480_, pos.f_82481_, random.m_188583_() * 0.03D * k, (0.08D + random.m_188500_() * 0.1D) * k, random.m_188583_() * 0.03D * k, 1.1F * k, (2.4F + random.m_188501_() * 1.0F) * k, Math.round((45 + random.m_188503_(30)) * (0.6F + 0.4F * k)), 0.2F, 0.8F)
                        .motion(0.93F, -0.10F, true));
            }
        }
    }
}
