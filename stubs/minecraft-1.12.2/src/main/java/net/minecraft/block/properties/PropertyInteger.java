// Stand-in for Minecraft 1.12.2's PropertyInteger: an integer property (held as the state's metadata here).
package net.minecraft.block.properties;

public class PropertyInteger implements IProperty<Integer>
{
    private final String name;

    private PropertyInteger(String name)
    {
        this.name = name;
    }

    public static PropertyInteger func_177719_a(String name, int min, int max)
    {
        return new PropertyInteger(name);
    }
}
