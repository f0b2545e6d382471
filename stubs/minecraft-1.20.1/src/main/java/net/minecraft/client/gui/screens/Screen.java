// Stand-in for Minecraft 1.20.1's Screen: title, size, the client it is opened on, and the modifier key checks.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Mouse events never reach the added widgets and render draws nothing, whereas Minecraft's Screen
 * passes clicks, drags, releases and scrolls to its children and draws each renderable.
 */
public class Screen
{
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width, height */
    public int f_96543_, f_96544_;

    protected Screen(Component title)
    {
        this.f_96539_ = title;
    }

    /** init */
    public final void m_6575_(Minecraft minecraft, int width, int height)
    {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        // A second init leaves the earlier widgets in renderables, so the new ones are appended
        // after them, unlike Minecraft, which clears its widgets before rebuilding.
        this.m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {}

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // Returns false without asking any widget, whereas Minecraft offers the click to each
        // child in turn.
        return false;
    }

    /** The widgets added, in order. */
    public final java.util.List<Object> renderables = new java.util.ArrayList<>();

    /** addRenderableWidget */
    protected <T> T m_142416_(T widget)
    {
        this.renderables.add(widget);
        return widget;
    }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY)
    {
        return false;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta)
    {
        return false;
    }

    /** hasShiftDown */
    public static boolean m_96638_()
    {
        return isDown(InputConstants.KEY_LSHIFT) || isDown(InputConstants.KEY_RSHIFT);
    }

    /** hasControlDown */
    public static boolean m_96637_()
    {
        return isDown(InputConstants.KEY_LCONTROL) || isDown(InputConstants.KEY_RCONTROL);
    }

    /** hasAltDown */
    public static boolean m_96639_()
    {
        return isDown(InputConstants.KEY_LALT) || isDown(InputConstants.KEY_RALT);
    }

    private static boolean isDown(int key)
    {
        return InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), key);
    }
}
