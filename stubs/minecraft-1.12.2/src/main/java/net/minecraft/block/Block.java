// Stand-in for Minecraft 1.12.2's Block: material, hardness, one state per metadata, tile entity hooks and the activation hook.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import javax.annotation.Nullable;
import java.util.List;

public class Block extends IForgeRegistryEntry.Impl<Block>
{
    protected final Material field_149764_J;
    protected float field_149782_v;
    private final IBlockState[] states = new IBlockState[16];
    private String unlocalizedName;

    public Block(Material material)
    {
        this.field_149764_J = material;
        for(int meta = 0; meta < 16; meta++)
            this.states[meta] = new BlockStateContainer.StateImplementation(this, meta);
    }

    public static Block func_149634_a(Item item)
    {
        return item instanceof ItemBlock ? ((ItemBlock) item).func_179223_d() : Blocks.field_150350_a;
    }

    @Nullable
    public static Block func_149684_b(String name)
    {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name));
    }

    public static int func_176210_f(IBlockState state)
    {
        Block block = state.func_177230_c();
        return func_149682_b(block) + (block.func_176201_c(state) << 12);
    }

    public static int func_149682_b(Block block)
    {
        return ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).getID(block);
    }

    public final IBlockState func_176223_P()
    {
        return this.states[0];
    }

    /**
     * Each of the 16 metadata values, masked to its low four bits, gives its own state here,
     * unlike Minecraft, whose Block returns the default state unless a subclass overrides this
     * method.
     */
    public IBlockState func_176203_a(int meta)
    {
        return this.states[meta & 15];
    }

    public int func_176201_c(IBlockState state)
    {
        return ((BlockStateContainer.StateImplementation) state).getMeta();
    }

    public Material func_149688_o(IBlockState state)
    {
        return this.field_149764_J;
    }

    /** setBlockUnbreakable */
    public Block func_149722_s()
    {
        this.field_149782_v = -1.0F;
        return this;
    }

    /** getBlockHardness */
    public float func_176195_g(IBlockState state, World world, BlockPos pos)
    {
        return this.field_149782_v;
    }

    public Block func_149663_c(String name)
    {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a()
    {
        return "tile." + this.unlocalizedName;
    }

    public boolean func_149662_c(IBlockState state)
    {
        return true;
    }

    public boolean isAir(IBlockState state, World world, BlockPos pos)
    {
        return this.func_149688_o(state) == Material.field_151579_a;
    }

    /**
     * Always false in this stub, even for a block implementing ITileEntityProvider, for which
     * Forge's Block reports true.
     */
    public boolean hasTileEntity(IBlockState state)
    {
        return false;
    }

    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state)
    {
        return null;
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    public void func_180633_a(World world, BlockPos pos, IBlockState state, net.minecraft.entity.EntityLivingBase placer, net.minecraft.item.ItemStack stack)
    {
    }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityPlayer placer)
    {
        return this.func_176203_a(meta);
    }

    /**
     * Drops carry the state's metadata as item damage here, while Minecraft's Block drops damage 0
     * unless damageDropped is overridden.
     */
    public void getDrops(NonNullList<ItemStack> drops, World world, BlockPos pos, IBlockState state, int fortune)
    {
        Item item = Item.func_150898_a(this);
        if(item != null && item != Items.field_190931_a)
            drops.add(new ItemStack(item, 1, this.func_176201_c(state)));
    }

    public List<ItemStack> getDrops(World world, BlockPos pos, IBlockState state, int fortune)
    {
        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        this.getDrops(drops, world, pos, state, fortune);
        return drops;
    }

    public int getHarvestLevel(IBlockState state)
    {
        return -1;
    }

    public boolean func_149751_l(IBlockState state)
    {
        return false;
    }

    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity)
    {
        return SoundType.field_185851_d;
    }
}
