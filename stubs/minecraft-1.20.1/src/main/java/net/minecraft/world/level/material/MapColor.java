// Stand-in for Minecraft 1.20.1's MapColor: the map colours the project names.
package net.minecraft.world.level.material;

public class MapColor
{
    /** NONE */
    public static final MapColor f_283808_ = new MapColor(0, 0);
    /** METAL */
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
    /** COLOR_PURPLE */
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);
    /** COLOR_GRAY */
    public static final MapColor f_283825_ = new MapColor(21, 0x4C4C4C);
    /** STONE */
    public static final MapColor f_283947_ = new MapColor(11, 0x707070);
    /** the cryo crate's map colour */
    public static final MapColor f_283811_ = new MapColor(23, 0x6699D8);
    /** COLOR_GREEN */
    public static final MapColor f_283784_ = new MapColor(27, 0x667F33);
    /** WATER */
    public static final MapColor f_283864_ = new MapColor(12, 0x4040FF);

    public final int f_283805_;
    public final int f_283871_;

    private MapColor(int id, int color)
    {
        this.f_283805_ = id;
        this.f_283871_ = color;
    }
}
