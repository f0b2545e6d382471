// Stand-in for Minecraft 1.20.1's DataSlot: one int of a menu, read from its ContainerData.
package net.minecraft.world.inventory;

public abstract class DataSlot
{
    /** forContainer */
    public static DataSlot m_39403_(ContainerData data, int index)
    {
        return new DataSlot()
        {
            @Override
            public int m_6501_()
            {
                return data.m_6413_(index);
            }

            @Override
            public void m_6422_(int value)
            {
                data.m_8050_(index, value);
            }
        };
    }

    /** get */
    public abstract int m_6501_();

    /** set */
    public abstract void m_6422_(int value);
}
