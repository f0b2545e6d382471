/*
 * Supplies the base block for the vehicle blocks here: a createTicker helper that returns a ticker
 * only for a matching block entity type, and a tooltip that shows wrapped info text or a yellow
 * help line depending on a Screen check.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.util.RenderUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ObjectBlock extends Block
{
    public ObjectBlock(BlockBehaviour.Properties properties)
    {
        super(properties);
    }

    @Nullable
    public static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTicker(BlockEntityType<A> actual, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker)
    {
        // Compares the type objects by identity; on a match the unchecked cast holds because both
        // are the same type, and any other type gets null, so no ticker runs for it.
        return expected == actual ? (BlockEntityTicker<A>) ticker : null;
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter reader, List<Component> list, TooltipFlag flag)
    {
        // When Screen.m_96638_() is true, the block's key plus '.info' is wrapped by
        // RenderUtil.lines at width 150; otherwise a single yellow hint line is added.
        if(Screen.m_96638_())
        {
            list.addAll(RenderUtil.lines(Component.m_237115_(this.m_7705_() + ".info"), 150));
        }
        else
        {
            list.add(Component.m_237115_("vehicle_restored.info_help").m_130940_(ChatFormatting.YELLOW));
        }
    }
}
