// Stand-in for Minecraft 1.20.1's NumericTag: a number read as any primitive type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag
{
    /** getAsNumber */
    public abstract Number m_8103_();

    /** getAsLong */
    public long m_7046_()
    {
        return this.m_8103_().longValue();
    }

    /** getAsInt */
    public int m_7047_()
    {
        // Truncates toward zero, so a float or double of -1.5 gives -1; Minecraft's FloatTag and
        // DoubleTag floor it to -2.
        return this.m_8103_().intValue();
    }

    /** getAsShort */
    public short m_7053_()
    {
        return this.m_8103_().shortValue();
    }

    /** getAsByte */
    public byte m_7063_()
    {
        return this.m_8103_().byteValue();
    }

    /** getAsDouble */
    public double m_7061_()
    {
        return this.m_8103_().doubleValue();
    }

    /** getAsFloat */
    public float m_7057_()
    {
        return this.m_8103_().floatValue();
    }

    @Override
    public Tag m_6426_()
    {
        return this;
    }

    @Override
    public String m_7916_()
    {
        return this.m_8103_().toString();
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == this.getClass() && ((NumericTag) o).m_8103_().equals(this.m_8103_());
    }

    @Override
    public int hashCode()
    {
        return this.m_8103_().hashCode();
    }

    @Override
    public String toString()
    {
        return this.m_7916_();
    }
}
