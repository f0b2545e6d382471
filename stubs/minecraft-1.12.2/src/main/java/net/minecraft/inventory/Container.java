// Stand-in for Minecraft 1.12.2's Container: slots over inventories; merging moves stacks for real.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public abstract class Container
{
    public List<Slot> field_75151_b = new ArrayList<>();

    protected Slot func_75146_a(Slot slot)
    {
        slot.field_75222_d = this.field_75151_b.size();
        this.field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        // Minecraft returns the clicked slot's stack here; this stub always returns the empty
        // stack.
        return ItemStack.field_190927_a;
    }

    /**
     * Minecraft drops the stack the player holds on the cursor when the container closes; this
     * stub does nothing.
     */
    public void func_75134_a(EntityPlayer player) {}

    /**
     * Moves the stack into the slots from start to end: first onto equal stacks, then into the first empty slot that
     * takes it. Returns whether anything moved.
     */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse)
    {
        boolean moved = false;
        if(stack.func_77985_e())
        {
            for(int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1)
            {
                Slot slot = this.field_75151_b.get(i);
                ItemStack existing = slot.func_75211_c();
                if(!existing.func_190926_b() && existing.func_77969_a(stack) && ItemStack.func_77970_a(stack, existing))
                {
                    int room = slot.func_178170_b(stack) - existing.func_190916_E();
                    if(room > 0)
                    {
                        int amount = Math.min(room, stack.func_190916_E());
                        stack.func_190918_g(amount);
                        existing.func_190917_f(amount);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        for(int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1)
        {
            Slot slot = this.field_75151_b.get(i);
            if(!slot.func_75216_d() && slot.func_75214_a(stack))
            {
                slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), slot.func_178170_b(stack))));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
