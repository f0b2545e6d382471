// Stand-in for Minecraft 1.20.1's VoxelShape: a union of boxes (min x, y, z, max x, y, z in block units).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape
{
    private final List<double[]> boxes;

    VoxelShape(List<double[]> boxes)
    {
        this.boxes = boxes;
    }

    /** isEmpty */
    public boolean m_83281_()
    {
        return this.boxes.isEmpty();
    }

    /** bounds */
    public AABB m_83215_()
    {
        if(this.boxes.isEmpty())
            throw new UnsupportedOperationException("No bounds for empty shape.");
        double[] bounds = this.boxes.get(0).clone();
        for(double[] box : this.boxes)
        {
            for(int i = 0; i < 3; i++)
            {
                bounds[i] = Math.min(bounds[i], box[i]);
                bounds[i + 3] = Math.max(bounds[i + 3], box[i + 3]);
            }
        }
        return new AABB(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
    }

    /** max: the highest end of its boxes along the axis */
    public double m_83297_(Direction.Axis axis)
    {
        return this.boxes.stream().mapToDouble(box -> box[axis.ordinal() + 3]).max().orElse(Double.NEGATIVE_INFINITY);
    }

    /** Stand-in only: the boxes of this shape. */
    public List<double[]> boxes()
    {
        return this.boxes;
    }

    /** optimize (the stand-in's boxes stay as they are) */
    public VoxelShape m_83296_()
    {
        return this;
    }
}
