// Stand-in for Minecraft 1.12.2's ModelBiped: arms and legs, posed straight (no swing) by setRotationAngles.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBiped extends ModelBase
{
    public ModelRenderer field_178723_h = new ModelRenderer();
    public ModelRenderer field_178724_i = new ModelRenderer();
    public ModelRenderer field_178721_j = new ModelRenderer();
    public ModelRenderer field_178722_k = new ModelRenderer();

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
    {
        for(ModelRenderer part : new ModelRenderer[] {this.field_178723_h, this.field_178724_i, this.field_178721_j, this.field_178722_k})
        {
            // Arguments are ignored; the public model derives limb angles from limb swing and the
            // other arguments.
            part.field_78795_f = 0.0F;
            part.field_78796_g = 0.0F;
            part.field_78808_h = 0.0F;
        }
    }
}
