/*
 * Describes the three kinds of ammunition a tank stores. Each kind has an item, the number of
 * rounds one item gives, and a fixed block of inventory slots. A weapon maps to its ammo kind
 * through of(TankWeapon), and an item stack maps to its kind through of(ItemStack).
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.init.ModItems;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public enum TankAmmo
{
    SHELLS("shells", ModItems.TANK_SHELL, 1),
    LIGHT_SHELLS("light_shells", ModItems.LIGHT_SHELL_PACK, 4),
    BULLETS("bullets", ModItems.BULLET_BELT, 100);

    public static final int SLOTS_PER_TYPE = 4;

    private final String id;
    private final Supplier<? extends Item> item;
    private final int roundsPerItem;

    TankAmmo(String id, Supplier<? extends Item> item, int roundsPerItem)
    {
        this.id = id;
        this.item = item;
        this.roundsPerItem = roundsPerItem;
    }

    public String getId()
    {
        return this.id;
    }

    public Item getItem()
    {
        return this.item.get();
    }

    public int getRoundsPerItem()
    {
        return this.roundsPerItem;
    }

    public int getCapacity()
    {
        // Capacity is slots × the per-stack value that a one-item stack reports × rounds per item.
        // If that value were 16, LIGHT_SHELLS would hold 4 × 16 × 4 = 256 rounds.
        return SLOTS_PER_TYPE * new ItemStack(this.getItem()).m_41741_() * this.roundsPerItem;
    }

    public boolean isAmmo(ItemStack stack)
    {
        return stack.m_150930_(this.getItem());
    }

    public int getFirstSlot()
    {
        // Slots follow declaration order: SHELLS 0–3, LIGHT_SHELLS 4–7, BULLETS 8–11. Reordering
        // the constants moves every slot block.
        return this.ordinal() * SLOTS_PER_TYPE;
    }

    public String getTranslationKey()
    {
        return "gui.vehicle_restored.tank.ammo." + this.id;
    }

    public static TankAmmo of(TankWeapon weapon)
    {
        return switch(weapon)
        {
            case CANNON -> SHELLS;
            case LIGHT_SHELLS -> LIGHT_SHELLS;
            case COAX, HEAVY_MG -> BULLETS;
            // ALL has no single ammo kind, so it yields null.
            case ALL -> null;
        };
    }

    @Nullable
    public static TankAmmo of(ItemStack stack)
    {
        for(TankAmmo type : values())
        {
            // Kinds are checked in declaration order and the first match wins; a stack that
            // matches none returns null.
            if(type.isAmmo(stack))
            {
                return type;
            }
        }
        return null;
    }
}
