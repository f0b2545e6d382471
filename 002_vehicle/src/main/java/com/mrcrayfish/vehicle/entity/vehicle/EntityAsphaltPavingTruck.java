package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageEntityFluid;
import com.mrcrayfish.vehicle.util.InventoryUtil;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * Asphalt Paving Truck - A truck that lays road blocks while driving.
 * Replaces natural ground and replaceable blocks below it, consuming liquid
 * asphalt from a dedicated asphalt tank and gravel from its inventory.
 *
 * Modes:
 * - Off (0): No paving, full speed
 * - 3-width (1): Paves 3 blocks wide
 * - 5-width (2): Paves 5 blocks wide
 *
 * While paving, the truck moves slower and cannot step up blocks.
 */
public class EntityAsphaltPavingTruck extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable, IEntityAdditionalSpawnData, IStorage
{
    // Data accessors for multiplayer synchronization
    private static final DataParameter<Integer> PAVER_MODE = EntityDataManager.func_187226_a(EntityAsphaltPavingTruck.class, DataSerializers.field_187192_b);
    /**
     * Synced so clients can show the gravel total without having the storage contents.
     */
    private static final DataParameter<Integer> GRAVEL_COUNT = EntityDataManager.func_187226_a(EntityAsphaltPavingTruck.class, DataSerializers.field_187192_b);

    // Paver modes
    private static final int MODE_OFF = 0;
    /**
     * Modes 1 and 2 map to widths 3 and 5 in getPavingWidth. Any other value gives width 0.
     */
    private static final int MODE_WIDTH_3 = 1;
    private static final int MODE_WIDTH_5 = 2;

    // Paving resource costs
    private static final int ASPHALT_PER_BLOCK = 100;  // mB per block
    /**
     * Each paved block costs 100 mB and 1 gravel. A full 180000 mB tank covers 1800 blocks; one
     * 5-wide row takes 500 mB and 5 gravel.
     */
    private static final int GRAVEL_PER_BLOCK = 1;      // Items per block

    // Speed for inactive mode (car-like)
    private static final float INACTIVE_MAX_SPEED = 8.0F;
    // Speed multiplier when paver is active (slower)
    private static final float ACTIVE_SPEED_MULTIPLIER = 0.7F;

    // Interaction boxes in local coordinates
    // Local coords: X is side-to-side, Y is height, Z is front-back
    
    // Front box: front of the truck
    private static final EntityRaytracer.RayTracePart FRONT_BOX = new EntityRaytracer.RayTracePart<EntityAsphaltPavingTruck>(
        new AxisAlignedBB(-0.8, 0.1, 0, 0.8, 1.5, 1.8)
    );
    
    // Back box: rear of the truck
    private static final EntityRaytracer.RayTracePart BACK_BOX = new EntityRaytracer.RayTracePart<EntityAsphaltPavingTruck>(
        new AxisAlignedBB(-0.8, 0.1, -1.8, 0.8, 1.5, 0)
    );

    /**
     * Filled only on the client, so on a dedicated server this map stays empty.
     */
    private static final Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();
    static {
        if(FMLCommonHandler.instance().getSide().isClient()) {
            interactionBoxMapStatic.put(FRONT_BOX, EntityRaytracer.boxToTriangles(FRONT_BOX.getBox(), null));
            interactionBoxMapStatic.put(BACK_BOX, EntityRaytracer.boxToTriangles(BACK_BOX.getBox(), null));
        }
    }

    // Asphalt storage (for liquid asphalt) - using FluidTank
    protected FluidTank asphaltTank = new FluidTank(180000) {
        @Override
        public boolean canFillFluidType(FluidStack fluid) {
            // Only liquid asphalt is accepted. A null stack is rejected.
            return fluid != null && fluid.getFluid() == ModFluids.LIQUID_ASPHALT;
        }

        @Override
        protected void onContentsChanged() {
            // Every tank change is pushed to tracking clients.
            syncTank();
        }
    };

    // Gravel storage item handler (54 slots = double chest size)
    protected StorageInventory gravelStorage;
    private InvWrapper gravelItemHandler;
    
