// Stand-in for Minecraft 1.20.1's ParticleTypes: the vanilla particle types the project names.
package net.minecraft.core.particles;

public class ParticleTypes
{
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false) {};
    /** ITEM */
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>(false) {};
}
