// Stand-in for Minecraft 1.20.1's Shapes: empty, full-block and box shapes, and their union.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Shapes here are box lists: union appends without merging, and box skips Minecraft's check that
 * each min is at most its max.
 */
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

    /** create */
    public static VoxelShape m_83064_(AABB box)
    {
        return m_83048_(box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_);
    }

    /** or */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b)
    {
        List<double[]> boxes = new ArrayList<>(a.boxes());
        boxes.addAll(b.boxes());
        return new VoxelShape(boxes);
    }
}
