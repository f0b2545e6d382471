// Stand-in for Minecraft 1.20.1's ItemRenderer: an item's model is the model manager's "<namespace>:item/<path>".
package net.minecraft.client.renderer.entity;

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
}
