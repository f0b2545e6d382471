// Stand-in for Minecraft 1.12.2's ItemStack: item, count, damage and tag, with its NBT form.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.Objects;

public final class ItemStack implements ICapabilityProvider
{
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;
    private ICapabilityProvider capabilities;

    public ItemStack(Block block)
    {
        this(block, 1);
    }

    public ItemStack(Block block, int amount)
    {
        this(block, amount, 0);
    }

    public ItemStack(Block block, int amount, int meta)
    {
        this(Item.func_150898_a(block), amount, meta);
    }

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int amount)
    {
        this(item, amount, 0);
    }

    public ItemStack(Item item, int amount, int meta)
    {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = Math.max(meta, 0);
        this.capabilities = item == null ? null : item.initCapabilities(this, null);
    }

    public ItemStack(NBTTagCompound compound)
    {
        this.item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(compound.func_74779_i("id")));
        this.stackSize = compound.func_74771_c("Count");
        this.itemDamage = Math.max(0, compound.func_74765_d("Damage"));
        if(compound.func_150297_b("tag", 10))
            this.stackTagCompound = compound.func_74775_l("tag").func_74737_b();
        this.capabilities = this.item == null ? null : this.item.initCapabilities(this, null);
    }

    public boolean func_190926_b()
    {
        return this == field_190927_a || this.item == null || this.item == Items.field_190931_a || this.stackSize <= 0;
    }

    public Item func_77973_b()
    {
        return this.func_190926_b() ? Items.field_190931_a : this.item;
    }

    public int func_190916_E()
    {
        return this.func_190926_b() ? 0 : this.stackSize;
    }

    public void func_190920_e(int size)
    {
        this.stackSize = size;
    }

    public void func_190917_f(int quantity)
    {
        this.func_190920_e(this.stackSize + quantity);
    }

    public void func_190918_g(int quantity)
    {
        this.func_190917_f(-quantity);
    }

    public ItemStack func_77979_a(int amount)
    {
        int count = Math.min(amount, this.stackSize);
        ItemStack split = this.func_77946_l();
        split.func_190920_e(count);
        this.func_190918_g(count);
        return split;
    }

    public int func_77960_j()
    {
        return this.itemDamage;
    }

    public void func_77964_b(int meta)
    {
        this.itemDamage = Math.max(meta, 0);
    }

    public int func_77976_d()
    {
        return this.func_77973_b().getItemStackLimit(this);
    }

    /**
     * Minecraft also treats a damaged damageable item as unstackable; this stub looks only at the
     * maximum stack size.
     */
    public boolean func_77985_e()
    {
        return this.func_77976_d() > 1;
    }

    public NBTTagCompound func_77978_p()
    {
        return this.stackTagCompound;
    }

    public boolean func_77942_o()
    {
        return !this.func_190926_b() && this.stackTagCompound != null;
    }

    public void func_77982_d(NBTTagCompound compound)
    {
        this.stackTagCompound = compound;
    }

    /**
     * Minecraft first returns a custom name stored under the display tag and translates the key;
     * this stub returns the untranslated key from the item.
     */
    public String func_82833_r()
    {
        return this.func_77973_b().func_77653_i(this);
    }

    /**
     * Forge's copy carries the capability data over; this stub builds fresh capabilities for the
     * copy.
     */
    public ItemStack func_77946_l()
    {
        if(this.func_190926_b())
            return field_190927_a;
        ItemStack copy = new ItemStack(this.item, this.stackSize, this.itemDamage);
        if(this.stackTagCompound != null)
            copy.stackTagCompound = this.stackTagCompound.func_74737_b();
        return copy;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound compound)
    {
        ResourceLocation name = this.func_77973_b().getRegistryName();
        compound.func_74778_a("id", name == null ? "minecraft:air" : name.toString());
        compound.func_74774_a("Count", (byte) this.stackSize);
        compound.func_74777_a("Damage", (short) this.itemDamage);
        if(this.stackTagCompound != null)
            compound.func_74782_a("tag", this.stackTagCompound.func_74737_b());
        return compound;
    }

    public boolean func_77969_a(ItemStack other)
    {
        return !other.func_190926_b() && this.item == other.item && this.itemDamage == other.itemDamage;
    }

    public static boolean func_179545_c(ItemStack a, ItemStack b)
    {
        if(a == b)
            return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }

    /**
     * Forge also requires compatible capabilities; this stub compares only the tags.
     */
    public static boolean func_77970_a(ItemStack a, ItemStack b)
    {
        if(a.func_190926_b() && b.func_190926_b())
            return true;
        if(a.func_190926_b() || b.func_190926_b())
            return false;
        return Objects.equals(a.stackTagCompound, b.stackTagCompound);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b)
    {
        if(a.func_190926_b() && b.func_190926_b())
            return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.stackSize == b.stackSize && func_179545_c(a, b) && func_77970_a(a, b);
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing)
    {
        return !this.func_190926_b() && this.capabilities != null && this.capabilities.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing)
    {
        return this.func_190926_b() || this.capabilities == null ? null : this.capabilities.getCapability(capability, facing);
    }

    @Override
    public String toString()
    {
        // Minecraft prints the item's unlocalized name here rather than its registry name.
        return this.stackSize + "x" + this.func_77973_b().getRegistryName() + "@" + this.itemDamage;
    }
}
