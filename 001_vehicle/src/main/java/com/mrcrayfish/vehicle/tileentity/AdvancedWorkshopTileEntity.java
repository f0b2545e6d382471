/*
 * Runs a timed crafting machine. select chooses a recipe. start then removes that recipe's
 * ingredients from the twelve input slots into the consumed list. Each server tick spends the
 * recipe's energy per tick to move progress toward total. When progress reaches total, deliver
 * merges the result into the output slot, or the machine stays blocked until there is room. cancel
 * puts the consumed stacks back instead. The crafting id, progress, total and the powered and
 * blocked flags are written by server methods. They reach the client through syncToClient and a
 * five-value ContainerData, and they are saved to NBT. Energy and items are exposed to neighbours
 * through capabilities that limit what can move in or out.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.block.AdvancedWorkshopBlock;
import com.mrcrayfish.vehicle.client.audio.AdvancedWorkshopSounds;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.inventory.container.AdvancedWorkshopContainer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The Advanced Workshop: consumes a selected recipe's ingredients from twelve input slots and
 * builds the result over a number of ticks, drawing energy each tick, then places it in the
 * output slot.
 */
public class AdvancedWorkshopTileEntity extends TileEntitySynced implements MenuProvider
{
    /** Input slots 0-11, output slot 12. */
    public static final int INPUT_SLOTS = 12;
    /**
     * The output slot shares the number 12 with INPUT_SLOTS, because inputs occupy indices 0 to 11
     * and the handler is sized INPUT_SLOTS + 1.
     */
    public static final int OUTPUT_SLOT = 12;

    /**
     * ENERGY_CAPACITY fits in 20 bits, so the two 16-bit halves sent through data (index 0 for the
     * low bits, index 1 for the high bits) can carry the full range.
     */
    public static final int ENERGY_CAPACITY = 1_000_000;
    public static final int MAX_RECEIVE = 50_000;

    /**
     * Every slot change, whether from a player, from automation or from consume and insert calls
     * here, runs m_6596_ on the block entity.
     */
    private final ItemStackHandler items = new ItemStackHandler(INPUT_SLOTS + 1)
    {
        @Override
        protected void onContentsChanged(int slot)
        {
            AdvancedWorkshopTileEntity.this.m_6596_();
        }
    };

    private final Energy energy = new Energy();
    /**
     * Both capabilities are created lazily around the same items and energy objects, and
     * invalidateCaps invalidates them so neighbours drop their references.
     */
    private final LazyOptional<IItemHandler> automation = LazyOptional.of(() -> new Automation(this.items));
    private final LazyOptional<IEnergyStorage> energyCapability = LazyOptional.of(() -> this.energy);

    /**
     * Set only through select and loading from NBT; it names the recipe start will use, not the
     * one currently running.
     */
    @Nullable private ResourceLocation selected;

    // live crafting job; null while idle
    @Nullable private ResourceLocation crafting;
    /**
     * Counts finished ticks from 0 up to total; the job is complete once progress >= total.
     */
    private int progress;
    private int total;
    /**
     * True only on a tick where energy was actually spent; shown to the client through flag bit 2.
     */
    private boolean powered;
    /**
     * True while a finished result cannot fit into the output slot; tick keeps retrying deliver
     * until it fits.
     */
    private boolean blocked;
    /**
     * Exact stacks removed by start, kept so cancel can return them and dropContents and NBT do
     * not lose them.
     */
    private final List<ItemStack> consumed = new ArrayList<>();
    /**
     * Ticks since the last periodic sync; reset only after reaching 20.
     */
    private int syncTimer;

    /**
     * Values are computed live from the fields on each read, so the setter has nothing to store.
     */
    private final ContainerData data = new ContainerData()
    {
        @Override
        public int m_6413_(int index)
        {
            AdvancedWorkshopTileEntity self = AdvancedWorkshopTileEntity.this;
            return switch(index)
            {
                // Energy is split into 16-bit halves. For example, 100000 stored sends 34464 here
                // and 1 at index 1, since 1 * 65536 + 34464 = 100000.
                case 0 -> self.energy.getEnergyStored() & 0xFFFF;
                case 1 -> self.energy.getEnergyStored() >>> 16;
                case 2 -> self.progress;
                case 3 -> self.total;
                // Packs three flags into one int. For example, crafting and blocked but unpowered
                // gives 1 | 4 = 5.
                case 4 -> (self.crafting != null ? 1 : 0) | (self.powered ? 2 : 0) | (self.blocked ? 4 : 0);
                default -> 0;
            };
        }

        // Writes from the menu side are ignored.
        @Override
        public void m_8050_(int index, int value) {}

        @Override
        public int m_6499_()
        {
            return DATA_COUNT;
        }
    };
    public static final int DATA_COUNT = 5;

