/*
 * Checks StorageInventory through a small IStorage built fresh in each test, whose predicate
 * decides which stacks the inventory may hold, so nothing carries over between tests. The game is
 * started once beforehand so that items and blocks exist. The tests cover three things: filling
 * free room and handing back the overflow, refusal by the owner's predicate, and writing to NBT
 * and reading back, both directly and through InventoryUtil.
 */
package com.mrcrayfish.vehicle.common.inventory;

import com.mrcrayfish.vehicle.TestGame;
import com.mrcrayfish.vehicle.util.InventoryUtil;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

class StorageInventoryTest
{
    @BeforeAll
    static void start()
    {
        // Runs once for the class, before any ItemStack is built.
        TestGame.start();
    }

    /**
     * The anonymous owner passes itself as `this` to the inventory it holds, so the inventory's
     * owner and the IStorage the test talks to are the same object.
     */
    private static IStorage storage(int size, Predicate<ItemStack> accepts)
    {
        return new IStorage()
        {
            // Built with the requested size, so each test chooses its own slot count: 2, 3, 9 or
            // 270.
            private final StorageInventory inventory = new StorageInventory("Storage", false, size, this);

            @Override
            public StorageInventory getInventory()
            {
                return this.inventory;
            }

            @Override
            public boolean isStorageItem(ItemStack stack)
            {
                // Acceptance is the only behaviour that changes between tests; each test's lambda
                // decides it.
                return accepts.test(stack);
            }

            @Override
            public String func_70005_c_()
            {
                return "Storage";
            }

            @Override
            public boolean func_145818_k_()
            {
                return false;
            }

            @Override
            public ITextComponent func_145748_c_()
            {
                return new TextComponentString("Storage");
            }
        };
    }

    @Test
    void addItemStackStoresWhatFitsAndLeavesTheRestInTheCallersStack()
    {
        StorageInventory inventory = storage(2, stack -> true).getInventory();
        // Slot 0 starts with 60, so 4 of the 100 sticks fill it to the 64 the first assertion
        // expects. Then 64 go to slot 1, leaving 100 - 4 - 64 = 32 in the caller's stack, which
        // addItemStack shrinks in place.
        inventory.func_70299_a(0, new ItemStack(Items.field_151055_y, 60));
        ItemStack sticks = new ItemStack(Items.field_151055_y, 100);
        inventory.addItemStack(sticks);
        assertEquals(64, inventory.func_70301_a(0).func_190916_E());
        assertEquals(64, inventory.func_70301_a(1).func_190916_E());
        assertEquals(32, sticks.func_190916_E());

        inventory = storage(2, stack -> true).getInventory();
        // With 2 slots and 3 rods each slot ends at 1, so this item is expected to sit one to a
        // slot, and 1 of the 3 stays with the caller.
        ItemStack rods = new ItemStack(Items.field_151146_bM, 3);
        inventory.addItemStack(rods);
        assertEquals(1, inventory.func_70301_a(0).func_190916_E());
        assertEquals(1, inventory.func_70301_a(1).func_190916_E());
        assertEquals(1, rods.func_190916_E());
    }

    @Test
    void filterRefusesWhatTheOwnerRefuses()
    {
        // Only stacks whose item is an ItemBlock pass, so the sticks are refused and the dirt is
        // accepted.
        IStorage storage = storage(3, stack -> stack.func_77973_b() instanceof ItemBlock);
        ItemStack sticks = new ItemStack(Items.field_151055_y, 5);
        storage.getInventory().addItemStack(sticks);
        // A refused stack keeps its full count, and the storage stays empty.
        assertEquals(5, sticks.func_190916_E());
        assertTrue(storage.func_191420_l());
        // func_94041_b gives the same answer as the predicate: false for the sticks here, true for
        // the dirt below.
        assertFalse(storage.func_94041_b(0, sticks));

        ItemStack dirt = new ItemStack(Blocks.field_150346_d, 5);
        assertTrue(storage.func_94041_b(0, dirt));
        storage.getInventory().addItemStack(dirt);
        assertTrue(dirt.func_190926_b());
        assertEquals(5, storage.func_70301_a(0).func_190916_E());
    }

    @Test
    void contentsSurviveNbtRoundTrips()
    {
        // 270 slots, so slot 200 is in range.
        StorageInventory inventory = storage(270, stack -> true).getInventory();
        inventory.func_70299_a(0, new ItemStack(Items.field_151055_y, 10));
        inventory.func_70299_a(200, new ItemStack(Blocks.field_150346_d, 3));

        StorageInventory copy = storage(270, stack -> true).getInventory();
        // Slot 5 holds an item that the written data lacks, so reading must leave that slot empty
        // rather than keep the item.
        copy.func_70299_a(5, new ItemStack(Items.field_151055_y, 1));
        copy.readFromNBT(inventory.writeToNBT());
        assertEquals(10, copy.func_70301_a(0).func_190916_E());
        assertSame(Items.field_151055_y, copy.func_70301_a(0).func_77973_b());
        assertEquals(3, copy.func_70301_a(200).func_190916_E());
        assertTrue(copy.func_70301_a(5).func_190926_b());

        NBTTagCompound compound = new NBTTagCompound();
        InventoryUtil.writeInventoryToNBT(compound, "inventory", inventory);
        assertTrue(compound.func_150297_b("inventory", 9));
        // With only 9 slots, slot 0 is the only one of the two written entries that has a place,
        // and it is the only one checked.
        StorageInventory smaller = storage(9, stack -> true).getInventory();
        InventoryUtil.readInventoryFromNBT(compound, "inventory", smaller);
        assertEquals(10, smaller.func_70301_a(0).func_190916_E());
    }
}
