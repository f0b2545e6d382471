/*
 * Base for a custom model that serves as both the unbaked and the baked model, building its quads
 * by baking other models on demand. bakeInfo stores the vertex format, texture getter and particle
 * name, and it must run before addQuads. addQuads uses the format and texture getter to bake a
 * sub-model under an x/y rotation and appends that model's quads for a given state, side and seed.
 * Subclasses implement quad retrieval, and the other overrides return fixed values or defaults.
 */
package com.mrcrayfish.vehicle.client.model;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelRotation;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.IModel;
import net.minecraftforge.common.model.IModelState;
import net.minecraftforge.common.model.TRSRTransformation;

public abstract class DelayedBaker implements IBakedModel, IModel
{
    protected VertexFormat format;
    protected Function<ResourceLocation, TextureAtlasSprite> textureGetter;
    protected String particle;

    protected void bakeInfo(VertexFormat format, Function<ResourceLocation, TextureAtlasSprite> textureGetter, ResourceLocation particle)
    {
        this.format = format;
        this.textureGetter = textureGetter;
        // Stored as a namespace:path string so the particle sprite can be fetched from the atlas
        // by name later.
        this.particle = particle.func_110624_b() + ":" + particle.func_110623_a();
    }

    protected void addQuads(List<BakedQuad> quads, IModel model, int yRotate, int xRotate, IBlockState state, EnumFacing side, long rand)
    {
        // The angles go to the rotation lookup as x then y, which is the reverse of this method's
        // parameter order.
        TRSRTransformation transform = TRSRTransformation.from(ModelRotation.func_177524_a(xRotate, yRotate));
        // The sub-model is baked again on every call, and nothing is cached.
        IBakedModel baked = model.bake(transform, this.format, this.textureGetter);
        quads.addAll(baked.func_188616_a(state, side, rand));
    }

    protected void addQuads(List<BakedQuad> quads, IModel model, IBlockState state, EnumFacing side, long rand)
    {
        this.addQuads(quads, model, 0, 0, state, side, rand);
    }

    @Override
    public Collection<ResourceLocation> getDependencies()
    {
        // No other models or textures need to load before this one.
        return ImmutableList.of();
    }

    @Override
    public IModelState getDefaultState()
    {
        return TRSRTransformation.identity();
    }

    @Override
    public boolean func_177555_b()
    {
        return true;
    }

    @Override
    public boolean func_177556_c()
    {
        return true;
    }

    @Override
    public boolean func_188618_c()
    {
        return false;
    }

    @Override
    public TextureAtlasSprite func_177554_e()
    {
        // Looked up on every call from the client's block texture atlas, using the name saved in
        // bakeInfo.
        return Minecraft.func_71410_x().func_147117_R().func_110572_b(this.particle);
    }

    @Override
    public ItemCameraTransforms func_177552_f()
    {
        return ItemCameraTransforms.field_178357_a;
    }

    @Override
    public ItemOverrideList func_188617_f()
    {
        return ItemOverrideList.field_188022_a;
    }
}
