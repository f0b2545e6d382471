// Stand-in for Minecraft 1.20.1's ItemRenderer: an item's model is the model manager's "<namespace>:item/<path>".
package net.minecraft.client.renderer.entity;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.util.RandomSource;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer
{
    /** getModel */
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed)
    {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return Minecraft.m_91087_().m_91304_().getModel(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
    }

    /** renderStatic: the item's model quads go to the buffer through the pose */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed)
    {
        if(stack.m_41619_())
            return;
        // Unlike the game, no item overrides, display transform, foil or per-item render type
        // apply here: the model's quads are drawn untinted with one fixed sheet type.
        VertexConsumer consumer = buffer.m_6299_(Sheets.m_110790_());
        for(BakedQuad quad : this.m_174264_(stack, level, null, seed).m_213637_(null, null, RandomSource.m_216335_(seed)))
            consumer.m_85987_(poseStack.m_85850_(), quad, 1F, 1F, 1F, light, overlay);
    }
}
