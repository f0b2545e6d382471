package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageOpenStorage;
import com.mrcrayfish.vehicle.util.InventoryUtil;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Backhoe Tractor.
 * <p>
 * Features:
 * - Automatically destroys blocks in its facing direction while active and driven
 * - Broken blocks are added to internal inventory instead of dropping as items
 * - Collects nearby block items into its inventory
 * - Fills holes under the vehicle with blocks from its inventory
 * - Displays current number of collected blocks
 * - Storage inventory with 9 slots
 * - Diesel fuel (biodiesel too, if registered)
 */
public class EntityBackhoeExcavator extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable, IStorage, IEntityAdditionalSpawnData
{
    /**
     * Synced from server to client. ACTIVE gates the automatic breaking, filling and collecting in
     * the server tick.
     */
    private static final DataParameter<Boolean> ACTIVE = EntityDataManager.func_187226_a(EntityBackhoeExcavator.class, DataSerializers.field_187198_h);
    /**
     * Holds the server's blocks total for clients, which cannot count the inventory themselves.
     * Refreshed at most every 10 ticks and on each inventory change.
     */
    private static final DataParameter<Integer> BLOCK_COUNT = EntityDataManager.func_187226_a(EntityBackhoeExcavator.class, DataSerializers.field_187192_b);

    // Storage interaction box
    private static final EntityRaytracer.RayTracePart STORAGE_BOX = new EntityRaytracer.RayTracePart<>(new AxisAlignedBB(-0.8, 0.2, -1.5, 0.8, 1.3, -0.3));

    /**
     * Filled only on the client by the static block below. It stays empty on a server, where it is
     * never read.
     */
    private static final Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();

    // Storage inventory
    private StorageInventory inventory;
    private static final int INVENTORY_SIZE = 9;
    
    // Inventory synchronization counter - sync every 10 ticks
    private int syncCounter = 0;

    static
    {
        if(FMLCommonHandler.instance().getSide().isClient())
        {
            interactionBoxMapStatic.put(STORAGE_BOX, EntityRaytracer.boxToTriangles(STORAGE_BOX.getBox(), null));
        }
    }

    /**
     * The inventory is built here, after super, so it exists before any saved data is read into
     * it.
     */
    public EntityBackhoeExcavator(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(5.0F);
        this.func_70105_a(1.5F, 1.0F);
        this.setFuelCapacity(20000.0F);
        this.initInventory();
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(ACTIVE, false);
        this.field_70180_af.func_187214_a(BLOCK_COUNT, 0);
    }

    /**
     * Replaces the inventory with a fresh 9-slot one and copies each non-empty stack into the same
     * slot index. The copies mean the old and new inventories share no stacks. Both are
     * INVENTORY_SIZE, so every index fits.
     */
    private void initInventory()
    {
        // Preserve existing inventory contents if it exists
        StorageInventory originalInventory = this.inventory;
        
        this.inventory = new StorageInventory(this.func_70005_c_(), false, INVENTORY_SIZE, this);
        
        if(originalInventory != null)
        {
            // Directly copy items from original inventory to new inventory
            for(int i = 0; i < originalInventory.func_70302_i_(); i++)
            {
                ItemStack stack = originalInventory.func_70301_a(i);
                if(!stack.func_190926_b())
                {
                    this.inventory.func_70299_a(i, stack.func_77946_l());
                }
            }
        }
    }

    public boolean isActive()
    {
        return this.field_70180_af.func_187225_a(ACTIVE);
    }

    public void setActive(boolean active)
    {
        this.field_70180_af.func_187227_b(ACTIVE, active);
    }

    public void toggleActive()
    {
        this.setActive(!this.isActive());
    }

    /**
     * Clients read the synced BLOCK_COUNT, which may lag the server by up to 10 ticks. The server
     * sums the inventory directly.
     */
    public int getBlockCount()
    {
        if(this.field_70170_p.field_72995_K)
        {
            return this.field_70180_af.func_187225_a(BLOCK_COUNT);
        }
        // Server side: calculate from inventory
        return this.calculateBlockCount();
    }

