/*
 * The fluid extractor's screen, as far as JEI's click area on it needs: the arrow between the
 * item and the tank opens the extractor's recipes.
 */
package com.mrcrayfish.vehicle.client.screen;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class FluidExtractorScreen extends AbstractContainerScreen<AbstractContainerMenu>
{
    protected FluidExtractorScreen(AbstractContainerMenu container, Inventory playerInventory, Component title)
    {
        super(container, playerInventory, title);
    }
}
