// Stand-in for Forge 1.12.2's Capability: a named key for what an object exposes.
package net.minecraftforge.common.capabilities;

public class Capability<T>
{
    private final String name;

    public Capability(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    @SuppressWarnings("unchecked")
    public <R> R cast(T instance)
    {
        return (R) instance;
    }
}
