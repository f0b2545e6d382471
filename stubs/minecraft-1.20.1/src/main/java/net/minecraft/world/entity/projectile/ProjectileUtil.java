// Stand-in for Minecraft 1.20.1's ProjectileUtil: the block and entity hit along a projectile's step.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil
{
    /** getHitResultOnMoveVector */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter)
    {
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if(hit.m_6662_() != HitResult.Type.MISS)
            to = hit.m_82450_();
        EntityHitResult entityHit = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0D), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** getEntityHitResult: the nearest entity whose box, grown by 0.3, the segment crosses (the hit is at its position) */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity except, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter)
    {
        double nearest = Double.MAX_VALUE;
        Entity found = null;
        for(Entity entity : level.m_6249_(except, area, filter))
        {
            Vec3 hit = entity.m_20191_().m_82400_(0.3D).m_82371_(from, to).orElse(null);
            if(hit != null && from.m_82557_(hit) < nearest)
            {
                nearest = from.m_82557_(hit);
                found = entity;
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }
}
