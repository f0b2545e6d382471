// Stand-in for Minecraft 1.20.1's Shapes: empty, full-block and box shapes, and their union.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public class Shapes
{
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.<double[]>of(new double[]{0, 0, 0, 1, 1, 1}));

    /** empty */
    public static VoxelShape m_83040_()
    {
        return EMPTY;
    }

    /** block */
    public static VoxelShape m_83144_()
    {
        return BLOCK;
    }

    /** box */
    public static VoxelShape m_83048_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        return new VoxelShape(List.<double[]>of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
    }

    /** or */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b)
    {
        List<double[]> boxes = new ArrayList<>(a.boxes());
        boxes.addAll(b.boxes());
        return new VoxelShape(boxes);
    }
}
