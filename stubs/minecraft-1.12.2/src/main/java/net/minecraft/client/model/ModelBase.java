// Stand-in for Minecraft 1.12.2's ModelBase: posing and copying part angles.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public abstract class ModelBase
{
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {}

    public static void func_178685_a(ModelRenderer source, ModelRenderer dest)
    {
        // Angles only; the public method also copies the rotation point.
        dest.field_78795_f = source.field_78795_f;
        dest.field_78796_g = source.field_78796_g;
        dest.field_78808_h = source.field_78808_h;
    }
}
