/*
 * The workstation's screen: its background with the dye, engine and wheel slots beside the
 * player's inventory; the slots and clicks are the container screen's.
 */
package com.mrcrayfish.vehicle.client.screen;

import com.mrcrayfish.vehicle.inventory.container.WorkstationContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class WorkstationScreen extends AbstractContainerScreen<WorkstationContainer>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("vehicle_restored", "textures/gui/workstation.png");

    public WorkstationScreen(WorkstationContainer container, Inventory playerInventory, Component title)
    {
        super(container, playerInventory, title);
        this.f_97726_ = 256;
        this.f_97727_ = 184;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
    {
        graphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, 256, 256);
    }
}
