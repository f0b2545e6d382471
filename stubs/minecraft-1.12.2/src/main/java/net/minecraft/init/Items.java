// Stand-in for Minecraft 1.12.2's Items: the vanilla items the mod names, registered under minecraft:.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items
{
    public static final Item field_190931_a = register("air", new Item());
    public static final Item field_151055_y = register("stick", new Item());
    public static final Item field_151146_bM = register("carrot_on_a_stick", new Item().func_77625_d(1));

    private static Item register(String name, Item item)
    {
        item.setRegistryName("minecraft", name);
        item.func_77655_b(name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