    /**
     * Calculates the total number of blocks in the inventory.
     */
    private int calculateBlockCount()
    {
        // Returns 0 when there is no inventory yet.
        if(this.inventory == null) {
            return 0;
        }
        int count = 0;
        for(int i = 0; i < this.inventory.func_70302_i_(); i++)
        {
            ItemStack stack = this.inventory.func_70301_a(i);
            if(!stack.func_190926_b())
            {
                // Adds stack sizes, not slots. Two slots of 64 and 5 give 69.
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    /**
     * Updates the block count in data manager (only called on server).
     */
    private void syncBlockCount()
    {
        // Only the server writes BLOCK_COUNT. A client call does nothing.
        if(!this.field_70170_p.field_72995_K)
        {
            this.field_70180_af.func_187227_b(BLOCK_COUNT, this.calculateBlockCount());
        }
    }

    @Override
    @Nullable
    public StorageInventory getInventory()
    {
        // Rebuilds on demand, so this returns an instance rather than null.
        if(this.inventory == null) {
            this.initInventory();
        }
        return this.inventory;
    }

    /**
     * The same ItemBlock-only rule as func_94041_b and tryAddToInventory. Keep the three in step.
     */
    @Override
    public boolean isStorageItem(ItemStack stack)
    {
        // Only allow blocks, not items
        return stack.func_77973_b() instanceof ItemBlock;
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack)
    {
        // Only allow ItemBlock items (blocks)
        return stack.func_77973_b() instanceof ItemBlock;
    }

    /**
     * Tries to add a block item to the internal inventory.
     * @param stackToAdd the ItemStack to try to add
     * @return the number of items that were successfully added
     */
    private int tryAddToInventory(ItemStack stackToAdd)
    {
        // Never changes stackToAdd. Callers must shrink or drop the part that was not taken. For
        // example, 70 offered with one free slot and a 64 limit returns 64.
        if(this.inventory == null || stackToAdd.func_190926_b())
        {
            return 0;
        }
        
        // Only accept blocks (ItemBlock)
        if(!(stackToAdd.func_77973_b() instanceof ItemBlock))
        {
            return 0;
        }
        
        int originalCount = stackToAdd.func_190916_E();
        int remaining = originalCount;
        
        // Fill slots in order: empty slots take a new stack, matching stacks are merged
        for(int i = 0; i < this.inventory.func_70302_i_() && remaining > 0; i++)
        {
            ItemStack slotStack = this.inventory.func_70301_a(i);
            
            if(slotStack.func_190926_b())
            {
                // Empty slot - add as much as possible
                int toAdd = Math.min(remaining, stackToAdd.func_77976_d());
                // Copied so the inventory never holds the caller's stack instance.
                ItemStack newStack = stackToAdd.func_77946_l();
                newStack.func_190920_e(toAdd);
                this.inventory.func_70299_a(i, newStack);
                remaining -= toAdd;
            }
            else if(ItemStack.func_179545_c(slotStack, stackToAdd) && ItemStack.func_77970_a(slotStack, stackToAdd))
            {
                // Same item, try to merge
                int maxSize = slotStack.func_77976_d();
                int space = maxSize - slotStack.func_190916_E();
                if(space > 0)
                {
                    int toAdd = Math.min(space, remaining);
                    slotStack.func_190917_f(toAdd);
                    remaining -= toAdd;
                }
            }
        }
        
        int added = originalCount - remaining;
        if(added > 0)
        {
            this.syncBlockCount();
        }
        return added;
    }

    /**
     * Extracts one block item from the internal inventory.
     * @return the ItemStack that was extracted, or empty if inventory is empty
     */
    private ItemStack extractBlockFromInventory()
    {
        if(this.inventory == null) {
            return ItemStack.field_190927_a;
        }
        
        // Try to extract one block from any slot
        for(int i = 0; i < this.inventory.func_70302_i_(); i++)
        {
            ItemStack slotStack = this.inventory.func_70301_a(i);
            if(!slotStack.func_190926_b() && slotStack.func_77973_b() instanceof ItemBlock)
            {
                // Extract one block
                ItemStack extracted = slotStack.func_77979_a(1);
                // Once a slot is drained, it is reset to the shared empty stack.
                if(slotStack.func_190926_b())
                {
                    this.inventory.func_70299_a(i, ItemStack.field_190927_a);
                }
                this.syncBlockCount();
                return extracted;
            }
        }
        
        return ItemStack.field_190927_a;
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
        return Collections.singletonList(STORAGE_BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        RenderGlobal.func_189697_a(STORAGE_BOX.getBox(), 0F, 1F, 0F, 0.4F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(EntityRaytracer.RayTraceResultRotated result, boolean rightClick)
    {
        if(rightClick && result.getPartHit() == STORAGE_BOX)
        {
            // Only the server opens the storage, so the client sends the entity id and swings the
            // hand for feedback. Any other hit falls through to the default handling.
            PacketHandler.INSTANCE.sendToServer(new MessageOpenStorage(this.func_145782_y()));
            Minecraft.func_71410_x().field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
            return true;
        }
        return EntityRaytracer.IEntityRaytraceable.super.processHit(result, rightClick);
    }

    /**
     * Gets the harvest level from the engine tier.
     */
    public int getHarvestLevel()
    {
        return this.getEngineTier().getHarvestLevel();
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // All digging and inventory changes run only on the server. Clients see the results
        // through world updates and BLOCK_COUNT.
        if(!this.field_70170_p.field_72995_K)
        {
            // Ensure inventory is initialized
            if(this.inventory == null) {
                this.initInventory();
            }

            // Sync block count periodically (every 10 ticks)
            this.syncCounter++;
            if(this.syncCounter >= 10)
            {
                this.syncCounter = 0;
                this.syncBlockCount();
            }

            // Don't update if no one is controlling the vehicle
            if(this.func_184179_bs() == null)
            {
                return;
            }

            // Automatic block breaking, hole filling and collecting while active
            if(this.isActive())
            {
                // Breaking runs before filling, so blocks dug this tick can be placed in holes on
                // the same tick.
                this.performBlockBreaking();
                this.performHoleFilling(); // Fill holes under vehicle when moving over them
                this.collectNearbyBlocks();
            }
        }
    }

    /**
     * Automatically breaks blocks in the facing direction and adds their drops to inventory.
     */
    private void performBlockBreaking()
    {
        AxisAlignedBB axisAligned = this.func_174813_aQ().func_186662_g(0.25D);
        Vec3d lookVec = this.func_70040_Z().func_186678_a(0.5D);
        int minX = MathHelper.func_76128_c(axisAligned.field_72340_a + lookVec.field_72450_a);
        int maxX = MathHelper.func_76143_f(axisAligned.field_72336_d + lookVec.field_72450_a);
        int minY = MathHelper.func_76128_c(axisAligned.field_72338_b);
        int maxY = MathHelper.func_76143_f(axisAligned.field_72337_e + lookVec.field_72448_b + 1);
        int minZ = MathHelper.func_76128_c(axisAligned.field_72339_c + lookVec.field_72449_c);
        int maxZ = MathHelper.func_76143_f(axisAligned.field_72334_f + lookVec.field_72449_c);

        for(int i = minX; i < maxX; i++)
        {
            for(int j = minY; j < maxY; j++)
            {
                for(int k = minZ; k < maxZ; k++)
                {
                    BlockPos targetPos = new BlockPos(i, j, k);
                    // The layer under the wheels is kept, so the vehicle does not dig out its own
                    // floor.
                    if(j > minY) // Skip bottom layer
                    {
                        IBlockState state = this.field_70170_p.func_180495_p(targetPos);
                        Block block = state.func_177230_c();
                        // Bedrock, air, liquids and unbreakable blocks are never broken.
                        if(block != null && !block.equals(Blocks.field_150357_h) && !block.isAir(state, this.field_70170_p, targetPos) && !state.func_185904_a().func_76224_d() && state.func_185887_b(this.field_70170_p, targetPos) >= 0)
                        {
                            int motorHarvestLevel = this.getHarvestLevel();
                            int requiredHarvestLevel = block.getHarvestLevel(state);
                            if(motorHarvestLevel >= requiredHarvestLevel)
                            {
                                // Get drops and add to inventory
                                NonNullList<ItemStack> drops = NonNullList.func_191196_a();
                                // Drops are read while the block is still in the world, before it
                                // is set to air.
                                block.getDrops(drops, this.field_70170_p, targetPos, state, 0);
                                
                                // Break the block
                                this.field_70170_p.func_175698_g(targetPos);
                                // Uses the state captured before removal. The position already
                                // holds air at this point.
                                this.field_70170_p.func_175718_b(2001, targetPos, Block.func_176210_f(state));
                                
                                // Try to add drops to inventory
                                for(ItemStack drop : drops)
                                {
                                    if(!drop.func_190926_b())
                                    {
                                        int added = this.tryAddToInventory(drop);
                                        // If couldn't add all, spawn the rest as item entity
                                        if(added < drop.func_190916_E())
                                        {
                                            ItemStack toDrop = drop.func_77946_l();
                                            toDrop.func_190920_e(drop.func_190916_E() - added);
                                            // Whatever does not fit is spawned at the centre of
                                            // the broken block's space.
                                            this.field_70170_p.func_72838_d(new EntityItem(this.field_70170_p, targetPos.func_177958_n() + 0.5, targetPos.func_177956_o() + 0.5, targetPos.func_177952_p() + 0.5, toDrop));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Automatically fills holes/pits under the vehicle when moving over them.
     * Uses blocks from the internal inventory to fill the space.
     */
    private void performHoleFilling()
    {
        AxisAlignedBB axisAligned = this.func_174813_aQ();
        int minX = MathHelper.func_76128_c(axisAligned.field_72340_a);
        int maxX = MathHelper.func_76143_f(axisAligned.field_72336_d);
        int minZ = MathHelper.func_76128_c(axisAligned.field_72339_c);
        int maxZ = MathHelper.func_76143_f(axisAligned.field_72334_f);
        int groundY = MathHelper.func_76128_c(this.field_70163_u) - 1; // One block below vehicle
        
        // Check each position under the vehicle
        for(int x = minX; x < maxX; x++)
        {
            for(int z = minZ; z < maxZ; z++)
            {
                BlockPos posBelow = new BlockPos(x, groundY, z);
                IBlockState stateBelow = this.field_70170_p.func_180495_p(posBelow);
                Block blockBelow = stateBelow.func_177230_c();
                
                // If the position is empty (air, liquid, replaceable or plants), try to fill it
                if(blockBelow == Blocks.field_150350_a || stateBelow.func_185904_a().func_76224_d() || 
                   stateBelow.func_185904_a().func_76222_j() || blockBelow instanceof BlockBush ||
                   blockBelow == Blocks.field_150329_H || blockBelow == Blocks.field_150398_cm ||
                   blockBelow == Blocks.field_150330_I || blockBelow == Blocks.field_150431_aC)
                {
                    // Try to get a block from inventory
                    ItemStack blockStack = this.extractBlockFromInventory();
                    // The extracted item is consumed whether or not anything differs at the
                    // position afterwards.
                    if(!blockStack.func_190926_b() && blockStack.func_77973_b() instanceof ItemBlock)
                    {
                        ItemBlock itemBlock = (ItemBlock) blockStack.func_77973_b();
                        Block block = itemBlock.func_179223_d();
                        IBlockState placeState = block.func_176203_a(blockStack.func_77960_j());
                        
                        // Place the block
                        this.field_70170_p.func_175656_a(posBelow, placeState);
                    }
                }
            }
        }
    }

    /**
     * Automatically collects nearby block items and adds them to inventory.
     */
    private void collectNearbyBlocks()
    {
        // Searches the hitbox grown by 2 horizontally and 1 vertically.
        List<EntityItem> nearbyItems = this.field_70170_p.func_72872_a(EntityItem.class, this.func_174813_aQ().func_72314_b(2.0D, 1.0D, 2.0D));
        for(EntityItem entityItem : nearbyItems)
        {
            if(entityItem.func_70089_S() && !entityItem.field_70128_L)
            {
                ItemStack stack = entityItem.func_92059_d();
                if(!stack.func_190926_b() && stack.func_77973_b() instanceof ItemBlock)
                {
                    int added = this.tryAddToInventory(stack);
                    if(added > 0)
                    {
                        // Update or remove the entity item based on what was collected
                        if(added >= stack.func_190916_E())
                        {
                            // The whole stack was taken, so the item entity is removed.
                            entityItem.func_70106_y();
                        }
                        else
                        {
                            // tryAddToInventory leaves the stack untouched, so the taken amount is
                            // removed here. The stack is then set back on the entity so the change
                            // is applied.
                            stack.func_190918_g(added);
                            entityItem.func_92058_a(stack);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onVehicleDestroyed(EntityLivingBase entity)
    {
        super.onVehicleDestroyed(entity);
        if(this.inventory != null)
        {
            // Contents are dropped at the vehicle's position. The inventory is not cleared here.
            InventoryHelper.func_180176_a(this.field_70170_p, this, this.inventory);
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        this.setActive(compound.func_74767_n("Active"));
        // Without a saved list, the inventory from the constructor is kept as is.
        if(compound.func_150297_b("Inventory", Constants.NBT.TAG_LIST))
        {
            // Rebuilt before reading, so the saved contents go into a current instance.
            this.initInventory();
            InventoryUtil.readInventoryFromNBT(compound, "Inventory", this.inventory);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        compound.func_74757_a("Active", this.isActive());
        // Nothing is written when there is no inventory. A later load then keeps the constructor's
        // empty one.
        if(this.inventory != null)
        {
            InventoryUtil.writeInventoryToNBT(compound, "Inventory", this.inventory);
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buffer)
    {
        // The write order must match readSpawnData: the flag first, then one tag.
        buffer.writeBoolean(this.isActive());
        // Write inventory to spawn data
        NBTTagCompound inventoryTag = new NBTTagCompound();
        if(this.inventory != null)
        {
            InventoryUtil.writeInventoryToNBT(inventoryTag, "Inventory", this.inventory);
        }
        // A tag is always written, even an empty one, so the reader always has one to consume.
        ByteBufUtils.writeTag(buffer, inventoryTag);
    }

    @Override
    public void readSpawnData(ByteBuf buffer)
    {
        // Reads in the same order as writeSpawnData.
        this.setActive(buffer.readBoolean());
        // Read inventory from spawn data
        NBTTagCompound inventoryTag = ByteBufUtils.readTag(buffer);
        if(inventoryTag != null && inventoryTag.func_150297_b("Inventory", Constants.NBT.TAG_LIST))
        {
            this.initInventory();
            InventoryUtil.readInventoryFromNBT(inventoryTag, "Inventory", this.inventory);
        }
    }

    // Returning true from this allows the vehicle to show the engine smoke
    @Override
    public boolean shouldShowEngineSmoke()
    {
        return true;
    }

    // This position is used for the particle spawn position to represent the exhaust stack
    @Override
    public Vec3d getEngineSmokePosition()
    {
        return new Vec3d(-0.125, 2.5, 0.89);
    }

    // Returning true renders the engine
    @Override
    public boolean shouldRenderEngine()
    {
        return true;
    }

    // Engine sound heard while the vehicle moves
    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.TRACTOR_ENGINE_MONO;
    }

    // Engine sound for the rider of this vehicle
    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.TRACTOR_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public boolean canBeColored()
    {
        return false;
    }

    // Returning true means you can tow something
    @Override
    public boolean canTowTrailer()
    {
        return false;
    }

    // Returning true means you can be towed by something
    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    // Returns which type of fuel this vehicle accepts
    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        Set<Fluid> fuels = new HashSet<>();
        // Diesel is always listed. Biodiesel is added only when a fluid by that name is
        // registered.
        fuels.add(FluidRegistry.getFluid("diesel"));
        // Add biodiesel if available
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null)
        {
            fuels.add(biodiesel);
        }
        return fuels;
    }
}
