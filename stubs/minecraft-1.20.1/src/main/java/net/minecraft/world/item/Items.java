// Stand-in for Minecraft 1.20.1's Items: the vanilla items the project names, registered as vanilla's bootstrap does.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items
{
    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());
    /** BUCKET */
    public static final Item f_42446_ = new Item(new Item.Properties().m_41487_(16));
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /** GUNPOWDER */
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    /** IRON_PICKAXE */
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));

    private static Item register(String id, Item item)
    {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
