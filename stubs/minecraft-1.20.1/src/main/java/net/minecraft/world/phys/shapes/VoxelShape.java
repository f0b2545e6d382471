// Stand-in for Minecraft 1.20.1's VoxelShape: a union of boxes (min x, y, z, max x, y, z in block units).
package net.minecraft.world.phys.shapes;

import java.util.List;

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
