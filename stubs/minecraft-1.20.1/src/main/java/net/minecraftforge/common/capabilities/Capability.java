// Stand-in for Forge 47's Capability: a named key compared by identity.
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
}
