/*
 * The creative tab: its title, its icon and the registered items in registration order.
 */
package com.mrcrayfish.vehicle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mrcrayfish.vehicle.init.ModItems;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class CreativeTabTest
{
    @Test
    void theTabListsTheItemsInRegistrationOrder()
    {
        TestHost.start();
        CreativeModeTab tab = VehicleMod.CREATIVE_TAB.get();
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(ModItems.REGISTER.getEntries().stream().map(RegistryObject::get).toList(), tab.m_260957_().stream().map(ItemStack::m_41720_).toList());
        assertEquals(ModItems.IRON_SMALL_ENGINE.get(), tab.m_40787_().m_41720_());
        assertEquals("Vehicle Restored", tab.m_40786_().getString());
    }
}
