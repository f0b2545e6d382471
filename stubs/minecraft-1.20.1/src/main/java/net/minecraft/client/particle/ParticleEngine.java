// Stand-in for Minecraft 1.20.1's ParticleEngine: providers by type with blank sprites; added particles are kept, never drawn.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

public class ParticleEngine
{
    private static final TextureAtlasSprite BLANK = new TextureAtlasSprite();
    private static final SpriteSet BLANK_SET = new SpriteSet()
    {
        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime)
        {
            return BLANK;
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random)
        {
            return BLANK;
        }
    };

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider)
    {
        this.providers.put(type, provider);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration)
    {
        // Every sprite here is the one blank sprite, whereas the game fills the set from the
        // particle atlas on resource reload.
        this.providers.put(type, registration.create(BLANK_SET));
    }

    /** add */
    public void m_107344_(Particle particle)
    {
        // Added particles are only kept here: none is ticked, culled or dropped once removed.
        this.particles.add(particle);
    }

    /** Stand-in only: the particles added so far. */
    public List<Particle> getParticles()
    {
        return this.particles;
    }

    /** createParticle */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd)
    {
        ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if(particle != null)
            this.m_107344_(particle);
        return particle;
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions>
    {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
