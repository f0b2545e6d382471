// Stand-in for Minecraft 1.20.1's Button: a message, bounds, an active flag and the action run when it is pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Holds only a message, bounds, an active flag and an action, without the visibility, tooltip and
 * drawing of Minecraft's widget.
 */
public class Button
{
    private Component message;
    /** active */
    public boolean f_93623_ = true;
    public final int x, y, width, height;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height)
    {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress)
    {
        return new Builder(message, onPress);
    }

    /** setMessage */
    public void m_93666_(Component message)
    {
        this.message = message;
    }

    /** getMessage */
    public Component m_6035_()
    {
        return this.message;
    }

    /** onPress: only an active button acts */
    public void m_5691_()
    {
        // Minecraft's onPress always runs the action and tests the active flag in its click and
        // key handlers instead.
        if(this.f_93623_)
            this.onPress.m_93750_(this);
    }

    public interface OnPress
    {
        /** onPress */
        void m_93750_(Button button);
    }

    public static class Builder
    {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress)
        {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_()
        {
            return new Button(this.message, this.onPress, this.x, this.y, this.width, this.height);
        }
    }
}
