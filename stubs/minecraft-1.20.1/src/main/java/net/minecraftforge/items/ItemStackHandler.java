// Stand-in for Forge 47's ItemStackHandler: a list of stacks with insert, extract and NBT.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Forge's class, this stub checks no slot index before use. A bad index meets the list's
 * own exception rather than Forge's RuntimeException that names the valid range. It also calls no
 * onLoad hook after deserializeNBT and does not implement INBTSerializable.
 */
public class ItemStackHandler implements IItemHandlerModifiable
{
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size)
    {
        this.stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack)
    {
        this.stacks.set(slot, stack);
        this.onContentsChanged(slot);
    }

    @Override
    public int getSlots()
    {
        return this.stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot)
    {
        return this.stacks.get(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
    {
        if(stack.m_41619_())
            return ItemStack.f_41583_;
        if(!this.isItemValid(slot, stack))
            return stack;
        ItemStack existing = this.stacks.get(slot);
        int limit = Math.min(this.getSlotLimit(slot), stack.m_41741_());
        if(!existing.m_41619_())
        {
            if(!ItemHandlerHelper.canItemStacksStack(stack, existing))
                return stack;
            limit -= existing.m_41613_();
        }
        if(limit <= 0)
            return stack;
        boolean reachedLimit = stack.m_41613_() > limit;
        if(!simulate)
        {
            if(existing.m_41619_())
                this.stacks.set(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
            else
                existing.m_41769_(reachedLimit ? limit : stack.m_41613_());
            this.onContentsChanged(slot);
        }
        return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.m_41613_() - limit) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate)
    {
        if(amount == 0)
            return ItemStack.f_41583_;
        ItemStack existing = this.stacks.get(slot);
        if(existing.m_41619_())
            return ItemStack.f_41583_;
        int toExtract = Math.min(amount, existing.m_41741_());
        if(existing.m_41613_() <= toExtract)
        {
            if(simulate)
                return existing.m_41777_();
            this.stacks.set(slot, ItemStack.f_41583_);
            this.onContentsChanged(slot);
            return existing;
        }
        if(!simulate)
        {
            this.stacks.set(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.m_41613_() - toExtract));
            this.onContentsChanged(slot);
        }
        return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
    }

    @Override
    public int getSlotLimit(int slot)
    {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack)
    {
        return true;
    }

    public CompoundTag serializeNBT()
    {
        ListTag list = new ListTag();
        for(int slot = 0; slot < this.stacks.size(); slot++)
        {
            if(!this.stacks.get(slot).m_41619_())
            {
                CompoundTag item = new CompoundTag();
                item.m_128405_("Slot", slot);
                this.stacks.get(slot).m_41739_(item);
                list.add(item);
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", list);
        tag.m_128405_("Size", this.stacks.size());
        return tag;
    }

    public void deserializeNBT(CompoundTag tag)
    {
        this.stacks = NonNullList.m_122780_(tag.m_128441_("Size") ? tag.m_128451_("Size") : this.stacks.size(), ItemStack.f_41583_);
        ListTag list = tag.m_128437_("Items", 10);
        for(int i = 0; i < list.size(); i++)
        {
            CompoundTag item = list.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if(slot >= 0 && slot < this.stacks.size())
                this.stacks.set(slot, ItemStack.m_41712_(item));
        }
    }

    protected void onContentsChanged(int slot) {}
}
