// Stand-in for Minecraft 1.20.1's OptionInstance: a setting's value.
package net.minecraft.client;

public class OptionInstance<T>
{
    private final T value;

    public OptionInstance(T value)
    {
        this.value = value;
    }

    /** get */
    public T m_231551_()
    {
        return this.value;
    }
}
