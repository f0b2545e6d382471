// Stand-in for Minecraft 1.20.1's Entity: id, uuid, type and level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Entity
{
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    private Level level;
    private boolean removed;

    public Entity(EntityType<?> type, Level level)
    {
        this.level = level;
        this.m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getId */
    public int m_19879_()
    {
        return this.id;
    }

    /** setId */
    public void m_20234_(int id)
    {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_()
    {
        return this.f_19820_;
    }

    /** setUUID */
    public void m_20084_(UUID uuid)
    {
        this.f_19820_ = uuid;
    }

    /** level */
    public Level m_9236_()
    {
        return this.level;
    }

    /** setLevel */
    protected void m_284535_(Level level)
    {
        this.level = level;
    }

    /** isAlive */
    public boolean m_6084_()
    {
        return !this.removed;
    }

    /** discard */
    public void m_146870_()
    {
        this.removed = true;
    }
}
