// Stand-in for Minecraft 1.20.1's CreativeModeTab (with Forge's builder()): title, icon and the generated display items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab
{
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder)
    {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** getDisplayName */
    public Component m_40786_()
    {
        return this.displayName;
    }

    /** getIconItem */
    public ItemStack m_40787_()
    {
        // Runs the supplier on every call; vanilla caches the first icon.
        return this.iconGenerator.get();
    }

    /** buildContents: runs the generator and keeps the stacks it adds. */
    public void m_269498_(ItemDisplayParameters parameters)
    {
        List<ItemStack> items = new ArrayList<>();
        this.displayItemsGenerator.m_257865_(parameters, new Output()
        {
            @Override
            public void m_246267_(ItemStack stack, TabVisibility visibility)
            {
                // Only the count is checked: every stack joins one list whatever its visibility,
                // and repeats pass, where vanilla throws on a duplicate.
                if(stack.m_41613_() != 1)
                    throw new IllegalArgumentException("Stack size must be exactly 1");
                items.add(stack);
            }
        });
        this.displayItems = items;
    }

    /** getDisplayItems */
    public Collection<ItemStack> m_260957_()
    {
        return this.displayItems;
    }

    public static class Builder
    {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        /** title */
        public Builder m_257941_(Component title)
        {
            this.displayName = title;
            return this;
        }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon)
        {
            this.iconGenerator = icon;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator)
        {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_()
        {
            return new CreativeModeTab(this);
        }
    }

    /**
     * Holds only the permission flag; vanilla's also carries enabled features and a registry
     * lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface DisplayItemsGenerator
    {
        /** accept */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public interface Output
    {
        /** accept */
        void m_246267_(ItemStack stack, TabVisibility visibility);

        /** accept */
        default void m_246342_(ItemStack stack)
        {
            this.m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        /** accept */
        default void m_246326_(ItemLike item)
        {
            this.m_246342_(new ItemStack(item));
        }
    }

    public enum TabVisibility
    {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }
}
