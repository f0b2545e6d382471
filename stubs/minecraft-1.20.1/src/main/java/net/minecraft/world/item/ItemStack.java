// Stand-in for Minecraft 1.20.1's ItemStack: item, count, tag (damage in the tag) and tooltip lines.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack
{
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item)
    {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count)
    {
        // Unlike vanilla, a new stack of a damageable item gets no tag; vanilla writes Damage 0
        // into a fresh tag, so getTag and tag equality can differ.
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: reads a stack saved by save */
    public static ItemStack m_41712_(CompoundTag tag)
    {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if(item == null)
            return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128445_("Count"));
        if(tag.m_128425_("tag", 10))
            stack.tag = tag.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag tag)
    {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this.m_41720_());
        tag.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        tag.m_128344_("Count", (byte) this.count);
        if(this.tag != null)
            tag.m_128365_("tag", this.tag.m_6426_());
        return tag;
    }

    /** isEmpty */
    public boolean m_41619_()
    {
        return this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    /** getItem */
    public Item m_41720_()
    {
        return this.m_41619_() ? Items.f_41852_ : this.item;
    }

    /** is */
    public boolean m_150930_(Item item)
    {
        return this.m_41720_() == item;
    }

    /** getCount */
    public int m_41613_()
    {
        return this.m_41619_() ? 0 : this.count;
    }

    /** setCount */
    public void m_41764_(int count)
    {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int amount)
    {
        this.count -= amount;
    }

    /** getMaxStackSize */
    public int m_41741_()
    {
        return this.m_41720_().m_41459_();
    }

    /** getMaxDamage */
    public int m_41776_()
    {
        return this.m_41720_().m_41462_();
    }

    /** getDamageValue */
    public int m_41773_()
    {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage)
    {
        this.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** setTag */
    public void m_41751_(@Nullable CompoundTag tag)
    {
        this.tag = tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_()
    {
        if(this.tag == null)
            this.tag = new CompoundTag();
        return this.tag;
    }

    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key)
    {
        if(!this.m_41784_().m_128425_(key, 10))
            this.tag.m_128365_(key, new CompoundTag());
        return this.tag.m_128469_(key);
    }

    /** getTagElement */
    @Nullable
    public CompoundTag m_41737_(String key)
    {
        return this.tag != null && this.tag.m_128425_(key, 10) ? this.tag.m_128469_(key) : null;
    }

    /** copy */
    public ItemStack m_41777_()
    {
        if(this.m_41619_())
            return f_41583_;
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.m_6426_();
        return copy;
    }

    /** getHoverName */
    public Component m_41786_()
    {
        return this.m_41720_().m_7626_(this);
    }

    /** getTooltipLines: the name, then the item's own lines. */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag)
    {
        // Only the name and the item's own lines; vanilla also adds enchantment and attribute
        // lines, and durability and id lines for an advanced flag, and Forge fires its tooltip
        // event.
        List<Component> lines = new ArrayList<>();
        lines.add(this.m_41786_());
        this.m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b)
    {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString()
    {
        return this.m_41613_() + " " + this.m_41720_();
    }

    /** split: takes up to amount off this stack into a new one */
    public ItemStack m_41620_(int amount)
    {
        int taken = Math.min(amount, this.count);
        ItemStack split = this.m_41777_();
        split.m_41764_(taken);
        this.m_41774_(taken);
        return split;
    }

    /** isStackable */
    public boolean m_41753_()
    {
        return this.m_41741_() > 1;
    }

    /** isCorrectToolForDrops */
    public boolean m_41735_(BlockState state)
    {
        return !this.m_41619_() && this.item.m_8096_(state);
    }

    /** useOn */
    public InteractionResult m_41661_(UseOnContext context)
    {
        // Hands straight to the item; Forge routes server-side use through its placement hook, and
        // the game blocks adventure-mode players without a place tag and awards the item-used
        // stat.
        return this.m_41619_() ? InteractionResult.PASS : this.item.m_6225_(context);
    }

    /** copyWithCount */
    public ItemStack m_255036_(int count)
    {
        if(this.m_41619_())
            return f_41583_;
        ItemStack copy = this.m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    /** grow */
    public void m_41769_(int amount)
    {
        this.m_41764_(this.count + amount);
    }

    /** matches: same item, count and tag */
    public static boolean m_41728_(ItemStack a, ItemStack b)
    {
        return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_()
    {
        return this.tag;
    }
}
