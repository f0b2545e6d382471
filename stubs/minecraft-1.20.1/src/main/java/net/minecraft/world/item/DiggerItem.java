// Stand-in for Minecraft 1.20.1's DiggerItem: a tool that harvests the blocks of its tag.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem
{
    private final TagKey<Block> blocks;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties)
    {
        super(tier, properties);
        this.blocks = blocks;
    }

    @Override
    public boolean m_8096_(BlockState state)
    {
        return state.m_204336_(this.blocks);
    }
}
