// Stand-in for Minecraft 1.20.1's Items: the vanilla items the project names.
package net.minecraft.world.item;

public class Items
{
    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());
    /** BUCKET */
    public static final Item f_42446_ = new Item(new Item.Properties().m_41487_(16));
}
