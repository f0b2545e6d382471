/*
 * Draws a vehicle storage's container screen without textures. Its size follows the container's
 * rows and columns; the background is one grey panel with a darker square under each slot, and the
 * foreground writes the storage's display name in the top left corner.
 */
package com.mrcrayfish.vehicle.client.gui;

import com.mrcrayfish.vehicle.common.container.ContainerStorage;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

/**
 * The screen of a vehicle's storage, drawn as plain panels: the storage's name above its slots
 * and the player's inventory below.
 */
public class GuiStorage extends GuiContainer
{
    private final ContainerStorage container;

    public GuiStorage(ContainerStorage container)
    {
        super(container);
        this.container = container;
        // Each column takes 18 pixels plus 16 of margin, so 9 columns give 178.
        this.field_146999_f = 16 + container.getColumns() * 18;
        // Each row takes 18 pixels plus 114 for the title and player inventory, so 3 rows give
        // 168.
        this.field_147000_g = 114 + container.getRows() * 18;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        this.field_146289_q.func_78276_b(this.container.getStorage().func_145748_c_().func_150260_c(), 8, 6, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        Gui.func_73734_a(this.field_147003_i, this.field_147009_r, this.field_147003_i + this.field_146999_f, this.field_147009_r + this.field_147000_g, 0xFFC6C6C6);
        for(Slot slot : this.container.field_75151_b)
        {
            int x = this.field_147003_i + slot.field_75223_e;
            int y = this.field_147009_r + slot.field_75221_f;
            // The square runs one pixel past the slot on each side, 18 across, framing its
            // 16-pixel item.
            Gui.func_73734_a(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
        }
    }
}
