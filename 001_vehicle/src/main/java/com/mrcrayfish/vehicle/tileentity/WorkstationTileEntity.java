/*
 * The workstation's block entity: three slots, for a dye, an engine and a wheel, kept in its saved
 * data. It provides the WorkstationContainer, which stays open while the player is near the block.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.inventory.IStorageBlock;
import com.mrcrayfish.vehicle.inventory.container.WorkstationContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WorkstationTileEntity extends BlockEntity implements IStorageBlock
{
    private final NonNullList<ItemStack> inventory = NonNullList.m_122780_(3, ItemStack.f_41583_);

    public WorkstationTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.WORKSTATION.get(), pos, state);
    }

    @Override
    public NonNullList<ItemStack> getInventory()
    {
        return this.inventory;
    }

    @Override
    public boolean m_6542_(Player player)
    {
        // Valid while this is still the block's entity and the player is within 8 blocks of its centre
        return this.f_58857_.m_7702_(this.f_58858_) == this && player.m_20238_(Vec3.m_82512_(this.f_58858_)) <= 64.0;
    }

    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, this.inventory);
    }

    @Override
    protected void m_183515_(CompoundTag tag)
    {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.inventory);
    }

    @Override
    public Component m_5446_()
    {
        return Component.m_237115_("container.vehicle_restored.workstation");
    }

    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory playerInventory, Player player)
    {
        return new WorkstationContainer(windowId, playerInventory, this);
    }
}
