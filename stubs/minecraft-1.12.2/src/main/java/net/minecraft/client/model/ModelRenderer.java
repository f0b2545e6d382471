// Stand-in for Minecraft 1.12.2's ModelRenderer: a model part's rotation and offset.
package net.minecraft.client.model;

public class ModelRenderer
{
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public float field_82907_q;
}
