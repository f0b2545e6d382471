/*
 * The creative tab: its title, its icon and the registered items in registration order; a filler
 * puts its own stacks in place of its item.
 */
package com.mrcrayfish.vehicle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.init.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/**
 * Each test starts the shared host and builds the tab's contents itself, so neither relies on the
 * other running first.
 */
class CreativeTabTest
{
    @Test
    void theTabListsTheItemsInRegistrationOrder()
    {
        TestHost.start();
        CreativeModeTab tab = VehicleMod.CREATIVE_TAB.get();
        // The tab's display list is only filled when its contents are built, so this call has to
        // come before any read of that list.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        // distinct keeps the first stack of each item, so an item shown as several stacks counts
        // once, and the order of first appearance must match the register's order.
        assertEquals(ModItems.REGISTER.getEntries().stream().map(RegistryObject::get).toList(), tab.m_260957_().stream().map(ItemStack::m_41720_).distinct().toList());
        assertEquals(ModItems.IRON_SMALL_ENGINE.get(), tab.m_40787_().m_41720_());
        assertEquals("Vehicle Restored", tab.m_40786_().getString());
    }

    @Test
    void theCratesFillTheTabWithOneCreativeCratePerVehicleTheyCarry()
    {
        TestHost.start();
        CreativeModeTab tab = VehicleMod.CREATIVE_TAB.get();
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        // Map.of gives no order, which does not matter here since each crate is checked on its
        // own.
        Map<RegistryObject<Item>, String> carried = Map.of(ModItems.MILITARY_CRATE, "vehicle_restored:tank", ModItems.CRYO_CRATE, "vehicle_restored:spaceship", ModItems.VEHICLE_CRATE, "vehicle_restored:sports_car");
        carried.forEach((crate, vehicle) ->
        {
            List<ItemStack> crates = tab.m_260957_().stream().filter(stack -> stack.m_150930_(crate.get())).toList();
            // Exactly one stack means each crate shows one creative crate for its vehicle and no
            // plain crate beside it.
            assertEquals(1, crates.size());
            CompoundTag data = crates.get(0).m_41737_("BlockEntityTag");
            assertEquals(vehicle, data.m_128461_("Vehicle"));
            assertTrue(data.m_128471_("Creative"));
        });
    }
}
