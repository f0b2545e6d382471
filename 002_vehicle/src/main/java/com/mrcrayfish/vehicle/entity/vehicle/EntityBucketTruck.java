/*
 * Turns the box truck into a bulk-block hauler whose storage holds only one kind of full, opaque,
 * non-wood block at a time, enforced by a material lock string. Blocks arrive when a player
 * right-clicks with a held stack or, each server tick, from a hopper sitting directly above the
 * truck. insertBlocks sets the lock from the first accepted stack, adds it to storage and pushes
 * the block count, render texture key and lock to clients through the entity data manager; the
 * server also pushes them every ten ticks and clears the lock once storage is empty. Lock and
 * texture keys come from ore dictionary names, with a registry-name-and-meta fallback. Storage and
 * lock persist under the "BlockInventory" and "MaterialLock" NBT tags.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockPane;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWall;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.OreDictionary;

public class EntityBucketTruck extends EntityBoxTruck implements EntityRaytracer.IEntityRaytraceable
{
    /**
     * Synced total of stored items, so clients can compute the fill ratio without seeing the
     * server's inventory.
     */
    private static final DataParameter<Integer> BLOCK_COUNT = EntityDataManager.func_187226_a(EntityBucketTruck.class, DataSerializers.field_187192_b);
    /**
     * Synced texture key for the load; empty string when nothing is stored.
     */
    private static final DataParameter<String> RENDER_KEY = EntityDataManager.func_187226_a(EntityBucketTruck.class, DataSerializers.field_187194_d);
    /**
     * Synced lock key; empty string means any allowed block may be loaded.
     */
    private static final DataParameter<String> MATERIAL_LOCK = EntityDataManager.func_187226_a(EntityBucketTruck.class, DataSerializers.field_187194_d);

    /**
     * Entity-local box around the cargo bed, used only for client-side ray tracing and its
     * highlight outline.
     */
    private static final EntityRaytracer.RayTracePart STORAGE_BOX = new EntityRaytracer.RayTracePart(new AxisAlignedBB(-1.1, 0.5, -2.7, 1.1, 3.0, 0.2));

    private static final Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();

    static {
        // The triangle list is built only on the client, where the ray tracing methods below run.
        if(FMLCommonHandler.instance().getSide().isClient())
        {
            interactionBoxMapStatic.put(STORAGE_BOX, EntityRaytracer.boxToTriangles(STORAGE_BOX.getBox(), null));
        }
    }

    // Ore dictionary entries we do NOT want in the bucket truck
    private static final Set<String> DISALLOWED_ORE_NAMES = new HashSet<>();
    static {
        // Matched by isAllowedBlockStack against every ore name of a stack; a single match rejects
        // it.
        DISALLOWED_ORE_NAMES.add("logWood");
        DISALLOWED_ORE_NAMES.add("plankWood");
        DISALLOWED_ORE_NAMES.add("treeLeaves");
        DISALLOWED_ORE_NAMES.add("wood");
    }

    /**
     * Keys used for textures & for material locks.
     */
    private static final String[][] ORE_NAME_TO_TEXTURE_KEY = {
            {"ore", "ore"},
            // granular / bulk
            {"gravel", "gravel"},
            {"sand", "sand"},
            {"sandRed", "sandRed"},
            {"dirt", "dirt"},
            // stones
            {"cobblestone", "cobblestone"},
            {"netherrack", "netherrack"},
            {"stone", "stone"},
            {"endstone", "endstone"},
            {"obsidian", "obsidian"},
            // base building blocks
            {"brick", "brick"},
            {"blockBrick", "brick"}
    };

    /**
     * Replaces the box truck's inventory for this entity, since getInventory is overridden to
     * return it.
     */
    private StorageInventory blockStorage;
    /**
     * Counts server ticks between periodic syncs; reset to 0 each time it reaches 10.
     */
    private int syncCounter;
    /**
     * Current fill ratio in the range 0 to 1; prevBlockFill holds the previous tick's value for
     * interpolation.
     */
    private float blockFill;
    private float prevBlockFill;

    public EntityBucketTruck(World worldIn)
    {
        super(worldIn);
        this.initBlockInventory();
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(BLOCK_COUNT, 0);
        this.field_70180_af.func_187214_a(RENDER_KEY, "");
        this.field_70180_af.func_187214_a(MATERIAL_LOCK, "");
    }

    /**
     * A throwaway chest is created only to read its slot count; with the vanilla 27 slots this
     * gives 27 * 2 * 5 = 270 slots.
     */
    private static int getStorageSlotCount()
    {
        int singleChest = new TileEntityChest().func_70302_i_();
        return singleChest * 2 * 5; // ten single chests' worth of slots
    }

    private void initBlockInventory()
    {
        // Any existing storage is kept so its stacks can be copied by slot index into the fresh
        // inventory, which has the same slot count, so every index fits.
        InventoryBasic original = this.blockStorage;
        this.blockStorage = new StorageInventory(this.func_70005_c_(), false, getStorageSlotCount(), this);

        if(original != null)
        {
            for(int i = 0; i < original.func_70302_i_(); i++)
            {
                ItemStack stack = original.func_70301_a(i);
                if(!stack.func_190926_b())
                {
                    // Copies are stored so the new inventory does not share stack objects with the
                    // old one.
                    this.blockStorage.func_70299_a(i, stack.func_77946_l());
                }
            }
        }
    }

    /**
     * The fill ratio is refreshed on both sides each tick, while syncing and hopper pulling run
     * only on the server.
     */
    @Override
    public void updateVehicle()
    {
        super.updateVehicle();
        this.prevBlockFill = this.blockFill;
        this.blockFill = this.getBlockFillRatio();

        if(!this.field_70170_p.field_72995_K)
        {
            // Syncs every 10 ticks, so client values may lag between syncs except after
            // insertBlocks, which syncs at once.
            if(++this.syncCounter >= 10)
            {
                this.syncCounter = 0;
                this.syncBlockCountAndRenderData();
            }

            this.pullFromHopperAbove();
        }
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        // Only the server inserts; a sneaking player or a client-side call falls through to the
        // box truck's normal interaction.
        if(!this.field_70170_p.field_72995_K && !player.func_70093_af())
        {
            ItemStack heldItem = player.func_184586_b(hand);
            if(!heldItem.func_190926_b() && this.canAcceptStack(heldItem))
            {
                // A copy is inserted so the held stack is changed only below, after the amount
                // that fit is known.
                ItemStack remaining = this.insertBlocks(heldItem.func_77946_l());

                // Success is measured by count: for example holding 64 stone with 64 remaining
                // means nothing fit and the parent interaction runs instead.
                if(remaining.func_190916_E() < heldItem.func_190916_E())
                {
                    if(!player.func_184812_l_())
                    {
                        // Creative players keep their stack; others are left with whatever did not
                        // fit.
                        heldItem.func_190920_e(remaining.func_190916_E());
                    }
                    return true;
                }
            }
        }
        return super.func_184230_a(player, hand);
    }

    /**
     * Whether the stack is an allowed block that matches the current material lock.
     */
    private boolean canAcceptStack(ItemStack stack)
    {
        // Block validity is checked before the lock, so even an unlocked truck refuses disallowed
        // stacks.
        if(!this.isAllowedBlockStack(stack))
            return false;

        String lock = this.getMaterialLock();
        if(lock.isEmpty())
            return true;

        // The stack must map to the same key as the lock, e.g. lock "od:stone" rejects a stack
        // whose key is "ore:oreIron".
        String key = this.getLockKeyForStack(stack);
        return lock.equals(key);
    }

    private String[] getOreNames(ItemStack stack)
    {
        if(stack.func_190926_b())
            return new String[0];
        // A stack with several ore dictionary entries yields several names, in the order
        // OreDictionary returns their ids.
        int[] ids = OreDictionary.getOreIDs(stack);
        String[] names = new String[ids.length];
        for(int i = 0; i < ids.length; i++)
        {
            names[i] = OreDictionary.getOreName(ids[i]);
        }
        return names;
    }

    public ItemStack insertBlocks(ItemStack stack)
    {
        // Empty or refused stacks are returned untouched, which callers read as nothing moved.
        if(stack.func_190926_b())
            return stack;

        if(!this.canAcceptStack(stack))
            return stack;

        // The first accepted stack decides the lock, set before adding so later inserts in the
        // same tick are compared against it.
        if(this.getMaterialLock().isEmpty())
        {
            this.setMaterialLock(this.getLockKeyForStack(stack));
        }

        this.blockStorage.addItemStack(stack);
        // Syncing straight away keeps the client's count and texture current without waiting for
        // the ten-tick sync.
        this.syncBlockCountAndRenderData();
        return stack;
    }

    public int getBlockCount()
    {
        // Clients read the synced value; the server counts its storage directly.
        if(this.field_70170_p.field_72995_K)
        {
            return this.field_70180_af.func_187225_a(BLOCK_COUNT);
        }
        return this.calculateBlockCount();
    }

    public int getMaxBlockCount()
    {
        // Slot count times per-slot limit; 270 slots with a limit of 64 gives 17280.
        return this.getInventory().func_70302_i_() * this.getInventory().func_70297_j_();
    }

    private int calculateBlockCount()
    {
        // Sums item counts over every slot, skipping empty ones.
        int total = 0;
        for(int i = 0; i < this.blockStorage.func_70302_i_(); i++)
        {
            ItemStack stack = this.blockStorage.func_70301_a(i);
            if(!stack.func_190926_b())
            {
                total += stack.func_190916_E();
            }
        }
        return total;
    }

    private void syncBlockCountAndRenderData()
    {
        // Data manager values are only written on the server.
        if(this.field_70170_p.field_72995_K)
            return;

        int count = this.calculateBlockCount();
        this.field_70180_af.func_187227_b(BLOCK_COUNT, count);

        // The texture key comes from the first non-empty slot; with a single locked material that
        // slot stands for the whole load.
        RenderInfo info = this.getRenderInfoFromInventory();
        this.field_70180_af.func_187227_b(RENDER_KEY, info.renderKey);

        // Clearing the lock when empty lets the next load be any allowed material.
        if(count == 0)
        {
            this.setMaterialLock("");
        }
        else if(this.getMaterialLock().isEmpty() && info.lockKey != null)
        {
            this.setMaterialLock(info.lockKey);
        }
    }

    public String getMaterialDisplayName()
    {
        // Falls back to the fixed text "Blocks" when there is no lock or no display stack can be
        // found for it.
        if(this.getBlockCount() == 0)
            return "Empty";
        String lock = this.getMaterialLock();
        if(lock.isEmpty())
            return "Blocks";
        ItemStack stack = getDisplayStackForLock(lock);
        return (stack != null && !stack.func_190926_b()) ? stack.func_82833_r() : "Blocks";
    }

    public String getRenderTextureKey()
    {
        return this.field_70180_af.func_187225_a(RENDER_KEY);
    }

    public String getMaterialLock()
    {
        return this.field_70180_af.func_187225_a(MATERIAL_LOCK);
    }

    private void setMaterialLock(String key)
    {
        this.field_70180_af.func_187227_b(MATERIAL_LOCK, key);
    }

    public float getBlockFill(float partialTicks)
    {
        // Linear interpolation by partial tick: prev 0.2, current 0.3 and partialTicks 0.5 give
        // 0.25.
        return (float) MathHelper.func_151238_b(this.prevBlockFill, this.blockFill, (double) partialTicks);
    }

    private float getBlockFillRatio()
    {
        int max = this.getMaxBlockCount();
        // A zero capacity yields 0 instead of dividing by zero.
        return max > 0 ? (float) this.getBlockCount() / (float) max : 0.0F;
    }

    @Override
    public StorageInventory getInventory()
    {
        // Creates the storage on demand when it is still null, so callers never receive null.
        if(this.blockStorage == null)
        {
            this.initBlockInventory();
        }
        return this.blockStorage;
    }

    @Override
    public boolean isStorageItem(ItemStack stack)
    {
        // Routes the box truck's storage check through the same block rules and lock.
        return this.canAcceptStack(stack);
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack)
    {
        // Slot index is ignored; every slot accepts the same stacks.
        return this.canAcceptStack(stack);
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        return super.getAcceptedFuels();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> getStaticInteractionBoxMap()
    {
        return interactionBoxMapStatic;
    }

    @Override
    @Nullable
    @SideOnly(Side.CLIENT)
    public List<EntityRaytracer.RayTracePart> getApplicableInteractionBoxes()
    {
        // A new list holding only the storage box is returned on each call.
        return ImmutableList.of(STORAGE_BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        // Draws the storage box outline in translucent green.
        RenderGlobal.func_189697_a(STORAGE_BOX.getBox(), 0.0F, 1.0F, 0.0F, 0.4F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(EntityRaytracer.RayTraceResultRotated result, boolean rightClick)
    {
        // A right-click on the storage box returns false without reaching the parent, so the box
        // truck's own handling of that hit does not run.
        if(rightClick && result.getPartHit() == STORAGE_BOX)
        {
            return false;
        }
        return super.processHit(result, rightClick);
    }

    @Override
    protected void onVehicleDestroyed(EntityLivingBase entity)
    {
        super.onVehicleDestroyed(entity);
        if(this.blockStorage != null)
        {
            // Spills the block storage at the truck after the parent's destruction handling.
            InventoryHelper.func_180176_a(this.field_70170_p, this, this.blockStorage);
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        // Storage is only rebuilt when the tag holds a list; otherwise the current contents stay.
        if(compound.func_150297_b("BlockInventory", Constants.NBT.TAG_LIST))
        {
            // The rebuild copies current stacks, but readBlockInventoryFromNBT clears them
            // straight after, so the saved list alone decides the contents.
            this.initBlockInventory();
            this.readBlockInventoryFromNBT(compound, "BlockInventory");
        }
        // The lock is restored after the inventory, and a later sync can still replace it if the
        // count is 0.
        if(compound.func_150297_b("MaterialLock", Constants.NBT.TAG_STRING))
        {
            this.setMaterialLock(compound.func_74779_i("MaterialLock"));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        if(this.blockStorage != null)
        {
            this.writeBlockInventoryToNBT(compound, "BlockInventory");
        }
        // The lock is always written, even when empty.
        compound.func_74778_a("MaterialLock", this.getMaterialLock());
    }

    private void writeBlockInventoryToNBT(NBTTagCompound compound, String tagName)
    {
        NBTTagList tagList = new NBTTagList();
        for(int i = 0; i < this.blockStorage.func_70302_i_(); i++)
        {
            ItemStack stack = this.blockStorage.func_70301_a(i);
            // Only non-empty slots are saved, each tagged with its slot index so the layout
            // survives a reload.
            if(!stack.func_190926_b())
            {
                NBTTagCompound tagCompound = new NBTTagCompound();
                tagCompound.func_74768_a("Slot", i);
                stack.func_77955_b(tagCompound);
                tagList.func_74742_a(tagCompound);
            }
        }
        compound.func_74782_a(tagName, tagList);
    }

    private void readBlockInventoryFromNBT(NBTTagCompound compound, String tagName)
    {
        if(!compound.func_150297_b(tagName, Constants.NBT.TAG_LIST))
            return;
        // Clearing first means slots missing from the list end up empty rather than keeping old
        // stacks.
        this.blockStorage.func_174888_l();
        NBTTagList tagList = compound.func_150295_c(tagName, Constants.NBT.TAG_COMPOUND);
        for(int i = 0; i < tagList.func_74745_c(); i++)
        {
            NBTTagCompound tagCompound = tagList.func_150305_b(i);
            int slot = tagCompound.func_74762_e("Slot");
            // Entries with an out-of-range slot index are skipped.
            if(slot >= 0 && slot < this.blockStorage.func_70302_i_())
            {
                this.blockStorage.func_70299_a(slot, new ItemStack(tagCompound));
            }
        }
    }

    /* ---------- Hopper auto pull ---------- */

    private void pullFromHopperAbove()
    {
        AxisAlignedBB box = this.func_174813_aQ();
        // Floor of the box's top edge picks the block layer the top face lies in; a top at 3.2
        // scans layer 3.
        int y = MathHelper.func_76128_c(box.field_72337_e);
        int minX = MathHelper.func_76128_c(box.field_72340_a);
        int maxX = MathHelper.func_76128_c(box.field_72336_d);
        int minZ = MathHelper.func_76128_c(box.field_72339_c);
        int maxZ = MathHelper.func_76128_c(box.field_72334_f);

        // Every block column under the box's footprint is checked, edges included.
        for(int x = minX; x <= maxX; x++)
        {
            for(int z = minZ; z <= maxZ; z++)
            {
                BlockPos pos = new BlockPos(x, y, z);
                TileEntity tileEntity = this.field_70170_p.func_175625_s(pos);

                if(tileEntity instanceof TileEntityHopper)
                {
                    IInventory hopper = (IInventory) tileEntity;

                    for(int i = 0; i < hopper.func_70302_i_(); i++)
                    {
                        ItemStack stack = hopper.func_70301_a(i);
                        if(!stack.func_190926_b() && this.canAcceptStack(stack))
                        {
                            // A copy goes into insertBlocks so the hopper's stack shrinks only by
                            // the amount actually moved.
                            ItemStack toMove = stack.func_77946_l();
                            int before = toMove.func_190916_E();
                            ItemStack remaining = this.insertBlocks(toMove);
                            int moved = before - remaining.func_190916_E();

                            if(moved > 0)
                            {
                                stack.func_190918_g(moved);
                                // A slot drained to zero is set to the empty stack explicitly.
                                if(stack.func_190916_E() <= 0)
                                {
                                    hopper.func_70299_a(i, ItemStack.field_190927_a);
                                }
                                // Marks the hopper changed so the world saves the reduced
                                // contents.
                                hopper.func_70296_d();
                            }

                            // Returns after the first acceptable stack whether or not it moved, so
                            // at most one stack is pulled per tick.
                            return;
                        }
                    }
                }
            }
        }
    }

    /* ---------- Allowed blocks ---------- */

    /**
     * Only allows normal, easy-to-handle full blocks.
     * Excludes logs/planks/leaves/wood via ore dictionary blacklist.
     */
    private boolean isAllowedBlockStack(ItemStack stack)
    {
        // The item must place a block, since the checks below need its block and state.
        if(stack.func_190926_b())
            return false;
        if(!(stack.func_77973_b() instanceof ItemBlock))
            return false;

        ItemBlock itemBlock = (ItemBlock) stack.func_77973_b();
        Block block = itemBlock.func_179223_d();
        // The state comes from the stack's metadata, so different variants of one block are judged
        // separately.
        IBlockState state = block.func_176203_a(stack.func_77960_j());

        // Must NOT be tile entity (inventories, etc.)
        if(block.hasTileEntity(state))
            return false;

        // No liquids and no wood material
        if(state.func_185904_a().func_76224_d())
            return false;
        // Wood material is rejected even for blocks without a wood ore dictionary name.
        if(state.func_185904_a() == Material.field_151575_d)
            return false;

        // Skip non-opaque, partial, or complex shapes
        if(!(state.func_185904_a().func_76218_k()
                && block.func_149662_c(state)
                && !block.func_149751_l(state)))
        return false;

        // Reject special/complex blocks not suited for bulk storage
        if(block instanceof BlockStairs
            || block instanceof BlockSlab
            || block instanceof BlockWall
            || block instanceof BlockFence
            || block instanceof BlockFenceGate
            || block instanceof BlockDoor
            || block instanceof BlockTrapDoor
            || block instanceof BlockPane)
        return false;

        // Vanilla block ore-dict names like "logWood", "plankWood", "treeLeaves", "wood"...
        String[] oreNames = this.getOreNames(stack);
        // Runs last, after the cheaper block and material checks.
        for(String oreName : oreNames)
        {
            if(DISALLOWED_ORE_NAMES.contains(oreName))
                return false;
        }

        return true;
    }

    /* ---------- Render / material logic ---------- */

    private static class RenderInfo
    {
        /**
         * Texture key for rendering; empty string when storage is empty.
         */
        final String renderKey;
        /**
         * Lock key of the first stored stack, or null when storage is empty.
         */
        final String lockKey;

        RenderInfo(String renderKey, String lockKey)
        {
            this.renderKey = renderKey;
            this.lockKey = lockKey;
        }
    }

    /**
     * Returns an empty render key and null lock when storage is absent or every slot is empty.
     */
    private RenderInfo getRenderInfoFromInventory()
    {
        if(this.blockStorage == null)
            return new RenderInfo("", null);

        for(int i = 0; i < this.blockStorage.func_70302_i_(); i++)
        {
            ItemStack stack = this.blockStorage.func_70301_a(i);
            if(!stack.func_190926_b())
            {
                return new RenderInfo(this.getTextureKeyForStack(stack), this.getLockKeyForStack(stack));
            }
        }
        return new RenderInfo("", null);
    }

    /**
     * Texture key used for rendering the load.
     */
    private String getTextureKeyForStack(ItemStack stack)
    {
        String[] oreNames = this.getOreNames(stack);

        // 1) Any ore* dict gives us the generic ore skin
        for(String oreName : oreNames)
        {
            // Any ore-prefixed name wins before the mapping table is tried, so a stack named both
            // "oreIron" and "stone" renders as "ore".
            if(oreName.startsWith("ore"))
                return "ore";
        }

        // 2) Try specific ore mapping
        for(String oreName : oreNames)
        {
            // Names are tried in stack order and, for each name, table rows in order; e.g.
            // "blockBrick" maps to "brick".
            for(String[] mapping : ORE_NAME_TO_TEXTURE_KEY)
            {
                if(oreName.equals(mapping[0]))
                {
                    return mapping[1];
                }
            }
        }

        // 3) Default granular look if we can't classify it
        return "gravel";
    }

    /**
     * Material lock key:
     *  - ore:oreIron / ore:oreDiamond
     *  - od:sand / od:stone / od:cobblestone / od:brick / ...
     *  - block:<registeredName>:<meta> fallback
     */
    private String getLockKeyForStack(ItemStack stack)
    {
        String[] oreNames = this.getOreNames(stack);

        // Prefer exact ore ids
        for(String oreName : oreNames)
        {
            // The full ore name is kept, so iron and gold ores get different locks and cannot be
            // mixed.
            if(oreName.startsWith("ore"))
            {
                return "ore:" + oreName;
            }
        }

        // Then mapped ore-dict names
        for(String oreName : oreNames)
        {
            for(String[] mapping : ORE_NAME_TO_TEXTURE_KEY)
            {
                if(oreName.equals(mapping[0]))
                {
                    // The stack's ore name is used, not the table's texture key, so "blockBrick"
                    // gives "od:blockBrick", distinct from "od:brick".
                    return "od:" + oreName;
                }
            }
        }

        // The cast relies on the caller having passed isAllowedBlockStack, which refuses
        // non-ItemBlock stacks.
        ItemBlock itemBlock = (ItemBlock) stack.func_77973_b();
        ResourceLocation rl = itemBlock.func_179223_d().getRegistryName();
        // Falls back to the item class name when the block has no registry name.
        String reg = (rl != null) ? rl.toString() : itemBlock.getClass().getName();
        int meta = stack.func_77960_j();
        // For example registry name "modid:thing" with meta 2 gives "block:modid:thing:2".
        return "block:" + reg + ":" + meta;
    }

    @Nullable
    private ItemStack getDisplayStackForKey(String key)
    {
        if(key == null || key.isEmpty())
            return null;

        // The texture key "ore" is shown as the first "oreIron" entry, whatever ore is actually
        // stored.
        if("ore".equals(key))
        {
            List<ItemStack> ores = OreDictionary.getOres("oreIron");
            return ores.isEmpty() ? null : ores.get(0);
        }

        for(String[] mapping : ORE_NAME_TO_TEXTURE_KEY)
        {
            // Several table rows can share a texture key; the first whose ore name has entries
            // wins, e.g. "brick" tries "brick" before "blockBrick".
            if(key.equals(mapping[1]))
            {
                List<ItemStack> ores = OreDictionary.getOres(mapping[0]);
                if(!ores.isEmpty())
                {
                    return ores.get(0);
                }
            }
        }
        return null;
    }

    @Nullable
    private ItemStack getDisplayStackForLock(String lock)
    {
        if(lock == null || lock.isEmpty())
            return null;

        // "ore:" and "od:" locks carry the ore name directly, so the first registered stack under
        // that name is used.
        if(lock.startsWith("ore:"))
        {
            String ore = lock.substring("ore:".length());
            List<ItemStack> ores = OreDictionary.getOres(ore);
            return ores.isEmpty() ? null : ores.get(0);
        }
        else if(lock.startsWith("od:"))
        {
            String ore = lock.substring("od:".length());
            List<ItemStack> ores = OreDictionary.getOres(ore);
            return ores.isEmpty() ? null : ores.get(0);
        }
        else if(lock.startsWith("block:"))
        {
            String rest = lock.substring("block:".length()); // <reg>:<meta>
            // The last colon splits off the meta, so a registry name containing its own colon
            // stays whole: "modid:thing:2" gives "modid:thing" and 2.
            int lastColon = rest.lastIndexOf(':');
            // A colon at index 0 would leave no registry name, so that case returns null.
            if(lastColon > 0)
            {
                String reg = rest.substring(0, lastColon);
                int meta = 0;
                try
                {
                    meta = Integer.parseInt(rest.substring(lastColon + 1));
                }
                catch(NumberFormatException ignored)
                {
                    // Unparsable meta falls back to 0 rather than failing.
                    meta = 0;
                }
                // Looks up the block by registry name; a name with no block gives null.
                Block block = Block.func_149684_b(reg);
                if(block != null)
                {
                    return new ItemStack(block, 1, meta);
                }
            }
        }

        return null;
    }
}
