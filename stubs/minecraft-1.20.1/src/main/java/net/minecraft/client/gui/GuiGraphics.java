// Stand-in for Minecraft 1.20.1's GuiGraphics: a pose stack; blits, fills, text and tooltips draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Blits, fills, outlines, tooltips and items draw nothing, and the scissor calls keep no stack,
 * unlike Minecraft, which draws each one.
 */
public class GuiGraphics
{
    private final PoseStack pose = new PoseStack();
    private final BufferBuilder buffer = new BufferBuilder(256);

    /** pose */
    public PoseStack m_280168_()
    {
        return this.pose;
    }

    /** bufferSource: every render type draws into one builder */
    public MultiBufferSource m_280091_()
    {
        // All render types share the single builder, whereas Minecraft gives each batched type its
        // own buffer and draws it on flush.
        return renderType -> this.buffer;
    }

    /** flush */
    public void m_280262_() {}

    /** drawManaged */
    public void m_286007_(Runnable drawer)
    {
        drawer.run();
    }

    /** blit */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {}

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    /** fill */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow)
    {
        return x + font.m_92895_(text);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow)
    {
        return x + font.m_92852_(text);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {}

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow)
    {
        return x + font.m_92724_(text);
    }

    /** renderComponentTooltip */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {}

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {}

    /** renderOutline */
    public void m_280637_(int x, int y, int width, int height, int color) {}

    /** enableScissor */
    public void m_280588_(int minX, int minY, int maxX, int maxY) {}

    /** disableScissor */
    public void m_280618_() {}
}
