// Stand-in for Minecraft 1.12.2's ModelPlayer: the biped with its arm and leg wear copying the pose.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelPlayer extends ModelBiped
{
    public ModelRenderer field_178734_a = new ModelRenderer();
    public ModelRenderer field_178732_b = new ModelRenderer();
    public ModelRenderer field_178733_c = new ModelRenderer();
    public ModelRenderer field_178731_d = new ModelRenderer();

    /**
     * Arguments are ignored, so slim and default models match; the public one builds thinner arms
     * when asked.
     */
    public ModelPlayer(float modelSize, boolean smallArms) {}

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
    {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        func_178685_a(this.field_178724_i, this.field_178734_a);
        func_178685_a(this.field_178723_h, this.field_178732_b);
        func_178685_a(this.field_178722_k, this.field_178733_c);
        func_178685_a(this.field_178721_j, this.field_178731_d);
    }
}
