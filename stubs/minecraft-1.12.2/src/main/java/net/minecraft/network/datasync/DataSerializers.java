// Stand-in for Minecraft 1.12.2's DataSerializers: the value types the mod syncs.
package net.minecraft.network.datasync;

public class DataSerializers
{
    public static final DataSerializer<Integer> field_187192_b = value -> value;
    public static final DataSerializer<Float> field_187193_c = value -> value;
    public static final DataSerializer<String> field_187194_d = value -> value;
    public static final DataSerializer<Boolean> field_187198_h = value -> value;
}
