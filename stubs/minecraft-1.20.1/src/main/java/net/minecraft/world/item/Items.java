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
    /** ENDER_PEARL, BLAZE_ROD, GLOWSTONE_DUST (fluid recipe ingredients) */
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties().m_41487_(16))), f_42585_ = register("blaze_rod", new Item(new Item.Properties())), f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    /** IRON_PICKAXE */
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));

    static
    {
        // The sixteen dyes, <colour>_dye
        for(DyeColor color : DyeColor.values())
            register(color.name().toLowerCase(java.util.Locale.ROOT) + "_dye", new DyeItem(color, new Item.Properties()));
    }

    private static Item register(String id, Item item)
    {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
