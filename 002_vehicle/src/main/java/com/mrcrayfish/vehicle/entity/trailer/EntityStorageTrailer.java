/*
 * Gives a trailer a 54-slot inventory through IStorage. The inventory is saved and loaded under
 * the "inventory" key, after the superclass has handled its own data.
 */
package com.mrcrayfish.vehicle.entity.trailer;

import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.util.InventoryUtil;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A trailer with a chest; vehicles that gather items fill it, then the trailers behind it.
 */
public class EntityStorageTrailer extends EntityTrailer implements IStorage
{
    private final StorageInventory inventory;

    public EntityStorageTrailer(World worldIn)
    {
        super(worldIn);
        // Built in the constructor, so it exists before any NBT is read into it.
        this.inventory = new StorageInventory(this.func_70005_c_(), false, 54, this);
    }

    @Override
    public StorageInventory getInventory()
    {
        return this.inventory;
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        // Runs after the superclass has loaded its data, which includes the colour.
        InventoryUtil.readInventoryFromNBT(compound, "inventory", this.inventory);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        InventoryUtil.writeInventoryToNBT(compound, "inventory", this.inventory);
    }
}
