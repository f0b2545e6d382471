// Stand-in for Minecraft 1.12.2's Blocks: the vanilla blocks the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks
{
    public static final Block field_150350_a = register("air", new Block(Material.field_151579_a)
    {
        @Override
        public boolean func_149662_c(net.minecraft.block.state.IBlockState state)
        {
            return false;
        }
    });
    public static final Block field_150348_b = register("stone", new Block(Material.field_151576_e));
    public static final Block field_150349_c = register("grass", new Block(Material.field_151577_b));
    public static final Block field_150346_d = register("dirt", new Block(Material.field_151578_c));
    public static final Block field_150357_h = register("bedrock", new Block(Material.field_151576_e));
    public static final Block field_150354_m = register("sand", new Block(Material.field_151595_p));
    public static final Block field_150351_n = register("gravel", new Block(Material.field_151595_p));

    static Block register(String name, Block block)
    {
        block.setRegistryName("minecraft", name);
        block.func_149663_c(name);
        ForgeRegistries.BLOCKS.register(block);
        if(block.func_149688_o(block.func_176223_P()) != Material.field_151579_a)
            ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        return block;
    }
}
