// Stand-in for Minecraft 1.12.2's Material: the material flags blocks are checked by.
package net.minecraft.block.material;

public class Material
{
    public static final Material field_151579_a = new Material(false, false, true, false);
    public static final Material field_151577_b = new Material(true, false, false, true);
    public static final Material field_151578_c = new Material(true, false, false, true);
    public static final Material field_151575_d = new Material(true, false, false, true);
    public static final Material field_151576_e = new Material(true, false, false, true);
    public static final Material field_151586_h = new Material(false, true, true, false);
    public static final Material field_151587_i = new Material(false, true, true, false);
    public static final Material field_151584_j = new Material(true, false, false, false);
    public static final Material field_151585_k = new Material(false, false, false, false);
    public static final Material field_151582_l = new Material(false, false, true, false);
    public static final Material field_151595_p = new Material(true, false, false, true);
    public static final Material field_151573_f = new Material(true, false, false, true);

    private final boolean solid;
    private final boolean liquid;
    private final boolean replaceable;
    private final boolean opaque;

    /**
     * Materials here hold just four fixed flags, and only these constants exist; the public class
     * has a public constructor taking a map colour, and more properties.
     */
    private Material(boolean solid, boolean liquid, boolean replaceable, boolean opaque)
    {
        this.solid = solid;
        this.liquid = liquid;
        this.replaceable = replaceable;
        this.opaque = opaque;
    }

    public boolean func_76224_d()
    {
        return this.liquid;
    }

    public boolean func_76220_a()
    {
        return this.solid;
    }

    public boolean func_76222_j()
    {
        return this.replaceable;
    }

    public boolean func_76218_k()
    {
        return this.opaque;
    }
}
