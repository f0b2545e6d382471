// Stand-in for Minecraft 1.20.1's ClipContext: the segment of a block ray trace.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext
{
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity)
    {
        this.from = from;
        this.to = to;
    }

    /** getFrom */
    public Vec3 m_45702_()
    {
        return this.from;
    }

    /** getTo */
    public Vec3 m_45693_()
    {
        return this.to;
    }

    public enum Block
    {
        COLLIDER, OUTLINE, VISUAL
    }

    public enum Fluid
    {
        NONE, SOURCE_ONLY, ANY
    }
}
