/*
 * The fluid mixer's screen, as far as JEI's click area on it needs: the arrow into the output tank
 * opens the mixer's recipes.
 */
package com.mrcrayfish.vehicle.client.screen;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class FluidMixerScreen extends AbstractContainerScreen<AbstractContainerMenu>
{
    protected FluidMixerScreen(AbstractContainerMenu container, Inventory playerInventory, Component title)
    {
        super(container, playerInventory, title);
    }
}
