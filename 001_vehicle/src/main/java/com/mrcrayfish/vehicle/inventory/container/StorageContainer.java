/*
 * The default menu of an IStorage: a chest menu with one row of nine slots per nine slots of the
 * storage (up to six rows), over the player's inventory, so the vanilla chest screen shows it.
 */
package com.mrcrayfish.vehicle.inventory.container;

import com.mrcrayfish.vehicle.common.inventory.IStorage;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class StorageContainer extends ChestMenu
{
    private static final MenuType<?>[] TYPES = {MenuType.f_39957_, MenuType.f_39958_, MenuType.f_39959_, MenuType.f_39960_, MenuType.f_39961_, MenuType.f_39962_};

    public StorageContainer(int windowId, Inventory playerInventory, IStorage storage, Player player)
    {
        super(TYPES[storage.m_6643_() / 9 - 1], windowId, playerInventory, storage, storage.m_6643_() / 9);
    }
}
