// Stand-in for Minecraft 1.12.2's BlockPos: an immutable block position.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos
{
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z)
    {
        this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    public int func_177958_n()
    {
        return this.x;
    }

    public int func_177956_o()
    {
        return this.y;
    }

    public int func_177952_p()
    {
        return this.z;
    }

    public BlockPos func_177982_a(int x, int y, int z)
    {
        return new BlockPos(this.func_177958_n() + x, this.func_177956_o() + y, this.func_177952_p() + z);
    }

    public BlockPos func_177984_a()
    {
        return this.func_177982_a(0, 1, 0);
    }

    public BlockPos func_177977_b()
    {
        return this.func_177982_a(0, -1, 0);
    }

    public BlockPos func_177972_a(EnumFacing facing)
    {
        return this.func_177982_a(facing.func_82601_c(), facing.func_96559_d(), facing.func_82599_e());
    }

    /**
     * Unlike Minecraft, where a plain BlockPos returns itself here, this always builds a new
     * BlockPos.
     */
    public BlockPos func_185334_h()
    {
        return new BlockPos(this.func_177958_n(), this.func_177956_o(), this.func_177952_p());
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof BlockPos))
            return false;
        BlockPos pos = (BlockPos) o;
        return pos.func_177958_n() == this.func_177958_n() && pos.func_177956_o() == this.func_177956_o() && pos.func_177952_p() == this.func_177952_p();
    }

    @Override
    public int hashCode()
    {
        return (this.func_177956_o() + this.func_177952_p() * 31) * 31 + this.func_177958_n();
    }

    @Override
    public String toString()
    {
        return "BlockPos{x=" + this.func_177958_n() + ", y=" + this.func_177956_o() + ", z=" + this.func_177952_p() + "}";
    }

    public static class PooledMutableBlockPos extends BlockPos
    {
        private int mutableX;
        private int mutableY;
        private int mutableZ;

        private PooledMutableBlockPos()
        {
            super(0, 0, 0);
        }

        /**
         * Minecraft takes a free position from a shared pool when one exists; this stub always
         * makes a new one.
         */
        public static PooledMutableBlockPos func_185346_s()
        {
            return new PooledMutableBlockPos();
        }

        public PooledMutableBlockPos func_181079_c(int x, int y, int z)
        {
            this.mutableX = x;
            this.mutableY = y;
            this.mutableZ = z;
            return this;
        }

        /**
         * Release does nothing in this stub, whereas Minecraft puts the position back into its
         * pool.
         */
        public void func_185344_t() {}

        @Override
        public int func_177958_n()
        {
            return this.mutableX;
        }

        @Override
        public int func_177956_o()
        {
            return this.mutableY;
        }

        @Override
        public int func_177952_p()
        {
            return this.mutableZ;
        }
    }
}
