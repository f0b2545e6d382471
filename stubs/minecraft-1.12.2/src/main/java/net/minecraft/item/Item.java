// Stand-in for Minecraft 1.12.2's Item: stack size, name and the use hooks.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.IForgeRegistryEntry;

import javax.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Item extends IForgeRegistryEntry.Impl<Item>
{
    public static final Map<Block, Item> field_179220_a = new HashMap<>();

    protected int field_77777_bU = 64;
    private String unlocalizedName;

    public static Item func_150898_a(Block block)
    {
        return field_179220_a.getOrDefault(block, Items.field_190931_a);
    }

    /**
     * Minecraft falls back to a numeric item id when the name is not registered; this stub looks
     * up the name only.
     */
    public static Item func_111206_d(String id)
    {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    public Item func_77625_d(int maxStackSize)
    {
        this.field_77777_bU = maxStackSize;
        return this;
    }

    public int func_77639_j()
    {
        return this.field_77777_bU;
    }

    public int getItemStackLimit(ItemStack stack)
    {
        return this.func_77639_j();
    }

    public Item func_77655_b(String name)
    {
        this.unlocalizedName = name;
        return this;
    }

    public String func_77658_a()
    {
        return "item." + this.unlocalizedName;
    }

    public String func_77667_c(ItemStack stack)
    {
        return this.func_77658_a();
    }

    /**
     * Minecraft translates this key; this stub returns it untranslated.
     */
    public String func_77653_i(ItemStack stack)
    {
        return this.func_77667_c(stack) + ".name";
    }

    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt)
    {
        return null;
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        return EnumActionResult.PASS;
    }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand)
    {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }
}
