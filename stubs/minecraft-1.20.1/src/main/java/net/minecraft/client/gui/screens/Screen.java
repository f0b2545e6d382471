// Stand-in for Minecraft 1.20.1's Screen: the modifier key checks.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

public class Screen
{
    /** hasShiftDown */
    public static boolean m_96638_()
    {
        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        return InputConstants.m_84830_(window, InputConstants.KEY_LSHIFT) || InputConstants.m_84830_(window, InputConstants.KEY_RSHIFT);
    }
}