    // Track last paving position to avoid re-placing at the same spot
    private BlockPos lastPavingPos = null;

    // Track the "true" position that advances continuously (not just at block boundaries)
    private double lastPavingX = Double.NaN;
    /**
     * NaN marks that no paving point exists yet. It is reset when the paver is turned off.
     */
    private double lastPavingZ = Double.NaN;

    // Original step height
    private float normalStepHeight;

    // Client-side fill ratio for rendering
    private float asphaltFill;
    private float prevAsphaltFill;

    // Metadata of the placed road block
    private static final int ASPHALT_META = 15;

    // Cached asphalt block state (including metadata)
    private static IBlockState asphaltState = null;
    private static boolean asphaltStateChecked = false;

    public EntityAsphaltPavingTruck(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(INACTIVE_MAX_SPEED);
        this.setTurnSensitivity(4);
        this.setMaxTurnAngle(35);
        this.func_70105_a(2.0F, 2.0F);
        this.normalStepHeight = 1.0F;
        // This value is restored whenever the paver is turned off.
        this.field_70138_W = this.normalStepHeight;
        this.setFuelCapacity(20000.0F);
        this.setFuelConsumption(0.3F);
        // Creating the inventory here means the gravel storage exists from construction on.
        this.initGravelInventory();
    }

    /**
     * Gets the road block with yellow metadata
     */
    private static IBlockState getAsphaltState()
    {
        // The flag is set before the lookup, so a missing road block is looked up only once. After
        // that the result stays null and paving places nothing.
        if (!asphaltStateChecked)
        {
            asphaltStateChecked = true;
            net.minecraft.block.Block roadBlock = net.minecraft.block.Block.func_149684_b("furenikusroads:road_block_yellow");
            if (roadBlock != null)
            {
                asphaltState = roadBlock.func_176203_a(ASPHALT_META);
            }
        }
        return asphaltState;
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(PAVER_MODE, MODE_OFF);
        this.field_70180_af.func_187214_a(GRAVEL_COUNT, 0);
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        // Runs only on the server. A sneaking player skips the asphalt and gravel handling and
        // goes straight to the parent.
        if (!this.field_70170_p.field_72995_K && !player.func_70093_af())
        {
            ItemStack heldItem = player.func_184586_b(hand);

            // Check for asphalt bucket filling
            FluidStack fluidInItem = net.minecraftforge.fluids.FluidUtil.getFluidContained(heldItem);
            // The handler is tried only for containers holding liquid asphalt. If it fails, the
            // gravel check still runs.
            if (fluidInItem != null && fluidInItem.getFluid() == ModFluids.LIQUID_ASPHALT)
            {
                if (net.minecraftforge.fluids.FluidUtil.interactWithFluidHandler(player, hand, this.asphaltTank))
                {
                    return true;
                }
            }

            // Check for gravel insertion (gravel block)
            if (!heldItem.func_190926_b() && heldItem.func_77973_b() == Item.func_150898_a(net.minecraft.init.Blocks.field_150351_n))
            {
                // A copy is passed, so the held stack changes only through the count set below.
                // Creative players keep their stack.
                ItemStack remaining = this.insertGravel(heldItem.func_77946_l());
                // When nothing fits, the interaction falls through to the parent handling.
                if (remaining.func_190916_E() < heldItem.func_190916_E())
                {
                    // Some or all gravel was inserted
                    if (!player.func_184812_l_())
                    {
                        heldItem.func_190920_e(remaining.func_190916_E());
                    }
                    return true;
                }
            }
        }

        return super.func_184230_a(player, hand);
    }

