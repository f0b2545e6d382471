/*
 * Editing a vehicle: a sneaking player with the wrench opens the edit menu on both sides and its
 * screen on the client; shift clicks put an engine of the vehicle's engine type into the engine
 * slot and a wheel into the wheel slot, which changes the vehicle's engine and wheels; other items
 * stay where they are, and a vehicle that cannot change wheels refuses a wheel.
 */
package com.mrcrayfish.vehicle.inventory.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.screen.EditVehicleScreen;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.item.EngineItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EditVehicleContainerTest
{
    /** Menu index of the hotbar's first slot: after the 2 vehicle slots and 27 main slots. */
    private static final int HOTBAR = 29;

    @Test
    void theWrenchOpensTheMenuWhoseSlotsChangeTheEngineAndWheels()
    {
        ServerPlayer player = TestHost.joinPlayer("Mechanic");
        EditVehicleContainer menu = openWithWrench(player, ModEntities.SPORTS_CAR.get());
        PoweredVehicleEntity car = menu.getVehicle();
        EditVehicleScreen screen = assertInstanceOf(EditVehicleScreen.class, Minecraft.m_91087_().f_91080_);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0F);

        Inventory inventory = player.m_150109_();
        inventory.m_6836_(0, new ItemStack(ModItems.STANDARD_WHEEL.get()));
        inventory.m_6836_(1, new ItemStack(ModItems.IRON_SMALL_ENGINE.get()));
        inventory.m_6836_(2, new ItemStack(ModItems.WRENCH.get()));
        menu.m_150399_(HOTBAR, 0, ClickType.QUICK_MOVE, player);
        menu.m_150399_(HOTBAR + 1, 0, ClickType.QUICK_MOVE, player);
        menu.m_150399_(HOTBAR + 2, 0, ClickType.QUICK_MOVE, player);
        assertEquals(ModItems.STANDARD_WHEEL.get(), car.getWheelStack().m_41720_());
        assertEquals(ModItems.IRON_SMALL_ENGINE.get(), car.getEngineStack().m_41720_());
        assertEquals(ModItems.WRENCH.get(), inventory.m_8020_(2).m_41720_());

        // An engine of another type is refused by the engine slot.
        assertFalse(menu.m_38853_(0).m_5857_(new ItemStack(new EngineItem(EngineType.NONE, EngineTier.IRON, new Item.Properties()))));

        // The spaceship's properties say it cannot change wheels: its wheel slot refuses the wheel,
        // which stays with the player.
        EditVehicleContainer shipMenu = openWithWrench(player, ModEntities.SPACESHIP.get());
        inventory.m_6836_(0, new ItemStack(ModItems.STANDARD_WHEEL.get()));
        shipMenu.m_150399_(HOTBAR, 0, ClickType.QUICK_MOVE, player);
        assertTrue(shipMenu.getVehicle().getWheelStack().m_41619_());
        assertEquals(ModItems.STANDARD_WHEEL.get(), inventory.m_8020_(0).m_41720_());
    }

    /** Spawns the vehicle on both sides with one id and has the sneaking player use the wrench on it. */
    private static EditVehicleContainer openWithWrench(ServerPlayer player, EntityType<? extends PoweredVehicleEntity> type)
    {
        ServerLevel level = player.m_284548_();
        PoweredVehicleEntity vehicle = type.m_20615_(level);
        level.m_7967_(vehicle);
        PoweredVehicleEntity clientVehicle = type.m_20615_(Minecraft.m_91087_().f_91073_);
        clientVehicle.m_20234_(vehicle.m_19879_());
        Minecraft.m_91087_().f_91073_.m_7967_(clientVehicle);

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WRENCH.get()));
        player.m_20260_(true);
        player.m_36157_(vehicle, InteractionHand.MAIN_HAND);
        EditVehicleContainer menu = (EditVehicleContainer) player.f_36096_;
        assertSame(vehicle, menu.getVehicle());
        assertSame(clientVehicle, ((EditVehicleContainer) Minecraft.m_91087_().f_91074_.f_36096_).getVehicle());
        return menu;
    }
}
