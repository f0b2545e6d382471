// Stand-in for Minecraft 1.20.1's Explosion: hurts the entities within twice its radius as the game does (nothing blocks it); blocks are never broken here.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion
{
    private final Level level;
    @Nullable
    private final Entity source;
    private final DamageSource damageSource;
    private final double x, y, z;
    private final float radius;
    private final BlockInteraction blockInteraction;

    /**
     * The damage calculator and the fire flag are ignored, unlike the game.
     */
    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator damageCalculator, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction)
    {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource != null ? damageSource : level.m_269111_().m_269093_(this);
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    /** explode */
    public void m_46061_()
    {
        Vec3 centre = new Vec3(this.x, this.y, this.z);
        float reach = this.radius * 2.0F;
        AABB area = new AABB(this.x - reach - 1, this.y - reach - 1, this.z - reach - 1, this.x + reach + 1, this.y + reach + 1, this.z + reach + 1);
        for(Entity entity : this.level.m_6249_(this.source, area, entity -> true))
        {
            double distance = Math.sqrt(entity.m_20238_(centre)) / reach;
            if(distance <= 1.0D)
            {
                double impact = 1.0D - distance;
                // Unlike the game, hurt entities get no knockback.
                entity.m_6469_(this.damageSource, (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D)));
            }
        }
    }

    /** finalizeExplosion: the stand-in's explosions break no blocks */
    public void m_46075_(boolean spawnParticles) {}

    /** getDirectSourceEntity */
    @Nullable
    public Entity m_253049_()
    {
        return this.source;
    }

    public enum BlockInteraction
    {
        KEEP, DESTROY, DESTROY_WITH_DECAY
    }
}
