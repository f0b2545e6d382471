// Stand-in for Minecraft 1.20.1's Item (with Forge's IForgeItem hooks): stack size, durability, description id, tooltip.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike
{
    /** BY_BLOCK */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private String descriptionId;

    public Item(Properties properties)
    {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    /** byBlock */
    public static Item m_41439_(Block block)
    {
        return f_41373_.getOrDefault(block, Items.f_41852_);
    }

    @Override
    public Item m_5456_()
    {
        return this;
    }

    /** getMaxStackSize */
    public int m_41459_()
    {
        return this.maxStackSize;
    }

    /** getMaxDamage */
    public int m_41462_()
    {
        return this.maxDamage;
    }

    /** canBeDepleted */
    public boolean m_41465_()
    {
        return this.maxDamage > 0;
    }

    /** getOrCreateDescriptionId */
    protected String m_41467_()
    {
        if(this.descriptionId == null)
        {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            this.descriptionId = "item." + (id == null ? "minecraft.air" : id.m_135827_() + "." + id.m_135815_().replace('/', '.'));
        }
        return this.descriptionId;
    }

    /** getDescriptionId */
    public String m_5524_()
    {
        return this.m_41467_();
    }

    /** getDescriptionId for a stack */
    public String m_5671_(ItemStack stack)
    {
        return this.m_5524_();
    }

    /** getName */
    public Component m_7626_(ItemStack stack)
    {
        return Component.m_237115_(this.m_5671_(stack));
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** getTooltipImage */
    public Optional<TooltipComponent> m_142422_(ItemStack stack)
    {
        return Optional.empty();
    }

    /** isValidRepairItem */
    public boolean m_6832_(ItemStack stack, ItemStack repair)
    {
        return false;
    }

    /** isEnchantable */
    public boolean m_8120_(ItemStack stack)
    {
        return this.m_41459_() == 1 && this.m_41465_();
    }

    public boolean isRepairable(ItemStack stack)
    {
        // Any damageable item counts as repairable here; Forge also honours the no-repair item
        // property.
        return this.m_41465_();
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book)
    {
        return true;
    }

    @Override
    public String toString()
    {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // Gives the full namespaced id, or Object's text when unregistered, where vanilla prints
        // only the registry path.
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties
    {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable
        Item craftingRemainingItem;

        /** stacksTo */
        public Properties m_41487_(int size)
        {
            if(this.maxDamage > 0)
                throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        /** durability */
        public Properties m_41503_(int damage)
        {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        /** craftRemainder */
        public Properties m_41495_(Item item)
        {
            this.craftingRemainingItem = item;
            return this;
        }
    }

    /** isCorrectToolForDrops */
    public boolean m_8096_(BlockState state)
    {
        return false;
    }

    /** useOn */
    public InteractionResult m_6225_(UseOnContext context)
    {
        return InteractionResult.PASS;
    }
}
