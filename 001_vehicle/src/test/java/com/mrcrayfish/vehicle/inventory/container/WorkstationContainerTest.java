/*
 * The workstation: placed from its item and used, it opens its menu on both sides; the dye, engine
 * and wheel each go only into their own slot, one at a time, by shift-click; the menu stays open
 * near the block and closes once the player walks away.
 */
package com.mrcrayfish.vehicle.inventory.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.screen.WorkstationScreen;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.tileentity.WorkstationTileEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WorkstationContainerTest
{
    /** Menu index of the hotbar's first slot: after the 3 workstation slots and 27 main slots. */
    private static final int HOTBAR = 30;

    @Test
    void partsGoIntoTheirOwnSlotsOneAtATimeWhileThePlayerIsNear()
    {
        ServerPlayer player = TestHost.clientPlayer();
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(40, 64, 40);
        TestHost.useItemAt(player, pos, new ItemStack(ModItems.WORKSTATION.get()));
        WorkstationTileEntity workstation = (WorkstationTileEntity) level.m_7702_(pos);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
        WorkstationContainer menu = (WorkstationContainer) player.f_36096_;
        assertSame(workstation, menu.getTileEntity());
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(pos), ((WorkstationContainer) Minecraft.m_91087_().f_91074_.f_36096_).getTileEntity());
        assertInstanceOf(WorkstationScreen.class, Minecraft.m_91087_().f_91080_);

        Inventory inventory = player.m_150109_();
        inventory.m_6836_(0, new ItemStack(DyeItem.m_41082_(DyeColor.RED), 5));
        inventory.m_6836_(1, new ItemStack(ModItems.IRON_SMALL_ENGINE.get()));
        inventory.m_6836_(2, new ItemStack(ModItems.IRON_SMALL_ENGINE.get()));
        inventory.m_6836_(3, new ItemStack(ModItems.STANDARD_WHEEL.get()));
        inventory.m_6836_(4, new ItemStack(Items.f_42416_, 3));
        for(int i = 0; i < 5; i++)
            menu.m_7648_(player, HOTBAR + i);
        assertEquals(1, workstation.m_8020_(0).m_41613_());
        assertEquals(4, inventory.m_8020_(0).m_41613_());
        assertEquals(ModItems.IRON_SMALL_ENGINE.get(), workstation.m_8020_(1).m_41720_());
        assertEquals(ModItems.IRON_SMALL_ENGINE.get(), inventory.m_8020_(2).m_41720_());
        assertEquals(ModItems.STANDARD_WHEEL.get(), workstation.m_8020_(2).m_41720_());
        // Other items move from the hotbar to the main rows.
        assertEquals(Items.f_42416_, inventory.m_8020_(9).m_41720_());
        // A slot refuses the other parts.
        assertFalse(menu.m_38853_(1).m_5857_(new ItemStack(ModItems.STANDARD_WHEEL.get())));
        assertFalse(menu.m_38853_(2).m_5857_(inventory.m_8020_(0)));

        // The parts are kept through save and load.
        WorkstationTileEntity loaded = new WorkstationTileEntity(pos, level.m_8055_(pos));
        loaded.m_142466_(workstation.m_187482_());
        assertEquals(List.of(DyeItem.m_41082_(DyeColor.RED), ModItems.IRON_SMALL_ENGINE.get(), ModItems.STANDARD_WHEEL.get()), loaded.getInventory().stream().map(ItemStack::m_41720_).toList());

        // Shift-clicking a part back returns it to the player.
        menu.m_7648_(player, 2);
        assertTrue(workstation.m_8020_(2).m_41619_());

        level.m_8793_(() -> true);
        assertSame(menu, player.f_36096_);
        player.m_6034_(pos.m_123341_() + 20, pos.m_123342_(), pos.m_123343_());
        level.m_8793_(() -> true);
        assertNull(player.f_36096_);
    }
}
