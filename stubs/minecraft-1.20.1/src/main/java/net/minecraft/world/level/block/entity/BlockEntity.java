// Stand-in for Minecraft 1.20.1's BlockEntity: type, position, state and level.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity
{
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    @Nullable
    protected Level f_58857_;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state)
    {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** getBlockPos */
    public BlockPos m_58899_()
    {
        return this.f_58858_;
    }

    /** getBlockState */
    public BlockState m_58900_()
    {
        return this.blockState;
    }

    /** getLevel */
    @Nullable
    public Level m_58904_()
    {
        return this.f_58857_;
    }

    /** setLevel */
    public void m_142339_(Level level)
    {
        this.f_58857_ = level;
    }

    /** load */
    public void m_142466_(CompoundTag tag) {}

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {}

    /** saveWithoutMetadata */
    public final CompoundTag m_187482_()
    {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    /** getUpdateTag */
    public CompoundTag m_5995_()
    {
        return new CompoundTag();
    }

    /** getUpdatePacket */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_()
    {
        return null;
    }

    /** Forge: the client takes the update packet's tag. */
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet)
    {
        CompoundTag tag = packet.m_131708_();
        if(tag != null)
            this.m_142466_(tag);
    }

    /** setChanged (the stand-in keeps no chunks to mark) */
    public void m_6596_() {}

    /** isRemoved */
    public boolean m_58901_()
    {
        return this.remove;
    }

    /** setRemoved */
    public void m_7651_()
    {
        this.remove = true;
        this.invalidateCaps();
    }

    /** Forge: the capability asked for, from the given side; none by default. */
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side)
    {
        return LazyOptional.empty();
    }

    /** Forge: the block entity's capabilities go away. */
    public void invalidateCaps() {}

    /** Forge: the box the renderer culls by. */
    public AABB getRenderBoundingBox()
    {
        return new AABB(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), this.f_58858_.m_123341_() + 1, this.f_58858_.m_123342_() + 1, this.f_58858_.m_123343_() + 1);
    }

    /** getType */
    public BlockEntityType<?> m_58903_()
    {
        return this.type;
    }

    /** setBlockState */
    public void m_155250_(BlockState state)
    {
        this.blockState = state;
    }
}
