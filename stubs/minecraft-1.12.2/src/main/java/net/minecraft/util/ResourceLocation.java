// Stand-in for Minecraft 1.12.2's ResourceLocation: a namespace and a path.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation>
{
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String location)
    {
        int colon = location.indexOf(':');
        this.field_110626_a = colon > 0 ? location.substring(0, colon).toLowerCase() : "minecraft";
        this.field_110625_b = (colon >= 0 ? location.substring(colon + 1) : location).toLowerCase();
    }

    public ResourceLocation(String namespace, String path)
    {
        this.field_110626_a = namespace.toLowerCase();
        this.field_110625_b = path.toLowerCase();
    }

    public String func_110624_b()
    {
        return this.field_110626_a;
    }

    public String func_110623_a()
    {
        return this.field_110625_b;
    }

    @Override
    public String toString()
    {
        return this.field_110626_a + ":" + this.field_110625_b;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceLocation && o.toString().equals(this.toString());
    }

    @Override
    public int hashCode()
    {
        return this.toString().hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o)
    {
        // Compares the joined strings, so "a-b:y" sorts before "a:x", while Minecraft compares
        // namespaces first and puts "a:x" first.
        return this.toString().compareTo(o.toString());
    }
}
