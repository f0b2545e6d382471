/*
 * A plain screen for the edit-vehicle menu: a grey panel with a dark square behind each slot, the
 * title and the inventory label.
 */
package com.mrcrayfish.vehicle.client.screen;

import com.mrcrayfish.vehicle.inventory.container.EditVehicleContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * A screen drawn entirely with filled rectangles, so it needs no background texture; it sizes
 * itself from the container's slot layout.
 */
public class EditVehicleScreen extends AbstractContainerScreen<EditVehicleContainer>
{
    public EditVehicleScreen(EditVehicleContainer container, Inventory playerInventory, Component title)
    {
        super(container, playerInventory, title);
        // Height 184 with the inventory label 94 above the bottom, so 184 - 94 puts the label at y
        // 90 inside the panel.
        this.f_97727_ = 184;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Background first, then the slots and items, then the hovered item's tooltip last so it
        // sits on top of everything.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
    {
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFFC6C6C6);
        for(Slot slot : this.f_97732_.f_38839_)
        {
            // Slot items are 16 pixels square, so each backing square runs from one pixel before
            // the slot to 17 after it; a slot at (8, 18) gets a square from (7, 17) to (25, 35),
            // relative to the panel's corner.
            graphics.m_280509_(this.f_97735_ + slot.f_40220_ - 1, this.f_97736_ + slot.f_40221_ - 1, this.f_97735_ + slot.f_40220_ + 17, this.f_97736_ + slot.f_40221_ + 17, 0xFF8B8B8B);
        }
    }
}
