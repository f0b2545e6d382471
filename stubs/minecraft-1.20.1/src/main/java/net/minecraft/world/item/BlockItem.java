// Stand-in for Minecraft 1.20.1's BlockItem: the item of a block; its tooltip and name come from the block; placing loads its BlockEntityTag.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item
{
    private final Block block;

    public BlockItem(Block block, Item.Properties properties)
    {
        super(properties);
        this.block = block;
        Item.f_41373_.put(block, this);
    }

    /** getBlock */
    public Block m_40614_()
    {
        return this.block;
    }

    @Override
    public String m_5524_()
    {
        return this.block.m_7705_();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        this.block.m_5871_(stack, level, tooltip, flag);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context)
    {
        return this.m_40576_(new BlockPlaceContext(context));
    }

    /** place: the block's placement state is set, told who placed it, and one item is used up (not in creative) */
    public InteractionResult m_40576_(BlockPlaceContext context)
    {
        if(!context.m_7059_())
            return InteractionResult.FAIL;
        BlockState state = this.block.m_5573_(context);
        if(state == null || !state.m_60710_(context.m_43725_(), context.m_8083_()))
            return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if(!level.m_7731_(pos, state, 11))
            return InteractionResult.FAIL;
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        BlockState placed = level.m_8055_(pos);
        if(placed.m_60713_(this.block))
        {
            // updateCustomBlockEntityTag: on the server the item's BlockEntityTag is merged into the new block entity's data
            CompoundTag data = stack.m_41737_("BlockEntityTag");
            BlockEntity blockEntity = level.m_7702_(pos);
            if(data != null && blockEntity != null && !level.m_5776_())
                blockEntity.m_142466_(blockEntity.m_187482_().m_128391_(data));
            this.block.m_6402_(level, pos, placed, player, stack);
        }
        if(player == null || !player.m_7500_())
            stack.m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
