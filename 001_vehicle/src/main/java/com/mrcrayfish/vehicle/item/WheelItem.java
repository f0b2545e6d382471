/*
 * A wheel part, fitted to vehicles that can change wheels.
 */
package com.mrcrayfish.vehicle.item;

import net.minecraft.world.item.Item;

public class WheelItem extends Item
{
    public WheelItem(Properties properties)
    {
        super(properties);
    }
}
