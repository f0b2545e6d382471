// Stand-in for Minecraft 1.12.2's BakedQuad: only its tint index.
package net.minecraft.client.renderer.block.model;

public class BakedQuad
{
    protected final int field_178213_b;

    public BakedQuad(int tintIndex)
    {
        this.field_178213_b = tintIndex;
    }

    public boolean func_178212_b()
    {
        return this.field_178213_b != -1;
    }
}