    public AdvancedWorkshopTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.ADVANCED_WORKSHOP.get(), pos, state);
    }

    public ItemStackHandler getItems()
    {
        return this.items;
    }

    @Nullable
    public ResourceLocation getSelected()
    {
        return this.selected;
    }

    @Nullable
    public AdvancedWorkshopRecipe getSelectedRecipe()
    {
        // Returns null when f_58857_ is null; the recipe is looked up each time rather than
        // cached.
        return this.f_58857_ != null ? AdvancedWorkshopRecipe.get(this.f_58857_, this.selected) : null;
    }

    @Nullable
    public AdvancedWorkshopRecipe getCraftingRecipe()
    {
        return this.f_58857_ != null ? AdvancedWorkshopRecipe.get(this.f_58857_, this.crafting) : null;
    }

    public boolean isCrafting()
    {
        return this.crafting != null;
    }

    public boolean isPowered()
    {
        return this.powered;
    }

    public boolean isBlocked()
    {
        return this.blocked;
    }

    public int getProgress()
    {
        return this.progress;
    }

    public int getTotal()
    {
        return this.total;
    }

    public int getEnergy()
    {
        return this.energy.getEnergyStored();
    }

    public ContainerData getData()
    {
        return this.data;
    }

    public void tick()
    {
        // Nothing runs before f_58857_ is set.
        if(this.f_58857_ == null)
            return;

        // The client counts progress forward from the last synced values so the display moves
        // between the 20-tick resyncs. The server remains the source of the real count.
        if(this.f_58857_.m_5776_())
        {
            /* client-side advance of the progress while powered and not blocked */
            if(this.crafting != null && this.powered && !this.blocked && this.progress < this.total)
            {
                this.progress++;
            }
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AdvancedWorkshopSounds.tick(this));
            return;
        }

        // Remembered so that a change in either flag triggers an immediate sync below.
        boolean previousPowered = this.powered;
        boolean previousBlocked = this.blocked;

        if(this.crafting != null)
        {
            AdvancedWorkshopRecipe recipe = this.getCraftingRecipe();
            // If the recipe id no longer resolves, the job is cancelled, which returns the
            // consumed ingredients.
            if(recipe == null)
            {
                this.cancel();
                return;
            }
            // A finished job retries delivery every tick; powered is cleared because no energy is
            // spent while waiting.
            if(this.progress >= this.total)
            {
                /* done: the result needs somewhere to go before the machine can move on */
                this.powered = false;
                this.blocked = !this.deliver(recipe.getResult());
            }
            else if(this.energy.getEnergyStored() >= recipe.getEnergyPerTick())
            {
                // A tick advances progress only if the whole per-tick cost is available. A partial
                // store is never drained: with 30 stored and a cost of 50, the tick is skipped and
                // powered becomes false.
                this.energy.consume(recipe.getEnergyPerTick());
                this.progress++;
                this.powered = true;
            }
            else
            {
                this.powered = false;
            }
            // Runs every tick while a job exists, because progress, energy or flags may have
            // changed.
            this.m_6596_();
        }

        // A flag change syncs at once. Otherwise a running job syncs every 20 ticks, and an idle
        // machine does not sync periodically.
        if(previousPowered != this.powered || previousBlocked != this.blocked)
        {
            this.syncToClient();
        }
        else if(this.crafting != null && ++this.syncTimer >= 20)
        {
            /* resync while running so energy and progress reach the client */
            this.syncTimer = 0;
            this.syncToClient();
        }
    }

    /**
     * Places a finished result in the output slot. Returns false when the player needs to take
     * items from it first.
     */
    private boolean deliver(ItemStack result)
    {
        ItemStack output = this.items.getStackInSlot(OUTPUT_SLOT);
        // Fails when the output holds a different item, or when the merged count would exceed the
        // stack limit. For example, 60 in the slot plus a result of 8 is 68, which exceeds 64, so
        // the machine becomes blocked.
        if(!output.m_41619_() && (!ItemHandlerHelper.canItemStacksStack(output, result) || output.m_41613_() + result.m_41613_() > output.m_41741_()))
            return false;
        // An empty slot takes the result stack as it is; otherwise the existing stack is resized
        // to the combined count.
        this.items.setStackInSlot(OUTPUT_SLOT, output.m_41619_() ? result : output.m_255036_(output.m_41613_() + result.m_41613_()));
        this.playSound(ModSounds.BLOCK_ADVANCED_WORKSHOP_FINISH.get());
        // Clearing the job here ends the blocked state on the next comparison, because tick sets
        // blocked from this return value.
        this.crafting = null;
        this.progress = 0;
        this.total = 0;
        this.consumed.clear();
        this.syncToClient();
        return true;
    }

    /**
     * Selects the recipe to build.
     */
    public void select(@Nullable ResourceLocation recipe)
    {
        // The selection is locked while a job is running.
        if(this.crafting != null)
            return;
        // An unknown id is ignored, while null clears the selection.
        if(recipe != null && AdvancedWorkshopRecipe.get(this.f_58857_, recipe) == null)
            return;
        this.selected = recipe;
        this.syncToClient();
    }

    /**
     * Consumes the selected recipe's ingredients and starts the build.
     *
     * @return true if the build started
     */
    public boolean start()
    {
        AdvancedWorkshopRecipe recipe = this.getSelectedRecipe();
        // All ingredients must be present across slots 0 to 11 before any are taken, so a refused
        // start leaves the inputs untouched.
        if(this.crafting != null || recipe == null || !recipe.hasIngredients(this.items, 0, INPUT_SLOTS))
            return false;

        this.consumed.clear();
        // The stacks that consume returns are stored so the build can be reversed later.
        this.consumed.addAll(recipe.consume(this.items, 0, INPUT_SLOTS));
        // The running job is keyed by the recipe's id, so changing the selection afterwards does
        // not affect it.
        this.crafting = recipe.m_6423_();
        this.progress = 0;
        this.total = recipe.getTotalTicks();
        this.powered = false;
        this.blocked = false;
        this.playSound(ModSounds.BLOCK_ADVANCED_WORKSHOP_START.get());
        this.syncToClient();
        return true;
    }

    private void playSound(SoundEvent sound)
    {
        // Sounds play only on the server.
        if(this.f_58857_ != null && !this.f_58857_.m_5776_())
        {
            // Plays at the centre that AdvancedWorkshopBlock computes from the block's facing, not
            // at the block's own corner position.
            Vec3 centre = AdvancedWorkshopBlock.getCentre(this.f_58858_, this.m_58900_().m_61143_(AdvancedWorkshopBlock.FACING));
            this.f_58857_.m_6263_(null, centre.f_82479_, centre.f_82480_, centre.f_82481_, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Aborts the build: consumed ingredients are restored to the input slots, or dropped if they
     * don't fit.
     */
    public void cancel()
    {
        if(this.crafting == null)
            return;
        // Does nothing when idle, so repeated cancels cannot duplicate items.
        for(ItemStack stack : this.consumed)
        {
            // Each copy is offered to slots 0 to 11 in order, merging wherever insertItem accepts
            // it. Whatever remains is dropped one block above the workshop.
            ItemStack rest = stack.m_41777_();
            for(int slot = 0; slot < INPUT_SLOTS && !rest.m_41619_(); slot++)
            {
                rest = this.items.insertItem(slot, rest, false);
            }
            if(!rest.m_41619_() && this.f_58857_ != null)
            {
                Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 1.0, this.f_58858_.m_123343_() + 0.5, rest);
            }
        }
        // State is reset only after the restoring loop, because that loop reads consumed.
        this.consumed.clear();
        this.crafting = null;
        this.progress = 0;
        this.total = 0;
        this.powered = false;
        this.blocked = false;
        this.playSound(ModSounds.BLOCK_ADVANCED_WORKSHOP_CANCEL.get());
        this.syncToClient();
    }

    /**
     * Drops everything contained in the workshop, including consumed ingredients.
     */
    public void dropContents()
    {
        if(this.f_58857_ == null)
            return;
        // Collects the consumed stacks plus all 13 slots, including the output, into one drop
        // list.
        List<ItemStack> drops = new ArrayList<>(this.consumed);
        for(int slot = 0; slot < this.items.getSlots(); slot++)
        {
            drops.add(this.items.getStackInSlot(slot));
        }
        for(ItemStack stack : drops)
        {
            if(!stack.m_41619_())
            {
                Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5, stack);
            }
        }
        // Only consumed is cleared here; the slot contents are left as they are.
        this.consumed.clear();
    }

    @Override
    public Component m_5446_()
    {
        return Component.m_237115_("container.vehicle_restored.advanced_workshop");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory inventory, Player player)
    {
        return new AdvancedWorkshopContainer(windowId, inventory, this, this.data);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability, @Nullable Direction side)
    {
        // Energy is offered on every side, including a null side.
        if(capability == ForgeCapabilities.ENERGY)
            return this.energyCapability.cast();
        // Automation sees the restricted wrapper, never the raw handler returned by getItems.
        if(capability == ForgeCapabilities.ITEM_HANDLER)
            return this.automation.cast();
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps()
    {
        super.invalidateCaps();
        this.automation.invalidate();
        this.energyCapability.invalidate();
    }

    @Override
    public AABB getRenderBoundingBox()
    {
        BlockPos p = this.f_58858_;
        // Covers 7 by 3 by 7 blocks, from x-3 to x+4 and z-3 to z+4, starting at the block's own y
        // level.
        return new AABB(p.m_123341_() - 3, p.m_123342_(), p.m_123343_() - 3, p.m_123341_() + 4, p.m_123342_() + 3, p.m_123343_() + 4);
    }

    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);
        this.items.deserializeNBT(tag.m_128469_("Items"));
        // The loaded value is clamped into [0, ENERGY_CAPACITY] by Energy.set.
        this.energy.set(tag.m_128451_("Energy"));
        // A missing Selected or Crafting entry reads as null, matching save, which omits them when
        // null.
        this.selected = tag.m_128425_("Selected", 8) ? ResourceLocation.m_135820_(tag.m_128461_("Selected")) : null;
        this.crafting = tag.m_128425_("Crafting", 8) ? ResourceLocation.m_135820_(tag.m_128461_("Crafting")) : null;
        this.progress = tag.m_128451_("Progress");
        this.total = tag.m_128451_("Total");
        this.powered = tag.m_128471_("Powered");
        this.blocked = tag.m_128471_("Blocked");
        this.consumed.clear();
        // Replaces, rather than appends to, the list of consumed stacks.
        ListTag list = tag.m_128437_("Consumed", 10);
        for(int i = 0; i < list.size(); i++)
        {
            this.consumed.add(ItemStack.m_41712_(list.m_128728_(i)));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag)
    {
        super.m_183515_(tag);
        tag.m_128365_("Items", this.items.serializeNBT());
        tag.m_128405_("Energy", this.energy.getEnergyStored());
        if(this.selected != null)
        {
            tag.m_128359_("Selected", this.selected.toString());
        }
        if(this.crafting != null)
        {
            tag.m_128359_("Crafting", this.crafting.toString());
        }
        tag.m_128405_("Progress", this.progress);
        tag.m_128405_("Total", this.total);
        tag.m_128379_("Powered", this.powered);
        tag.m_128379_("Blocked", this.blocked);
        ListTag list = new ListTag();
        for(ItemStack stack : this.consumed)
        {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Consumed", list);
    }

    /**
     * Built with a maximum extract of 0, so neighbours can insert up to MAX_RECEIVE per call but
     * cannot pull energy out. The workshop drains energy only through consume.
     */
    private class Energy extends EnergyStorage
    {
        Energy()
        {
            super(ENERGY_CAPACITY, MAX_RECEIVE, 0);
        }

        void set(int value)
        {
            // Clamps the value: negative values become 0 and anything above capacity becomes
            // capacity.
            this.energy = Math.max(0, Math.min(this.capacity, value));
        }

        void consume(int amount)
        {
            // Not limited by the extract rate, and never goes below zero.
            this.energy = Math.max(0, this.energy - amount);
            AdvancedWorkshopTileEntity.this.m_6596_();
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate)
        {
            int received = super.receiveEnergy(maxReceive, simulate);
            // Marks the block entity changed only for a real, non-zero transfer; simulated calls
            // leave it untouched.
            if(received > 0 && !simulate)
            {
                AdvancedWorkshopTileEntity.this.m_6596_();
            }
            return received;
        }
    }

    /** Automation access: only the input slots are insertable, only the output slot is extractable. */
    private record Automation(ItemStackHandler items) implements IItemHandler
    {
        @Override
        public int getSlots()
        {
            return this.items.getSlots();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot)
        {
            return this.items.getStackInSlot(slot);
        }

        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
        {
            // A stack offered to the output slot or past it is returned whole, meaning nothing is
            // inserted.
            return slot < INPUT_SLOTS ? this.items.insertItem(slot, stack, simulate) : stack;
        }

        @Nonnull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate)
        {
            // Only the output slot can be extracted; every input slot returns the empty stack.
            return slot == OUTPUT_SLOT ? this.items.extractItem(slot, amount, simulate) : ItemStack.f_41583_;
        }

        @Override
        public int getSlotLimit(int slot)
        {
            return this.items.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack)
        {
            return slot < INPUT_SLOTS;
        }
    }
}
