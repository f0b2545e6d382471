// Stand-in for Minecraft 1.20.1's BlockParticleOption: a particle drawn from a block state (Forge's source position is not kept).
package net.minecraft.core.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions
{
    private final ParticleType<BlockParticleOption> type;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state)
    {
        this.type = type;
    }

    public BlockParticleOption setPos(BlockPos pos)
    {
        return this;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_()
    {
        return this.type;
    }
}