    /**
     * Attempts to insert gravel into the truck.
     * Uses StorageInventory internally.
     */
    public ItemStack insertGravel(ItemStack stack)
    {
        // Empty or non-gravel stacks are returned untouched.
        if (stack.func_190926_b() || stack.func_77973_b() != Item.func_150898_a(net.minecraft.init.Blocks.field_150351_n))
        {
            return stack;
        }

        // Try adding to empty slots or stacks
        this.gravelStorage.addItemStack(stack);
        
        // If stack is modified (empty or smaller), we consumed some or all
        this.syncGravelCount();
        // Returns the same stack object it was given. The caller reads the leftover count from it.
        return stack;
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
        return Arrays.asList(FRONT_BOX, BACK_BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        // Draw green for front box
        RenderGlobal.func_189697_a(FRONT_BOX.getBox(), 0.0F, 1.0F, 0.0F, 0.4F);
        // Draw yellow for back box
        RenderGlobal.func_189697_a(BACK_BOX.getBox(), 1.0F, 1.0F, 0.0F, 0.4F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(EntityRaytracer.RayTraceResultRotated result, boolean rightClick)
    {
        // Disable default interaction behavior
        if(rightClick)
        {
            if(result.getPartHit() == FRONT_BOX)
            {
                // Right-clicks on either box return false here. Other clicks fall through to the
                // default handling.
                return false;
            }
            else if(result.getPartHit() == BACK_BOX)
            {
                return false;
            }
        }
        return EntityRaytracer.IEntityRaytraceable.super.processHit(result, rightClick);
    }

    @Override
    public void updateVehicle()
    {
        super.updateVehicle();

        // Update previous fill for interpolation
        this.prevAsphaltFill = this.asphaltFill;
        // Both values update every tick on both sides, so getAsphaltFill can blend between ticks.
        this.asphaltFill = this.getAsphaltFillRatio();

        // Sync gravel count periodically (every 10 ticks)
        if (!this.field_70170_p.field_72995_K && this.field_70173_aa % 10 == 0)
        {
            this.syncGravelCount();
        }

        // Runs only on the server, and only while func_184179_bs() returns an entity.
        if (!this.field_70170_p.field_72995_K && this.func_184179_bs() != null)
        {
            // No stepping up blocks while paving; normal step height when the paver is off
            if (this.isPaverActive())
            {
                // Zero step height keeps the truck at one level while paving, so each row stays on
                // a single Y.
                this.field_70138_W = 0.0F;
            }
            else
            {
                this.field_70138_W = this.normalStepHeight;
            }

            // Pave asphalt when paver is active, moving and on the ground
            if (this.isPaverActive() && this.isMoving() && this.field_70122_E && !this.isAirborne())
            {
                this.performPaving();
            }
        }
    }

    @Override
    protected void updateSpeed()
    {
        super.updateSpeed();
        
        // Reduce speed when paver is active
        if (this.isPaverActive())
        {
            // Scales the speed each update while paving.
            this.currentSpeed *= ACTIVE_SPEED_MULTIPLIER;
        }
    }

    @Override
    public float getActualMaxSpeed()
    {
        float maxSpeed = super.getActualMaxSpeed();
        if (this.isPaverActive())
        {
            // Also lowers the cap. Example: a base of 8.0 becomes 5.6.
            maxSpeed *= ACTIVE_SPEED_MULTIPLIER;
        }
        return maxSpeed;
    }

    /**
     * Checks if the truck is airborne
     */
    private boolean isAirborne()
    {
        return !this.field_70122_E;
    }

    /**
     * Performs the paving operation at the current position,
     * filling in the positions passed since the last paving.
     */
    private void performPaving()
    {
        // Get paving width
        int width = this.getPavingWidth();
        if (width == 0)
        {
            return;
        }

        // Get the truck's position with scale adjustment
        VehicleProperties properties = this.getProperties();
        // Falls back to a scale of 1 when no properties or body position are set.
        float bodyScale = properties != null && properties.getBodyPosition() != null
            ? (float) properties.getBodyPosition().getScale() : 1.0F;

        // field_70177_z is in degrees, convert to radians for calculation
        float yawRad = (float) Math.toRadians(-this.field_70177_z);
        
        // Paving point offset from the truck's centre along its heading (scaled)
        float distanceBehind = 1.5F * bodyScale;
        double currentX = this.field_70165_t + Math.sin(yawRad) * distanceBehind;
        double currentZ = this.field_70161_v + Math.cos(yawRad) * distanceBehind;
        
        // Y position - based on the truck's current ground level (one block lower)
        double currentY = this.field_70163_u - 1.0D;

        // Paving interval - place blocks every N blocks of movement
        double paveInterval = 0.5D;

        // If we have a previous position, interpolate between them
        if (!Double.isNaN(this.lastPavingX) && !Double.isNaN(this.lastPavingZ))
        {
            double deltaX = currentX - this.lastPavingX;
            double deltaZ = currentZ - this.lastPavingZ;
            double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

            // Only pave if we've moved far enough
            if (distance < paveInterval)
            {
                // Returns without moving the last point, so several small moves add up until they
                // reach 0.5 blocks.
                return;
            }

            // Calculate how many segments to pave along the path
            int segments = Math.max(1, (int) Math.ceil(distance / paveInterval));

            // Pave at each interpolated position
            for (int i = 1; i <= segments; i++)
            {
                double t = (double) i / segments;
                double interpX = this.lastPavingX + deltaX * t;
                double interpZ = this.lastPavingZ + deltaZ * t;

                // Round to block position for tracking
                BlockPos interpPos = new BlockPos(interpX, currentY, interpZ);
                // Only compares with the most recent paved block, so repeats of that one block are
                // skipped. The same centre block is not paved twice in a row even when several
                // segments round into it.
                if (!interpPos.equals(this.lastPavingPos))
                {
                    this.paveAtPosition(interpX, interpZ, currentY, yawRad, width);
                    this.lastPavingPos = interpPos;
                }
            }

            // Update last position
            this.lastPavingX = currentX;
            this.lastPavingZ = currentZ;
        }
        else
        {
            // First paving, just do it at current position and record position
            this.paveAtPosition(currentX, currentZ, currentY, yawRad, width);
            this.lastPavingX = currentX;
            this.lastPavingZ = currentZ;
            this.lastPavingPos = new BlockPos(currentX, currentY, currentZ);
        }
    }

    /**
     * Places asphalt at a specific position with the given width
     */
    private void paveAtPosition(double centerX, double centerZ, double y, float yawRad, int width)
    {
        // Calculate perpendicular direction for width
        float perpYaw = yawRad + (float) (Math.PI / 2.0D);

        // Place asphalt blocks across the width at the same Y level
        int halfWidth = width / 2;
        for (int offset = -halfWidth; offset <= halfWidth; offset++)
        {
            double offsetX = Math.sin(perpYaw) * offset;
            double offsetZ = Math.cos(perpYaw) * offset;

            // Create block position at the same Y level - no sliding/sloping
            BlockPos targetPos = new BlockPos(centerX + offsetX, y, centerZ + offsetZ);

            // Try to place asphalt
            this.tryPlaceAsphalt(targetPos);
        }
    }

    /**
     * Attempts to place an asphalt block at the given position
     */
    private void tryPlaceAsphalt(BlockPos pos)
    {
        // Check if we have resources
        if (!this.hasResources())
        {
            return;
        }

        // Check if block can be replaced
        IBlockState currentState = this.field_70170_p.func_180495_p(pos);
        if (!this.canReplaceBlock(currentState, pos))
        {
            return;
        }

        // Check if asphalt block is available
        IBlockState asphalt = getAsphaltState();
        if (asphalt == null)
        {
            // Nothing is consumed when the road block is missing.
            return; // No asphalt block registered
        }

        // Consume resources and place block
        if (this.consumeResources())
        {
            this.field_70170_p.func_175656_a(pos, asphalt);
        }
    }

    /**
     * Checks if a block can be replaced by asphalt
     */
    private boolean canReplaceBlock(IBlockState state, BlockPos pos)
    {
        // Don't replace air
        if (state.func_177230_c() == Blocks.field_150350_a)
        {
            // Air is never paved, so no road is laid across gaps or drops.
            return false;
        }

        // Can replace natural ground blocks
        if (state.func_177230_c() == Blocks.field_150349_c || // Grass
            state.func_177230_c() == Blocks.field_150346_d || // Dirt
            state.func_177230_c() == Blocks.field_150351_n || // Gravel
            state.func_177230_c() == Blocks.field_150354_m || // Sand
            state.func_177230_c() == Blocks.field_185774_da || // Grass path
            state.func_177230_c() == Blocks.field_150458_ak || // Farmland
            state.func_177230_c() == Blocks.field_150391_bh || // Mycelium
            state.func_177230_c() == Blocks.field_150425_aM || // Soul sand
            state.func_177230_c() == Blocks.field_150435_aG)   // Clay
        {
            return true;
        }

        // Can replace soft blocks
        if (state.func_185904_a().func_76222_j())
        {
            return true;
        }

        return false;
    }

    /**
     * Checks if the truck has enough resources to pave
     */
    private boolean hasResources()
    {
        // Check asphalt using FluidStack
        FluidStack fluidStack = this.asphaltTank.getFluid();
        // A null fluid means the tank is empty.
        if (fluidStack == null || fluidStack.amount < ASPHALT_PER_BLOCK)
        {
            return false;
        }

        // Check gravel using StorageInventory
        return this.hasGravel(GRAVEL_PER_BLOCK);
    }

    /**
     * Checks if there's enough gravel in the inventory
     */
    private boolean hasGravel(int amount)
    {
        int totalGravel = 0;
        for (int i = 0; i < this.gravelStorage.func_70302_i_(); i++)
        {
            ItemStack stack = this.gravelStorage.func_70301_a(i);
            if (stack.func_77973_b() == Item.func_150898_a(net.minecraft.init.Blocks.field_150351_n))
            {
                totalGravel += stack.func_190916_E();
                // Stops as soon as enough gravel has been counted.
                if (totalGravel >= amount)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets the total gravel count for display (synced on client)
     */
    public int getGravelCount()
    {
        // The client value comes from the synced counter, which may lag by up to 10 ticks or until
        // the next consume or insert.
        if (this.field_70170_p.field_72995_K)
        {
            return this.field_70180_af.func_187225_a(GRAVEL_COUNT);
        }
        
        // Calculate on server
        return this.calculateGravelCount();
    }
    
    /**
     * Calculates the total gravel count in storage
     */
    private int calculateGravelCount()
    {
        int totalGravel = 0;
        for (int i = 0; i < this.gravelStorage.func_70302_i_(); i++)
        {
            ItemStack stack = this.gravelStorage.func_70301_a(i);
            if (stack.func_77973_b() == Item.func_150898_a(net.minecraft.init.Blocks.field_150351_n))
            {
                totalGravel += stack.func_190916_E();
            }
        }
        return totalGravel;
    }
    
    /**
     * Syncs the gravel count to clients (call this when storage changes)
     */
    public void syncGravelCount()
    {
        if (!this.field_70170_p.field_72995_K)
        {
            this.field_70180_af.func_187227_b(GRAVEL_COUNT, this.calculateGravelCount());
        }
    }

    /**
     * Consumes resources for paving one block
     */
    private boolean consumeResources()
    {
        // Consume asphalt using FluidTank.drain with doDrain=true
        FluidStack drained = this.asphaltTank.drain(ASPHALT_PER_BLOCK, true);
        // hasResources has already checked for at least 100 mB, so this drain normally returns the
        // full cost. Asphalt is drained before any gravel is taken.
        if (drained == null || drained.amount < ASPHALT_PER_BLOCK)
        {
            return false;
        }

        // Consume gravel using StorageInventory
        int gravelNeeded = GRAVEL_PER_BLOCK;
        
        // Takes from the lowest-numbered gravel slots first.
        for (int i = 0; i < this.gravelStorage.func_70302_i_() && gravelNeeded > 0; i++)
        {
            ItemStack stack = this.gravelStorage.func_70301_a(i);
            if (stack.func_77973_b() == Item.func_150898_a(net.minecraft.init.Blocks.field_150351_n))
            {
                int toRemove = Math.min(gravelNeeded, stack.func_190916_E());
                this.gravelStorage.func_70298_a(i, toRemove);
                gravelNeeded -= toRemove;
            }
        }
        
        // Sync gravel count to clients after consuming
        this.syncGravelCount();

        // True only when the full gravel cost was removed. The asphalt was already drained before
        // this check.
        return gravelNeeded == 0;
    }

    /**
     * Toggles through paver modes
     */
    public void cyclePaverMode()
    {
        int currentMode = this.getPaverMode();
        // Cycles 0 → 1 → 2 → 0.
        int nextMode = (currentMode + 1) % 3; // Cycle through 0, 1, 2
        this.setPaverMode(nextMode);
    }

    /**
     * Gets the current paver mode
     */
    public int getPaverMode()
    {
        return this.field_70180_af.func_187225_a(PAVER_MODE);
    }

    /**
     * Sets the paver mode
     */
    public void setPaverMode(int mode)
    {
        // The stored mode is clamped to 0..2.
        this.field_70180_af.func_187227_b(PAVER_MODE, MathHelper.func_76125_a(mode, 0, 2));
        // Reset paving position when turning the paver off
        if (mode == MODE_OFF)
        {
            // Clearing the last point means re-enabling the paver starts fresh, instead of
            // interpolating a road across the whole distance driven while off.
            this.lastPavingPos = null;
            this.lastPavingX = Double.NaN;
            this.lastPavingZ = Double.NaN;
        }
    }

    /**
     * Returns whether the paver is active
     */
    public boolean isPaverActive()
    {
        return this.getPaverMode() != MODE_OFF;
    }

    /**
     * Returns the current paving width based on mode
     */
    public int getPavingWidth()
    {
        switch (this.getPaverMode())
        {
            case MODE_WIDTH_3: return 3;
            case MODE_WIDTH_5: return 5;
            default: return 0;
        }
    }

    /**
     * Gets the asphalt tank for external access
     */
    public FluidTank getAsphaltTank()
    {
        return this.asphaltTank;
    }

    /**
     * Gets the interpolated asphalt fill ratio for rendering
     */
    public float getAsphaltFill(float partialTicks)
    {
        return (float) MathHelper.func_151238_b(this.prevAsphaltFill, this.asphaltFill, partialTicks);
    }

    /**
     * Gets the current asphalt fill ratio (0.0 to 1.0)
     */
    private float getAsphaltFillRatio()
    {
        // Guards against dividing by a zero capacity. The result ranges from 0 to 1.
        return this.asphaltTank.getCapacity() > 0 ? (float) this.asphaltTank.getFluidAmount() / (float) this.asphaltTank.getCapacity() : 0.0F;
    }

    /**
     * Gets the gravel storage inventory
     */
    public StorageInventory getGravelStorage()
    {
        return this.gravelStorage;
    }

    /**
     * Syncs the asphalt tank to clients
     */
    public void syncTank()
    {
        if (!this.field_70170_p.field_72995_K)
        {
            // Goes to every client tracking this entity. The fluid may be null when the tank is
            // empty.
            PacketHandler.INSTANCE.sendToAllTracking(new MessageEntityFluid(this.func_145782_y(), this.asphaltTank.getFluid()), this);
        }
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.TRACTOR_ENGINE_MONO;
    }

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
    public boolean shouldRenderEngine()
    {
        return true;
    }

    @Override
    public boolean shouldShowEngineSmoke()
    {
        return true;
    }

    @Override
    public Vec3d getEngineSmokePosition()
    {
        return new Vec3d(-0.125, 4.3, -0.5);
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean canTowTrailer()
    {
        return false;
    }

    @Override
    public boolean isLockable()
    {
        return true;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        Set<Fluid> fuels = new HashSet<>();
        // Fuels are looked up by name on every call. Unregistered ones are left out, so the set
        // can be empty.
        Fluid diesel = FluidRegistry.getFluid("diesel");
        if (diesel != null) fuels.add(diesel);
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if (biodiesel != null) fuels.add(biodiesel);
        return fuels;
    }

    /**
     * Exposes the asphalt tank and gravel inventory as capabilities
     */
    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing)
    {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY)
        {
            // Reported for every facing, including null.
            return true;
        }
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
        {
            return true;
        }
        return super.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing)
    {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY)
        {
            return (T) this.asphaltTank;
        }
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
        {
            // The wrapper is rebuilt whenever the inventory is re-created, so it is read fresh on
            // each call.
            return (T) this.gravelItemHandler;
        }
        return super.getCapability(capability, facing);
    }

    // ========== NBT Serialization ==========

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);

        // Tag type 3 is an int, 10 a compound and 9 a list. The mode goes through the setter, so
        // it is clamped.
        if (compound.func_150297_b("PaverMode", Constants.NBT.TAG_INT))
        {
            this.setPaverMode(compound.func_74762_e("PaverMode"));
        }

        if (compound.func_150297_b("AsphaltTank", Constants.NBT.TAG_COMPOUND))
        {
            this.asphaltTank.readFromNBT(compound.func_74775_l("AsphaltTank"));
        }

        // Read gravel inventory from NBT
        if (compound.func_150297_b("inventory", Constants.NBT.TAG_LIST))
        {
            // The inventory is re-created first, then filled from the saved list.
            this.initGravelInventory();
            InventoryUtil.readInventoryFromNBT(compound, "inventory", this.gravelStorage);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);

        compound.func_74768_a("PaverMode", this.getPaverMode());
        // Write asphalt tank to NBT
        NBTTagCompound tankTag = new NBTTagCompound();
        this.asphaltTank.writeToNBT(tankTag);
        compound.func_74782_a("AsphaltTank", tankTag);

        // Write gravel inventory to NBT
        if (this.gravelStorage != null)
        {
            InventoryUtil.writeInventoryToNBT(compound, "inventory", this.gravelStorage);
        }
    }

    // ========== Network Sync ==========

    @Override
    public void writeSpawnData(ByteBuf buffer)
    {
        // The write order must match readSpawnData: mode, tank tag, then storage tag.
        buffer.writeInt(this.getPaverMode());
        ByteBufUtils.writeTag(buffer, this.asphaltTank.writeToNBT(new NBTTagCompound()));
        // Send gravel storage NBT
        ByteBufUtils.writeTag(buffer, this.gravelStorage.writeToNBT());
    }

    @Override
    public void readSpawnData(ByteBuf buffer)
    {
        this.setPaverMode(buffer.readInt());
        this.asphaltTank.readFromNBT(Objects.requireNonNull(ByteBufUtils.readTag(buffer)));
        // Read gravel storage NBT
        this.initGravelInventory();
        this.gravelStorage.readFromNBT(Objects.requireNonNull(ByteBufUtils.readTag(buffer)));
        // Both fill values are set so the first frame does not interpolate from zero.
        this.asphaltFill = this.getAsphaltFillRatio();
        this.prevAsphaltFill = this.asphaltFill;
    }

    /**
     * Initializes the gravel storage inventory
     */
    private void initGravelInventory()
    {
        // Copies each non-empty slot from any previous inventory into the new one at the same
        // index.
        InventoryBasic original = this.gravelStorage;
        this.gravelStorage = new StorageInventory(this.func_70005_c_(), false, 54, this); // 54 slots like a double chest
        
        if (original != null) {
            for(int i = 0; i < original.func_70302_i_(); i++) {
                ItemStack stack = original.func_70301_a(i);
                if(!stack.func_190926_b()) {
                    this.gravelStorage.func_70299_a(i, stack.func_77946_l());
                }
            }
        }
        // Set up item handler for gravel
        this.gravelItemHandler = new InvWrapper(this.gravelStorage);
    }

    @Override
    protected void onVehicleDestroyed(EntityLivingBase entity)
    {
        super.onVehicleDestroyed(entity);
        // Drop gravel contents when destroyed
        if (this.gravelStorage != null)
        {
            // Drops the stored items at the truck's position.
            InventoryHelper.func_180176_a(this.field_70170_p, this, this.gravelStorage);
        }
    }

    @Override
    public StorageInventory getInventory()
    {
        return this.gravelStorage;
    }

    @Override
    public boolean isStorageItem(ItemStack stack)
    {
        // Any item can be stored, but only gravel counts toward paving.
        return true; // Any item may be stored
    }

    @Override
    protected boolean func_184219_q(Entity passenger)
    {
        // Takes a single passenger, who must be a player.
        return passenger instanceof EntityPlayer && this.func_184188_bt().isEmpty();
    }
}
