// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: a menu of a type with a window id, slots that move stacks for real, and data slots sent to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu
{
    @Nullable
    private final MenuType<?> menuType;
    /** containerId */
    public final int f_38840_;
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final NonNullList<ItemStack> lastSlots = NonNullList.m_122779_();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId)
    {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_()
    {
        if(this.menuType == null)
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        return this.menuType;
    }

    /** checkContainerDataCount */
    protected static void m_38886_(ContainerData data, int count)
    {
        if(data.m_6499_() < count)
            throw new IllegalArgumentException("Container data count " + data.m_6499_() + " is smaller than expected " + count);
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot)
    {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        this.lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    /** addDataSlot */
    protected DataSlot m_38895_(DataSlot slot)
    {
        this.dataSlots.add(slot);
        this.remoteDataSlots.add(0);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData data)
    {
        for(int i = 0; i < data.m_6499_(); i++)
            this.m_38895_(DataSlot.m_39403_(data, i));
    }

    /** getSlot */
    public Slot m_38853_(int index)
    {
        return this.f_38839_.get(index);
    }

    /** setSynchronizer: sends every data value at once, then changes only. */
    public void m_150416_(ContainerSynchronizer synchronizer)
    {
        this.synchronizer = synchronizer;
        for(int i = 0; i < this.dataSlots.size(); i++)
        {
            this.remoteDataSlots.set(i, this.dataSlots.get(i).m_6501_());
            // Only data values are sent at this point, where Minecraft's initial sync also sends
            // every slot and the carried stack.
            synchronizer.m_142145_(this, i, this.dataSlots.get(i).m_6501_());
        }
    }

    /** broadcastChanges */
    public void m_38946_()
    {
        for(int i = 0; i < this.f_38839_.size(); i++)
        {
            ItemStack stack = this.f_38839_.get(i).m_7993_();
            // Slot changes are only recorded here; unlike Minecraft, neither they nor the carried
            // stack are ever sent to the synchronizer.
            if(!ItemStack.m_41728_(this.lastSlots.get(i), stack))
                this.lastSlots.set(i, stack.m_41777_());
        }
        for(int i = 0; i < this.dataSlots.size(); i++)
        {
            int value = this.dataSlots.get(i).m_6501_();
            if(value != this.remoteDataSlots.get(i))
            {
                this.remoteDataSlots.set(i, value);
                if(this.synchronizer != null)
                    this.synchronizer.m_142145_(this, i, value);
            }
        }
    }

    /** setData */
    public void m_7511_(int id, int value)
    {
        this.dataSlots.get(id).m_6422_(value);
    }

    /** checkContainerSize */
    protected static void m_38869_(Container container, int minSize)
    {
        if(container.m_6643_() < minSize)
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
    }

    /** getCarried */
    public ItemStack m_142621_()
    {
        return this.carried;
    }

    /** clicked: a pickup click swaps or merges the carried stack with the slot; a shift click quick-moves the slot */
    public void m_150399_(int index, int button, ClickType type, Player player)
    {
        // There is no branch here for a click outside the slots, such as Minecraft's −999, which
        // drops the carried stack there.
        Slot slot = this.f_38839_.get(index);
        if(type == ClickType.QUICK_MOVE)
        {
            ItemStack moved = this.m_7648_(player, index);
            while(!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved))
                moved = this.m_7648_(player, index);
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        if(this.carried.m_41619_())
        {
            // The button is never read: a right click takes the whole stack here, where Minecraft
            // takes half and places single items.
            this.carried = inSlot.m_41619_() ? ItemStack.f_41583_ : slot.m_6201_(inSlot.m_41613_());
        }
        else if(slot.m_5857_(this.carried))
        {
            if(inSlot.m_41619_())
            {
                slot.m_5852_(this.carried.m_41620_(Math.min(this.carried.m_41613_(), slot.m_5866_(this.carried))));
            }
            else if(ItemStack.m_150942_(inSlot, this.carried))
            {
                int count = Math.min(this.carried.m_41613_(), slot.m_5866_(inSlot) - inSlot.m_41613_());
                if(count > 0)
                {
                    this.carried.m_41774_(count);
                    inSlot.m_41764_(inSlot.m_41613_() + count);
                    slot.m_6654_();
                }
            }
            else if(this.carried.m_41613_() <= slot.m_5866_(this.carried))
            {
                ItemStack taken = slot.m_6201_(inSlot.m_41613_());
                slot.m_5852_(this.carried);
                this.carried = taken;
            }
        }
    }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int id)
    {
        return false;
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** removed */
    public void m_6877_(Player player) {}

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** moveItemStackTo: merges into matching stacks first, then fills empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse)
    {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if(stack.m_41753_())
        {
            while(!stack.m_41619_() && (reverse ? i >= start : i < end))
            {
                Slot slot = this.f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if(!target.m_41619_() && ItemStack.m_150942_(stack, target))
                {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if(total <= max)
                    {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    }
                    else if(target.m_41613_() < max)
                    {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if(!stack.m_41619_())
        {
            i = reverse ? end - 1 : start;
            while(reverse ? i >= start : i < end)
            {
                Slot slot = this.f_38839_.get(i);
                if(slot.m_7993_().m_41619_() && slot.m_5857_(stack))
                {
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if(stack.m_41613_() > max)
                        slot.m_5852_(stack.m_41620_(max));
                    else
                        slot.m_5852_(stack.m_41620_(stack.m_41613_()));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
