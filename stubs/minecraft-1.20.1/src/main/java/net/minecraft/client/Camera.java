// Stand-in for Minecraft 1.20.1's Camera: placed at an entity's eyes and turned to its view (first person).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Ignores the level, detached and mirrored arguments, so the view is always first person at the
 * eyes, whereas Minecraft pulls a detached camera back, stops it at blocks, and turns it round
 * when mirrored.
 */
public class Camera
{
    private boolean initialized;
    private Vec3 position = Vec3.f_82478_;
    private final Vector3f forwards = new Vector3f(0, 0, 1);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    /** setup */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick)
    {
        this.initialized = true;
        this.position = entity.m_20299_(partialTick);
        float yaw = entity.m_5675_(partialTick) * 0.017453292F;
        float pitch = entity.m_5686_(partialTick) * 0.017453292F;
        this.forwards.set(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        this.up.set(-Math.sin(pitch) * Math.sin(yaw), Math.cos(pitch), Math.sin(pitch) * Math.cos(yaw));
        this.left.set(Math.cos(yaw), 0, Math.sin(yaw));
    }

    /** isInitialized */
    public boolean m_90593_()
    {
        return this.initialized;
    }

    /** getPosition */
    public Vec3 m_90583_()
    {
        return this.position;
    }

    /** getLookVector */
    public Vector3f m_253058_()
    {
        return this.forwards;
    }

    /** getUpVector */
    public Vector3f m_253028_()
    {
        return this.up;
    }

    /** getLeftVector */
    public Vector3f m_252775_()
    {
        return this.left;
    }
}
