// Stand-in for Minecraft 1.12.2's Vec3d: an immutable vector.
package net.minecraft.util.math;

public class Vec3d
{
    public static final Vec3d field_186680_a = new Vec3d(0, 0, 0);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3d(double x, double y, double z)
    {
        this.field_72450_a = x == -0.0D ? 0.0D : x;
        this.field_72448_b = y == -0.0D ? 0.0D : y;
        this.field_72449_c = z == -0.0D ? 0.0D : z;
    }

    public Vec3d func_72441_c(double x, double y, double z)
    {
        return new Vec3d(this.field_72450_a + x, this.field_72448_b + y, this.field_72449_c + z);
    }

    public Vec3d func_186678_a(double factor)
    {
        return new Vec3d(this.field_72450_a * factor, this.field_72448_b * factor, this.field_72449_c * factor);
    }

    /**
     * Uses exact double sine and cosine, whereas Minecraft takes float values from its lookup
     * table, so results can differ slightly.
     */
    public Vec3d func_178785_b(float yaw)
    {
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        return new Vec3d(this.field_72450_a * cos + this.field_72449_c * sin, this.field_72448_b, this.field_72449_c * cos - this.field_72450_a * sin);
    }

    @Override
    public String toString()
    {
        return "(" + this.field_72450_a + ", " + this.field_72448_b + ", " + this.field_72449_c + ")";
    }

    public Vec3d func_178788_d(Vec3d vec)
    {
        return this.func_72441_c(-vec.field_72450_a, -vec.field_72448_b, -vec.field_72449_c);
    }

    public Vec3d func_178787_e(Vec3d vec)
    {
        return this.func_72441_c(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    public double func_72430_b(Vec3d vec)
    {
        return this.field_72450_a * vec.field_72450_a + this.field_72448_b * vec.field_72448_b + this.field_72449_c * vec.field_72449_c;
    }

    public Vec3d func_72431_c(Vec3d vec)
    {
        return new Vec3d(this.field_72448_b * vec.field_72449_c - this.field_72449_c * vec.field_72448_b, this.field_72449_c * vec.field_72450_a - this.field_72450_a * vec.field_72449_c, this.field_72450_a * vec.field_72448_b - this.field_72448_b * vec.field_72450_a);
    }
}
