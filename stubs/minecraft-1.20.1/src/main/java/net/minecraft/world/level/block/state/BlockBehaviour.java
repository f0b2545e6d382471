// Stand-in for Minecraft 1.20.1's BlockBehaviour: the block properties and the overridable state behaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour
{
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties)
    {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation)
    {
        return state;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror)
    {
        return state;
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        return Shapes.m_83144_();
    }

    public static class Properties
    {
        MapColor mapColor = MapColor.f_283808_;
        boolean hasCollision = true;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;

        /** of */
        public static Properties m_284310_()
        {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor color)
        {
            this.mapColor = color;
            return this;
        }

        /** noCollission */
        public Properties m_60910_()
        {
            this.hasCollision = false;
            return this;
        }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance)
        {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength)
        {
            return this.m_60913_(strength, strength);
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_()
        {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** noLootTable */
        public Properties m_222994_()
        {
            this.noLootTable = true;
            return this;
        }
    }
}
