// Stand-in for Minecraft 1.20.1's DyeItem: the dye of each colour.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

public class DyeItem extends Item
{
    private static final Map<DyeColor, DyeItem> ITEM_BY_COLOR = new EnumMap<>(DyeColor.class);

    public DyeItem(DyeColor color, Item.Properties properties)
    {
        super(properties);
        ITEM_BY_COLOR.put(color, this);
    }

    /** byColor */
    public static DyeItem m_41082_(DyeColor color)
    {
        return ITEM_BY_COLOR.get(color);
    }
}
