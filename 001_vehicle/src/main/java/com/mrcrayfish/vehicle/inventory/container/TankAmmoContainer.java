/*
 * A menu for a tank's ammunition store and armor plates. For each TankAmmo value it adds four ammo
 * slots, then one armor slot per TankArmorFace, then the player's inventory and hotbar. ammoSlots
 * and storeSlots record the slot count after each group, and every later method uses them to split
 * the list into ammo [0, ammoSlots), armor [ammoSlots, storeSlots) and player [storeSlots, end).
 * Button id 0 loads ammo and plates from the player's slots, and canLoadAll reports whether doing
 * so would change anything. The tank may be null, and then validity falls back to the store's own
 * check.
 */
package com.mrcrayfish.vehicle.inventory.container;

import com.mrcrayfish.vehicle.entity.vehicle.TankAmmo;
import com.mrcrayfish.vehicle.entity.vehicle.TankArmorFace;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.item.ArmorPlateItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class TankAmmoContainer extends AbstractContainerMenu
{
    public static final int MODULE_X = 7;
    public static final int MODULE_Y = 21;
    public static final int MODULE_SPACING = 27;
    public static final int AMMO_X = 35;
    public static final int AMMO_Y = 25;
    public static final int INVENTORY_X = 27;
    public static final int INVENTORY_Y = 119;
    public static final int HOTBAR_Y = 177;
    /**
     * Positions of the armor slots, indexed by TankArmorFace ordinal; there are five entries, so
     * the enum can have at most five values.
     */
    public static final int ARMOR_SLOTS[][] = {{248, 43}, {217, 121}, {248, 121}, {279, 121}, {248, 174}};

    public static final int BUTTON_LOAD_ALL = 0;

    private final Container store;
    private final Container armor;
    /**
     * Slot counts taken after the ammo group and after the armor group; they are the boundaries
     * used by the transfer and load loops.
     */
    private final int ammoSlots, storeSlots;
    @Nullable
    private final TankEntity tank;

    public TankAmmoContainer(int windowId, Inventory playerInventory, Container store, Container armor, @Nullable TankEntity tank)
    {
        super(ModContainers.TANK_AMMO.get(), windowId);
        // The counts match the slots built below: four per ammo kind in the store and one per face
        // in the armor container.
        this.m_38869_(store, TankAmmo.values().length * TankAmmo.SLOTS_PER_TYPE);
        this.m_38869_(armor, TankArmorFace.values().length);
        this.store = store;
        this.armor = armor;
        this.tank = tank;
        // Both containers are opened for the player here and closed in m_6877_.
        store.m_5856_(playerInventory.f_35978_);
        armor.m_5856_(playerInventory.f_35978_);

        for(TankAmmo ammo : TankAmmo.values())
        {
            for(int i = 0; i < TankAmmo.SLOTS_PER_TYPE; i++)
            {
                // Each ammo kind gets its own row; for example, ordinal 2 sits at y = 25 + 2 * 27
                // = 79 and covers store indices getFirstSlot() to getFirstSlot() + 3.
                this.m_38897_(new AmmoSlot(store, ammo.getFirstSlot() + i, AMMO_X + i * 18, AMMO_Y + ammo.ordinal() * MODULE_SPACING, ammo));
            }
        }
        this.ammoSlots = this.f_38839_.size();

        for(TankArmorFace face : TankArmorFace.values())
        {
            int[] at = ARMOR_SLOTS[face.ordinal()];
            // The armor container index equals the face ordinal.
            this.m_38897_(new ArmorSlot(armor, face.ordinal(), at[0], at[1], face));
        }
        this.storeSlots = this.f_38839_.size();

        for(int row = 0; row < 3; ++row)
        {
            for(int column = 0; column < 9; ++column)
            {
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, INVENTORY_X + column * 18, INVENTORY_Y + row * 18));
            }
        }

        for(int column = 0; column < 9; ++column)
        {
            this.m_38897_(new Slot(playerInventory, column, INVENTORY_X + column * 18, HOTBAR_Y));
        }
    }

    @Nullable
    public TankEntity getTank()
    {
        return this.tank;
    }

    @Override
    public boolean m_6875_(Player player)
    {
        if(this.tank == null)
        {
            return this.store.m_6542_(player);
        }
        // With a tank, the menu stays valid while the tank's m_6084_ holds and it is in the
        // player's level, and either m_20363_ holds or the bounding-box measure to the player's
        // m_146892_ point is at most 64.
        return this.tank.m_6084_() && this.tank.m_9236_() == player.m_9236_() && (this.tank.m_20363_(player) || this.tank.m_20191_().m_272282_(player.m_146892_()) <= 64);
    }

    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        Slot slot = this.f_38839_.get(index);
        if(!slot.m_6657_())
        {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // Store slots, both ammo and armor, empty into the player range, and player slots are
        // offered to the whole store range 0 to storeSlots.
        if(index < this.storeSlots)
        {
            if(!this.m_38903_(stack, this.storeSlots, this.f_38839_.size(), true))
            {
                return ItemStack.f_41583_;
            }
        }
        else
        {
            if(!this.m_38903_(stack, 0, this.storeSlots, false))
            {
                return ItemStack.f_41583_;
            }
        }

        if(stack.m_41619_())
        {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else
        {
            slot.m_6654_();
        }
        // The copy is returned even when only part of the stack moved.
        return copy;
    }

    @Override
    public boolean m_6366_(Player player, int id)
    {
        // Only BUTTON_LOAD_ALL is handled, and the result reports whether any item changed place.
        if(id != BUTTON_LOAD_ALL) return false;
        boolean moved = false;

        // Load ammo
        for(int i = this.storeSlots; i < this.f_38839_.size(); i++)
        {
            Slot slot = this.f_38839_.get(i);
            ItemStack stack = slot.m_7993_();
            // A non-null TankAmmo.of marks the stack as some ammo kind, and it is then offered to
            // every ammo slot, 0 to ammoSlots.
            if(!stack.m_41619_() && TankAmmo.of(stack) != null)
            {
                int count = stack.m_41613_();
                this.m_38903_(stack, 0, this.ammoSlots, false);
                // The move's own result is ignored, so comparing the count before and after is
                // what detects a change.
                if(stack.m_41613_() != count)
                {
                    moved = true;
                    if(stack.m_41619_())
                    {
                        slot.m_5852_(ItemStack.f_41583_);
                    }
                    else
                    {
                        slot.m_6654_();
                    }
                }
            }
        }

        // Load armor
        List<Slot> plates = new ArrayList<>();
        for(int i = this.storeSlots; i < this.f_38839_.size(); i++)
        {
            if(this.f_38839_.get(i).m_7993_().m_41720_() instanceof ArmorPlateItem)
            {
                plates.add(this.f_38839_.get(i));
            }
        }
        // Plates are sorted by m_41773_ in ascending order, so the lowest value is placed first.
        plates.sort(Comparator.comparingInt(slot -> slot.m_7993_().m_41773_()));

        int next = 0;
        // Walks the armor slots in face order and fills each empty one with the next plate,
        // stopping when either runs out; with two empty faces and three plates, the first two
        // sorted plates are placed and the third stays.
        for(int i = this.ammoSlots; i < this.storeSlots && next < plates.size(); i++)
        {
            Slot face = this.f_38839_.get(i);
            if(!face.m_6657_())
            {
                Slot from = plates.get(next++);
                // Moves the plate stack across directly and empties its source slot.
                face.m_5852_(from.m_7993_());
                from.m_5852_(ItemStack.f_41583_);
                moved = true;
            }
        }
        return moved;
    }

    /**
     * @return True if there is ammo that fits into the ammo slots, or an armor plate and a free armor face.
     */
    public boolean canLoadAll()
    {
        boolean plate = false;
        boolean freeFace = false;
        // Any armor slot without an item counts as a free face.
        for(int i = this.ammoSlots; i < this.storeSlots; i++)
        {
            freeFace |= !this.f_38839_.get(i).m_6657_();
        }
        for(int i = this.storeSlots; i < this.f_38839_.size(); i++)
        {
            ItemStack stack = this.f_38839_.get(i).m_7993_();
            plate |= stack.m_41720_() instanceof ArmorPlateItem;

            TankAmmo ammo = TankAmmo.of(stack);
            if(ammo != null)
            {
                for(int s = 0; s < TankAmmo.SLOTS_PER_TYPE; s++)
                {
                    ItemStack in = this.f_38839_.get(ammo.getFirstSlot() + s).m_7993_();
                    // Ammo can be loaded if one of its kind's four slots is empty, or holds a
                    // stack m_150942_ matches that is still below m_41741_; the first such case
                    // returns true at once.
                    if(in.m_41619_() || ItemStack.m_150942_(in, stack) && in.m_41613_() < in.m_41741_())
                    {
                        return true;
                    }
                }
            }
        }
        // Otherwise loading is possible only when the player holds a plate and some face is free.
        return plate && freeFace;
    }

    @Override
    public void m_6877_(Player player)
    {
        super.m_6877_(player);
        // Closes both containers opened in the constructor.
        this.store.m_5785_(player);
        this.armor.m_5785_(player);
    }

    /**
     * A store slot tied to one ammo kind; it accepts only stacks that kind's isAmmo approves.
     */
    public static class AmmoSlot extends Slot
    {
        private final TankAmmo ammo;

        public AmmoSlot(Container container, int index, int x, int y, TankAmmo ammo)
        {
            super(container, index, x, y);
            this.ammo = ammo;
        }

        public TankAmmo getAmmo()
        {
            return this.ammo;
        }

        @Override
        public boolean m_5857_(ItemStack stack)
        {
            return this.ammo.isAmmo(stack);
        }
    }

    /**
     * An armor slot tied to one face; it accepts any ArmorPlateItem whatever the face and
     * overrides m_6641_ to 1.
     */
    public static class ArmorSlot extends Slot
    {
        private final TankArmorFace face;

        public ArmorSlot(Container container, int index, int x, int y, TankArmorFace face)
        {
            super(container, index, x, y);
            this.face = face;
        }

        public TankArmorFace getFace()
        {
            return this.face;
        }

        @Override
        public boolean m_5857_(ItemStack stack)
        {
            return stack.m_41720_() instanceof ArmorPlateItem;
        }

        @Override
        public int m_6641_()
        {
            return 1;
        }
    }
}
