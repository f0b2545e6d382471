/*
 * Info tooltips: with shift the wrapped .info text, otherwise the yellow hint; the armour plate's
 * points and the ammo rounds.
 */
package com.mrcrayfish.vehicle.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.block.ObjectBlock;
import com.mrcrayfish.vehicle.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The shift key is global input state. One test holds it down, and the other test needs it
 * released to see the hint.
 */
class TooltipTest
{
    @AfterEach
    void releaseShift()
    {
        // Releasing after each test keeps the hint checks from seeing shift held, whatever order
        // JUnit runs the tests in.
        InputConstants.press(InputConstants.KEY_LSHIFT, false);
    }

    private static List<Component> tooltip(ItemStack stack)
    {
        List<Component> lines = stack.m_41651_(null, TooltipFlag.NORMAL);
        return lines.subList(1, lines.size());
    }

    @Test
    void shiftShowsTheWrappedInfoOtherwiseTheYellowHint()
    {
        TestHost.start();
        ObjectBlock block = new ObjectBlock(BlockBehaviour.Properties.m_284310_());
        List<Component> blockLines = new ArrayList<>();
        // The block's lines are gathered by calling its tooltip method directly with an empty
        // stack and collected into a list, so they can be checked alongside the three items.
        block.m_5871_(ItemStack.f_41583_, null, blockLines, TooltipFlag.NORMAL);
        for(List<Component> hint : List.of(tooltip(new ItemStack(ModItems.WRENCH.get())), tooltip(new ItemStack(ModItems.HAMMER.get())), tooltip(new ItemStack(ModItems.KEY.get())), blockLines))
        {
            assertEquals(1, hint.size());
            assertEquals("Hold [Shift] for info", hint.get(0).getString());
            assertEquals(ChatFormatting.YELLOW, hint.get(0).m_7383_().getColor());
        }

        InputConstants.press(InputConstants.KEY_LSHIFT, true);
        List<String> info = tooltip(new ItemStack(ModItems.HAMMER.get())).stream().map(Component::getString).toList();
        assertTrue(info.size() > 1, info.toString());
        // Each wrapped line must fit within 150 width by the client font. Joining the lines with
        // single spaces must give back the whole translated .info text, so wrapping only breaks at
        // spaces.
        info.forEach(line -> assertTrue(Minecraft.m_91087_().f_91062_.m_92895_(line) <= 150, line));
        assertEquals(Language.m_128107_().m_6834_("item.vehicle_restored.hammer.info"), String.join(" ", info));
    }

    @Test
    void armourPlatePointsAndAmmoRounds()
    {
        TestHost.start();
        ItemStack plate = new ItemStack(ModItems.ARMOR_PLATE.get());
        plate.m_41721_(30);
        // A damage of 30 shows as 70/100, so the points shown are 100 minus the damage.
        assertEquals("Armor: 70/100", tooltip(plate).get(0).getString());
        assertEquals(List.of("Rounds: 1", "Rounds: 4", "Rounds: 100"), List.of(ModItems.TANK_SHELL, ModItems.LIGHT_SHELL_PACK, ModItems.BULLET_BELT).stream().map(item -> tooltip(new ItemStack(item.get())).get(0).getString()).toList());
    }
}
