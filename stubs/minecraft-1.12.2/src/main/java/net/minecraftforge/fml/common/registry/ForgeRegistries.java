// Stand-in for Forge 1.12.2's ForgeRegistries: the game registries a mod fills.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Only four registries are declared here, while Forge also has biomes, potions, enchantments,
 * recipes and more.
 */
public class ForgeRegistries
{
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block.class, null);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Item.class, item ->
    {
        if(item instanceof ItemBlock)
            Item.field_179220_a.put(((ItemBlock) item).func_179223_d(), item);
    });
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(SoundEvent.class, null);
    public static final IForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<>(EntityEntry.class, null);
}
