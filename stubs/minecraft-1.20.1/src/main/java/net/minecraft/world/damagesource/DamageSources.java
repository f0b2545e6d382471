// Stand-in for Minecraft 1.20.1's DamageSources: damage by a thrown entity or an explosion.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;

public class DamageSources
{
    /** thrown */
    public DamageSource m_269390_(Entity direct, @Nullable Entity causing)
    {
        return new DamageSource(direct, causing);
    }

    /** explosion: by the exploding entity on behalf of its owner */
    public DamageSource m_269093_(Explosion explosion)
    {
        Entity direct = explosion.m_253049_();
        return new DamageSource(direct, direct instanceof Projectile projectile ? projectile.m_19749_() : direct);
    }
}
