// Stand-in for Minecraft 1.12.2's NBTPrimitive: a numeric tag read as any number type.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase
{
    abstract Number value();

    public long func_150291_c() { return this.value().longValue(); }

    public int func_150287_d() { return this.value().intValue(); }

    public short func_150289_e() { return this.value().shortValue(); }

    public byte func_150290_f() { return this.value().byteValue(); }

    public double func_150286_g() { return this.value().doubleValue(); }

    public float func_150288_h() { return this.value().floatValue(); }

    @Override
    public String toString()
    {
        return this.value().toString();
    }
}
