// Stand-in for Minecraft 1.20.1's RenderType: a named way of drawing.
package net.minecraft.client.renderer;

public class RenderType
{
    private final String name;

    protected RenderType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
