// Stand-in for Minecraft 1.12.2's Blocks: the vanilla blocks the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockLiquid;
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
    public static final Block field_150355_j = register("water", new BlockLiquid(Material.field_151586_h));
    public static final Block field_150329_H = register("tallgrass", new BlockBush(Material.field_151582_l));
    public static final Block field_150330_I = register("deadbush", new BlockBush(Material.field_151582_l));
    public static final Block field_150398_cm = register("double_plant", new BlockBush(Material.field_151582_l));
    public static final Block field_150327_N = register("yellow_flower", new BlockBush(Material.field_151585_k));
    public static final Block field_150328_O = register("red_flower", new BlockBush(Material.field_151585_k));
    public static final Block field_150338_P = register("brown_mushroom", new BlockBush(Material.field_151585_k));
    public static final Block field_150337_Q = register("red_mushroom", new BlockBush(Material.field_151585_k));
    public static final Block field_150345_g = register("sapling", new BlockBush(Material.field_151585_k));
    public static final Block field_150436_aH = register("reeds", new Block(Material.field_151585_k));
    public static final Block field_150395_bd = register("vine", new Block(Material.field_151582_l));
    /**
     * Snow layers get the vine material in this stub; in Minecraft they use the snow material.
     */
    public static final Block field_150431_aC = register("snow_layer", new Block(Material.field_151582_l));
    public static final Block field_150391_bh = register("mycelium", new Block(Material.field_151577_b));
    public static final Block field_185774_da = register("grass_path", new Block(Material.field_151577_b));
    public static final Block field_150458_ak = register("farmland", new Block(Material.field_151578_c));
    public static final Block field_150425_aM = register("soul_sand", new Block(Material.field_151595_p));
    /**
     * Clay gets the ground material in this stub; Minecraft gives it the clay material.
     */
    public static final Block field_150435_aG = register("clay", new Block(Material.field_151578_c));

    static Block register(String name, Block block)
    {
        block.setRegistryName("minecraft", name);
        block.func_149663_c(name);
        ForgeRegistries.BLOCKS.register(block);
        // Every block other than air gets a plain ItemBlock under its own name here, water
        // included, which has no item in Minecraft, and reeds, whose item in Minecraft is a
        // separate special item.
        if(block.func_149688_o(block.func_176223_P()) != Material.field_151579_a)
            ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        return block;
    }
}
