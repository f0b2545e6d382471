/*
 * Builds the storage screen for the entity whose id arrives in x. The server side makes the slot
 * container. The client side makes the same container and wraps it in the storage screen, so both
 * sides lay out matching slots.
 */
package com.mrcrayfish.vehicle.common;

import com.mrcrayfish.vehicle.client.gui.GuiStorage;
import com.mrcrayfish.vehicle.common.container.ContainerStorage;
import com.mrcrayfish.vehicle.common.inventory.IStorage;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * Opens the storage of the entity whose id is passed as x.
 */
public class GuiHandler implements IGuiHandler
{
    public static final int STORAGE = 0;

    @Nullable
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        // The entity is looked up by id first. If the id is not STORAGE, or the entity is missing
        // or is not an IStorage, null is returned.
        Entity entity = world.func_73045_a(x);
        if(id == STORAGE && entity instanceof IStorage)
        {
            return new ContainerStorage(player.field_71071_by, ((IStorage) entity).getInventory(), player);
        }
        return null;
    }

    @Nullable
    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        // Reuses the server-side builder so both sides get the same slots; a null container gives
        // a null screen.
        ContainerStorage container = (ContainerStorage) this.getServerGuiElement(id, player, world, x, y, z);
        return container != null ? new GuiStorage(container) : null;
    }
}
