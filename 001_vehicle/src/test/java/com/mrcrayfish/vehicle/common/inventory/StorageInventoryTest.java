/*
 * Generic storage: an IStorage's inventory keeps its stacks through save and load, ignoring a
 * saved slot outside its size, and opens the storage's chest menu on both sides.
 */
package com.mrcrayfish.vehicle.common.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.inventory.container.StorageContainer;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkHooks;

import org.junit.jupiter.api.Test;

class StorageInventoryTest
{
    /** A storage of 18 slots, as a vehicle with a trunk would be. */
    private static class Trunk implements IStorage
    {
        /**
         * The inventory gets the storage as its owner and 18 slots, numbered 0 to 17.
         */
        private final StorageInventory inventory = new StorageInventory(this, 18);

        @Override
        public StorageInventory getInventory()
        {
            return this.inventory;
        }

        @Override
        public Component getStorageName()
        {
            return Component.m_237113_("Trunk");
        }
    }

    @Test
    void storageKeepsItsStacksAndOpensItsMenu()
    {
        ServerPlayer player = TestHost.clientPlayer();
        Trunk trunk = new Trunk();
        trunk.m_6836_(0, new ItemStack(Items.f_42416_, 7));
        // Filling the first and last slots checks both ends of the range through save and load.
        trunk.m_6836_(17, new ItemStack(ModItems.WRENCH.get()));
        ListTag saved = trunk.getInventory().m_7927_();
        CompoundTag outside = new CompoundTag();
        // Slot 20 lies outside 0 to 17, so load must skip this entry rather than fail or grow the
        // inventory.
        outside.m_128344_("Slot", (byte) 20);
        new ItemStack(Items.f_42403_).m_41739_(outside);
        saved.add(outside);

        Trunk loaded = new Trunk();
        // Slot 5 is filled before loading and must be empty afterwards, showing that load replaces
        // the old contents instead of merging with them.
        loaded.m_6836_(5, new ItemStack(Items.f_42403_));
        loaded.getInventory().m_7797_(saved);
        assertEquals(7, loaded.m_8020_(0).m_41613_());
        assertEquals(ModItems.WRENCH.get(), loaded.m_8020_(17).m_41720_());
        assertTrue(loaded.m_8020_(5).m_41619_());
        // Saving again gives only slots 0 and 17: the out-of-range entry is gone.
        assertEquals(2, loaded.getInventory().m_7927_().size());

        NetworkHooks.openScreen(player, loaded.getInventory(), buffer -> {});
        StorageContainer menu = (StorageContainer) player.f_36096_;
        assertSame(loaded, menu.m_38853_(0).f_40218_);
        // The menu's 54 slots are the storage's 18 plus the player's 36; the client gets a plain
        // chest menu of the same size, whose slot 0 on the server is backed by the loaded storage.
        assertEquals(18 + 36, menu.f_38839_.size());
        ChestMenu clientMenu = assertInstanceOf(ChestMenu.class, Minecraft.m_91087_().f_91074_.f_36096_);
        assertEquals(18 + 36, clientMenu.f_38839_.size());
    }
}
