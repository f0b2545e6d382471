// Stand-in for Minecraft 1.20.1's ClientTooltipComponent: a drawn part of a tooltip, made from an item's tooltip data through Forge's registered factories.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;

public interface ClientTooltipComponent
{
    /** create */
    static ClientTooltipComponent m_169950_(TooltipComponent component)
    {
        return ClientTooltipComponentManager.createClientTooltipComponent(component);
    }

    /** getHeight */
    int m_142103_();

    /** getWidth */
    int m_142069_(Font font);

    /** renderImage */
    default void m_183452_(Font font, int x, int y, GuiGraphics graphics) {}
}
