// Stand-in for Minecraft 1.20.1's Projectile: an owned entity that hits what it may and turns toward its flight.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity
{
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level)
    {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner)
    {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_()
    {
        if(this.cachedOwner == null && this.ownerUUID != null)
            this.cachedOwner = this.m_9236_().getEntities().stream().filter(entity -> this.ownerUUID.equals(entity.m_20148_())).findFirst().orElse(null);
        return this.cachedOwner;
    }

    /** canHitEntity */
    protected boolean m_5603_(Entity target)
    {
        // No owner check here; Minecraft also skips the owner's fellow passengers until the
        // projectile has left its owner.
        return !target.m_5833_() && target.m_6084_() && target.m_6087_();
    }

    /** onHit */
    protected void m_6532_(HitResult result)
    {
        if(result.m_6662_() == HitResult.Type.ENTITY)
            this.m_5790_((EntityHitResult) result);
        else if(result.m_6662_() == HitResult.Type.BLOCK)
            this.m_8060_((BlockHitResult) result);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {}

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {}

    /** updateRotation: a fifth of the way from the old rotation toward the flight direction */
    protected void m_37283_()
    {
        Vec3 motion = this.m_20184_();
        double horizontal = motion.m_165924_();
        // A plain lerp with no wrap across ±180°, unlike Minecraft: an old yaw of 170 toward −170
        // gives 102 here but 174 there.
        this.m_146926_(Mth.m_14179_(0.2F, this.f_19860_, (float) (Mth.m_14136_(motion.f_82480_, horizontal) * 57.2957763671875)));
        this.m_146922_(Mth.m_14179_(0.2F, this.f_19859_, (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.2957763671875)));
    }

    /** addAdditionalSaveData: the owner is not saved in the stand-in */
    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    protected void m_7378_(CompoundTag tag) {}
}
