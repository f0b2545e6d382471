// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the project names, registered as vanilla's bootstrap does.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks
{
    /** AIR */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_());
    /** STONE */
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F));

    static
    {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("stone"), f_50069_);
    }
}
