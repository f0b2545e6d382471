/*
 * Drives a land vehicle that doubles as a log harvester with a 54-slot chest. Each server tick
 * while saw mode is on and a driver is present, it clears plants in a box in front of the truck
 * and looks for the lowest log there. It then walks the connected logs and leaves, counts down a
 * cutting time, and removes the whole set at once. Cutting state (tree set, base, progress, last
 * scan point) lives in fields that clearCuttingState resets whenever saw mode ends, the driver
 * leaves or the base log disappears. Saw mode and a 0–6 fill level are synced for the client,
 * which spins the saw and shows a chest interaction box.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageOpenStorage;
import com.mrcrayfish.vehicle.util.InventoryUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Wood cutting truck vehicle with saw mechanism and cargo storage.
 * <p>
 * - Large chest storage (54 slots)
 * - When saw mode active:
 * - Destroys grass, saplings, and plants in the saw area
 * - Detects the lowest wood block in the saw area as the tree base
 * - Scans the connected wood and leaf blocks from the base block
 * - Cutting time grows with more logs (base 20 ticks + 4 ticks per log block)
 * - Chops down entire tree at once on completion
 * - Drives slower while sawing and stops while cutting
 * - Stops cutting when there is no driver
 * - Wood drops are stored in the truck inventory when there is room
 */
public class EntityWoodCuttingTruck extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable, IStorage
{
    // DataParameters
    private static final DataParameter<Boolean> SAW_MODE = EntityDataManager.func_187226_a(EntityWoodCuttingTruck.class, DataSerializers.field_187198_h);
    /**
     * Synced values: SAW_MODE is read on both sides for speed, fuel, pitch and saw spin, and the
     * fill level holds a row count from 0 to 6 for rendering.
     */
    private static final DataParameter<Integer> INVENTORY_FILL_LEVEL = EntityDataManager.func_187226_a(EntityWoodCuttingTruck.class, DataSerializers.field_187192_b);

    // Configuration constants
    private static final int INVENTORY_SIZE = 54;
    /**
     * Scales both the current speed and the max speed while sawing; for example, a max of 15
     * becomes 12.75.
     */
    private static final float SAW_SPEED_MULTIPLIER = 0.85F;
    /**
     * Multiplies ram damage in saw mode; at speed 10, damage goes from 1.0 to 4.0.
     */
    private static final float SAW_DAMAGE_MULTIPLIER = 4.0F;
    private static final int BASE_CUTTING_TICKS = 20; // Base time to cut
    private static final int TICKS_PER_LOG = 4; // Additional ticks per log block
    /**
     * Caps how many blocks scanEntireTree may collect, logs and leaves together, so one scan stays
     * bounded even in dense forest.
     */
    private static final int MAX_TREE_SIZE = 256; // Max blocks to scan
    private static final float SAW_DISTANCE = 3.0F; // Distance of the saw center in front of the truck
    private static final float SAW_BOX_HALF_WIDTH = 1.2F;
    private static final float SAW_BOX_HALF_DEPTH = 1.0F;
    private static final float SAW_BOX_HEIGHT = 4.0F; // Height of saw/detection box above ground

    // Interaction box for chest
    private static final EntityRaytracer.RayTracePart CHEST_BOX = new EntityRaytracer.RayTracePart<>(new AxisAlignedBB(-1.2, 0.3, -0.2, 1.2, 2.4, -3.2));
    /**
     * Shared by every truck instance and filled only on the client, so on the server it stays
     * empty.
     */
    private static final Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();

    static
    {
        // Triangles are built only where raytracing of interaction boxes runs, which is the client
        // side.
        if(FMLCommonHandler.instance().getSide().isClient())
        {
            interactionBoxMapStatic.put(CHEST_BOX, EntityRaytracer.boxToTriangles(CHEST_BOX.getBox(), null));
        }
    }

    // Inventory
    private StorageInventory inventory;

    // Saw mode tracking
    private Set<BlockPos> currentTreeBlocks = new HashSet<>();
    /**
     * Non-null exactly while a tree is being cut; clearCuttingState uses it to remove the crack
     * overlay it placed.
     */
    private BlockPos treeBaseBlock = null;
    /**
     * Ticks needed for the current tree, set in startCuttingTree, and the divisor for the
     * break-stage calculation.
     */
    private int totalCuttingTime = 0;
    private int cuttingProgress = 0;
    private boolean isCuttingTree = false;
    /**
     * NaN means no scan point yet, which forces the next detection pass to scan at once instead of
     * waiting for the saw to move.
     */
    private double lastDetectX = Double.NaN;
    private double lastDetectZ = Double.NaN;

    /**
     * Client-only angles in degrees; prevSawRotation keeps the last tick's value so rendering can
     * interpolate between the two.
     */
    @SideOnly(Side.CLIENT)
    public float sawRotation;
    @SideOnly(Side.CLIENT)
    public float prevSawRotation;

    public EntityWoodCuttingTruck(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(15F); // Slower truck
        this.func_70105_a(1.5F, 3F); // Wide and tall truck
        this.setTurnSensitivity(2); // Harder to turn
        this.setFuelCapacity(30000F);
        this.setFuelConsumption(0.375F);
        // Runs after the super constructor, so the inventory exists before any saved data is read
        // into it.
        this.initInventory();
    }

    @Override
    public void onUpdateVehicle()
    {
        // Raises consumption by half only for the super call and then restores it, so 0.375
        // becomes 0.5625 for one update. Without the restore, the field would grow by another 1.5
        // times on every saw-mode tick.
        float originalConsumption = this.fuelConsumption;
        if(this.isSawModeActive())
        {
            this.fuelConsumption = originalConsumption * 1.5F;
        }
        super.onUpdateVehicle();
        this.fuelConsumption = originalConsumption;
    }

    @Override
    public void onClientUpdate()
    {
        super.onClientUpdate();
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        // Only the player riding this truck hears its sound from here.
        if(player == null || player.func_184187_bx() != this)
        {
            return;
        }
        VehicleMod.proxy.playVehicleSound(player, this);
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        // Both synced values start off: saw mode false and fill level 0.
        this.field_70180_af.func_187214_a(SAW_MODE, false);
        this.field_70180_af.func_187214_a(INVENTORY_FILL_LEVEL, 0);
    }

    private void initInventory()
    {
        // Keeps the old inventory so its non-empty stacks can be moved by slot index into the new
        // 54-slot one; on the first call from the constructor there is nothing to move.
        InventoryBasic original = this.inventory;
        this.inventory = new StorageInventory(this.func_70005_c_(), false, INVENTORY_SIZE, this);

        if(original != null)
        {
            for(int i = 0; i < original.func_70302_i_(); i++)
            {
                ItemStack stack = original.func_70301_a(i);
                if(!stack.func_190926_b())
                {
                    this.inventory.func_70299_a(i, stack.func_77946_l());
                }
            }
        }
    }

    @Override
    public StorageInventory getInventory()
    {
        return this.inventory;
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
        return ImmutableList.of(CHEST_BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        RenderGlobal.func_189697_a(CHEST_BOX.getBox(), 0, 1, 0, 1);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(EntityRaytracer.RayTraceResultRotated result, boolean rightClick)
    {
        if(rightClick)
        {
            if(result.getPartHit() == CHEST_BOX)
            {
                PacketHandler.INSTANCE.sendToServer(new MessageOpenStorage(this.func_145782_y()));
                Minecraft.func_71410_x().field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
                return true;
            }
        }

        return EntityRaytracer.IEntityRaytraceable.super.processHit(result, rightClick);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);

        if(compound.func_150297_b("inventory", Constants.NBT.TAG_LIST))
        {
            // A fresh inventory is built before reading, so the saved list fills an empty chest
            // rather than merging with whatever was there.
            this.initInventory();
            InventoryUtil.readInventoryFromNBT(compound, "inventory", this.inventory);
        }

        if(compound.func_74764_b("SawMode"))
        {
            // Going through setSawMode means that loading a false value also clears any cutting
            // state.
            this.setSawMode(compound.func_74767_n("SawMode"));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);

        if(this.inventory != null)
        {
            InventoryUtil.writeInventoryToNBT(compound, "inventory", this.inventory);
        }

        // Written on every save, so later loads always find the key.
        compound.func_74757_a("SawMode", this.isSawModeActive());
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_STEREO;
    }

    @Override
    public float getMinEnginePitch()
    {
        // In saw mode the minimum pitch equals the maximum, so the engine stays at 1.25 whatever
        // the speed.
        if(this.isSawModeActive())
        {
            return this.getMaxEnginePitch();
        }
        return 0.75F;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 1.25F;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    @Override
    public boolean canTowTrailer()
    {
        return false;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        // A new set each call holds only the fuels that are actually registered under these names;
        // with neither registered it is empty.
        Set<Fluid> fuels = new HashSet<>();
        Fluid diesel = FluidRegistry.getFluid("diesel");
        if(diesel != null) fuels.add(diesel);
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null) fuels.add(biodiesel);
        return fuels;
    }

    // ==================== SAW MODE METHODS ====================

    /**
     * Check if saw mode is currently active
     */
    public boolean isSawModeActive()
    {
        return this.field_70180_af.func_187225_a(SAW_MODE);
    }

    /**
     * Set saw mode state
     */
    public void setSawMode(boolean active)
    {
        // Setting the synced value updates clients; turning the saw off also drops any tree in
        // progress so no crack overlay or timer is left behind.
        this.field_70180_af.func_187227_b(SAW_MODE, active);
        if(!active)
        {
            this.clearCuttingState();
        }
    }

    /**
     * Toggle saw mode on/off
     */
    public void toggleSawMode()
    {
        this.setSawMode(!this.isSawModeActive());
    }

// ==================== SAW DETECTION AND CUTTING ====================

    /**
     * Clear all cutting/destruction state
     */
    private void clearCuttingState()
    {
        if(this.treeBaseBlock != null)
        {
            // A break progress of -1 for this entity's id removes the crack overlay from the base
            // log.
            this.field_70170_p.func_175715_c(this.func_145782_y(), this.treeBaseBlock, -1);
        }

        this.currentTreeBlocks.clear();
        this.treeBaseBlock = null;
        this.totalCuttingTime = 0;
        this.cuttingProgress = 0;
        this.isCuttingTree = false;

        // Resetting to NaN makes the next detection pass scan right away.
        this.lastDetectX = Double.NaN;
        this.lastDetectZ = Double.NaN;
    }

    /**
     * Update speed to account for saw mode
     */
    @Override
    protected void updateSpeed()
    {
        super.updateSpeed();

        // If saw mode is active, reduce speed
        if(this.isSawModeActive())
        {
            // Applied after the parent's speed update, so the cut acts on this tick's speed; while
            // a tree is being cut, the truck is held at zero speed.
            this.currentSpeed *= SAW_SPEED_MULTIPLIER;

            // Stop if cutting
            if(this.isCuttingTree)
            {
                this.currentSpeed = 0;
            }
        }
    }

    /**
     * Override max speed calculation to apply saw multiplier
     */
    @Override
    public float getActualMaxSpeed()
    {
        float maxSpeed = super.getActualMaxSpeed();
        if(this.isSawModeActive())
        {
            maxSpeed *= SAW_SPEED_MULTIPLIER;
        }
        return maxSpeed;
    }

    @Override
    public void applyDamageToEntities()
    {
        // At 0.1 or below, nothing is hit; this also covers a truck held still while cutting,
        // because updateSpeed sets the speed to 0 then.
        if(this.currentSpeed <= 0.1F) return;

        AxisAlignedBB damageBox = this.func_174813_aQ();
        List<Entity> entities = this.field_70170_p.func_72872_a(Entity.class, damageBox);
        DamageSource damageSource = DamageSource.field_76377_j;
        Entity controllingPassenger = this.func_184179_bs();
        // Riders are collected into a set so each hit entity can be checked against every
        // passenger, not only the driver.
        Set<Entity> passengers = new HashSet<>(this.func_184188_bt());

        for(Entity entity : entities)
        {
            if(entity instanceof EntityLivingBase)
            {
                EntityLivingBase livingEntity = (EntityLivingBase) entity;

                if(!livingEntity.equals(controllingPassenger) && !passengers.contains(livingEntity))
                {
                    // Damage grows with speed: at speed 10 it is 1.0, or 4.0 with the saw on.
                    float damage = this.currentSpeed * 0.1F;
                    if(this.isSawModeActive())
                    {
                        damage *= SAW_DAMAGE_MULTIPLIER;
                    }
                    livingEntity.func_70097_a(damageSource, damage);

                    // The push points horizontally away from the truck, normalised to unit length,
                    // with 0.1 upward. At speed 10 the horizontal strength is 0.5. If the entity
                    // is exactly at the truck's position, dx and dz stay 0 and it only gets the
                    // upward push.
                    double knockbackStrength = this.currentSpeed * 0.05;
                    double dx = livingEntity.field_70165_t - this.field_70165_t;
                    double dz = livingEntity.field_70161_v - this.field_70161_v;
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    if(distance != 0)
                    {
                        dx /= distance;
                        dz /= distance;
                    }
                    livingEntity.func_70024_g(dx * knockbackStrength, 0.1, dz * knockbackStrength);
                }
            }
        }
    }

    @Override
    public void updateVehicle()
    {
        super.updateVehicle();

        // On the client only the saw animation runs; all cutting, block removal and inventory
        // changes happen on the server.
        if(this.field_70170_p.field_72995_K)
        {
            this.updateSawRotation();
        }
        else
        {
            // Handle saw mode logic
            if(this.isSawModeActive() && this.func_184179_bs() != null)
            {
                // Either advances the current tree or looks for a new one, never both in one tick.
                if(this.isCuttingTree)
                {
                    this.processCutting();
                }
                else
                {
                    this.detectAndStartCuttingTree();
                }

                // Brief destruction of grass/plants
                this.destroyPlantsInSawArea();
            }
            else if(this.isCuttingTree)
            {
                // Saw turned on but with no driver means any tree in progress is abandoned, and
                // its overlay and timer are reset.
                this.clearCuttingState();
            }

            // Update inventory fill level based on filled slots
            if(this.field_70173_aa % 10 == 0)
            {
                // The filled-slot count is recomputed only when field_70173_aa is a multiple of
                // 10, which limits how often all 54 slots are scanned.
                this.updateInventoryFillLevel();
            }
        }
    }

    @SideOnly(Side.CLIENT)
    private void updateSawRotation()
    {
        this.prevSawRotation = this.sawRotation;
        if(this.isSawModeActive())
        {
            // Adds 30 degrees per tick. On wrap, both angles drop by 360 so their difference stays
            // 30: 330 to 360 becomes -30 to 0, which keeps interpolation smooth.
            this.sawRotation += 30.0F;
            if(this.sawRotation >= 360.0F)
            {
                this.sawRotation -= 360.0F;
                this.prevSawRotation -= 360.0F;
            }
        }
    }

/**
 * Brief destruction of plants (grass, tall grass, saplings, dead bushes, etc.) in saw area
 */
private void destroyPlantsInSawArea()
{
    // The box is axis-aligned and not turned with the truck: its 1.2 half-width always lies along
    // x and its 1.0 half-depth along z, whatever the heading.
    AxisAlignedBB sawBox = this.getSawWorldBox();

    // Floor of the minimum and ceil of the maximum, with inclusive loops, cover every block the
    // box touches and one more cell past an integral edge; for example, x from 0.3 to 2.7 scans
    // cells 0 to 3.
    int minX = (int) Math.floor(sawBox.field_72340_a);
    int minY = (int) Math.floor(sawBox.field_72338_b);
    int minZ = (int) Math.floor(sawBox.field_72339_c);
    int maxX = (int) Math.ceil(sawBox.field_72336_d);
    int maxY = (int) Math.ceil(sawBox.field_72337_e);
    int maxZ = (int) Math.ceil(sawBox.field_72334_f);

    for(int x = minX; x <= maxX; x++)
    {
        for(int y = minY; y <= maxY; y++)
        {
            for(int z = minZ; z <= maxZ; z++)
            {
                BlockPos pos = new BlockPos(x, y, z);
                IBlockState state = this.field_70170_p.func_180495_p(pos);

                // Only plant blocks are removed; logs and leaves are left for the tree-cutting
                // path, and nothing is dropped, so plants simply vanish.
                if(this.isPlantBlock(state))
                {
                    // Plays a world event for the block's state id and then removes the block.
                    this.field_70170_p.func_175718_b(2001, pos, Block.func_176210_f(state));
                    this.field_70170_p.func_175698_g(pos);
                }
            }
        }
    }
}

/**
 * Check if block is a plant type that should be destroyed (not wood or leaves)
 */
private boolean isPlantBlock(IBlockState state)
{
    Block block = state.func_177230_c();

    // Skip air
    if(block == Blocks.field_150350_a) return false;

    // Check for specific plant blocks
    if(block == Blocks.field_150329_H ||
            block == Blocks.field_150398_cm ||
            block == Blocks.field_150330_I ||
            block == Blocks.field_150328_O ||
            block == Blocks.field_150327_N ||
            block == Blocks.field_150338_P ||
            block == Blocks.field_150337_Q ||
            block == Blocks.field_150345_g ||
            block == Blocks.field_150436_aH ||
            block == Blocks.field_150395_bd)
    {
        return true;
    }

    // Also check for plant and vine materials
    Material material = state.func_185904_a();
    // Anything with either of these two materials also counts, which takes in plants not named in
    // the list above.
    if(material == Material.field_151585_k || material == Material.field_151582_l)
    {
        return true;
    }

    return false;
}

    /**
     * Detect and start cutting a tree when saw enters a tree area
     */
    private void detectAndStartCuttingTree()
    {
        Vec3d sawCenter = this.getSawCenter();

        // Skips a rescan until the saw center has moved at least 0.5 blocks horizontally since the
        // last one; a stationary truck that found no tree does not rescan every tick.
        if(!Double.isNaN(this.lastDetectX) && !Double.isNaN(this.lastDetectZ))
        {
            double movedDist = Math.sqrt(
                    (sawCenter.field_72450_a - this.lastDetectX) * (sawCenter.field_72450_a - this.lastDetectX) +
                            (sawCenter.field_72449_c - this.lastDetectZ) * (sawCenter.field_72449_c - this.lastDetectZ)
            );
            if(movedDist < 0.5)
            {
                return;
            }
        }

        // The scan point is recorded whether or not a tree is found, so the distance check
        // measures from the last attempt.
        this.lastDetectX = sawCenter.field_72450_a;
        this.lastDetectZ = sawCenter.field_72449_c;

        AxisAlignedBB sawBox = this.getSawWorldBox();
        BlockPos foundBase = this.findTreeBaseInBox(sawBox);

        if(foundBase != null)
        {
            // The whole connected log-and-leaf set is scanned from the base found, so a log seen
            // in the box pulls in the rest of its tree.
            Set<BlockPos> treeBlocks = this.scanEntireTree(foundBase);

            if(!treeBlocks.isEmpty())
            {
                this.startCuttingTree(treeBlocks, foundBase);
            }
        }
    }

    /**
     * Get the center point of the saw area
     */
    private Vec3d getSawCenter()
    {
        // Yaw is negated before sin and cos so that yaw 0 puts the saw 3 blocks toward +z and yaw
        // 90 puts it 3 blocks toward -x.
        float yawRad = (float) Math.toRadians(-this.field_70177_z);
        double centerX = this.field_70165_t + Math.sin(yawRad) * SAW_DISTANCE;
        double centerZ = this.field_70161_v + Math.cos(yawRad) * SAW_DISTANCE;
        // Keeps the truck's own height, because getSawWorldBox sets its vertical span relative to
        // the truck's position rather than to this center.
        return new Vec3d(centerX, this.field_70163_u, centerZ);
    }

    /**
     * Get the saw's bounding box in world coordinates (extends above ground for tall trees)
     */
    private AxisAlignedBB getSawWorldBox()
    {
        Vec3d center = this.getSawCenter();
        // Vertically the box runs from half a block below the truck to 4 above it, so a trunk is
        // caught from just below the ground upward.
        return new AxisAlignedBB(
                center.field_72450_a - SAW_BOX_HALF_WIDTH,
                this.field_70163_u - 0.5,
                center.field_72449_c - SAW_BOX_HALF_DEPTH,
                center.field_72450_a + SAW_BOX_HALF_WIDTH,
                this.field_70163_u + SAW_BOX_HEIGHT,
                center.field_72449_c + SAW_BOX_HALF_DEPTH
        );
    }

    /**
     * Find the lowest wood block (tree base) in the saw box - searches from bottom up
     */
    private BlockPos findTreeBaseInBox(AxisAlignedBB box)
    {
        int minX = (int) Math.floor(box.field_72340_a);
        int minY = (int) Math.floor(box.field_72338_b);
        int minZ = (int) Math.floor(box.field_72339_c);
        int maxX = (int) Math.ceil(box.field_72336_d);
        int maxY = (int) Math.ceil(box.field_72337_e);
        int maxZ = (int) Math.ceil(box.field_72334_f);

        BlockPos lowestWood = null;
        int lowestY = Integer.MAX_VALUE;

        for(int x = minX; x <= maxX; x++)
        {
            for(int z = minZ; z <= maxZ; z++)
            {
                // Scans each column upward and stops at the first log, so each column offers only
                // its lowest log. Across columns, only a strictly lower y replaces the current
                // pick, so ties keep the first column in x-then-z order.
                for(int y = minY; y <= maxY; y++)
                {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState state = this.field_70170_p.func_180495_p(pos);

                    if(this.isWoodBlock(state))
                    {
                        if(y < lowestY)
                        {
                            lowestY = y;
                            lowestWood = pos;
                        }
                        break;
                    }
                }
            }
        }

        return lowestWood;
    }

    /**
     * Scan the entire tree structure starting from a base block
     */
    private Set<BlockPos> scanEntireTree(BlockPos base)
    {
        // Insertion order is kept, so blocks come out in breadth-first order from the base.
        Set<BlockPos> treeBlocks = new LinkedHashSet<>();
        Queue<BlockPos> toCheck = new LinkedList<>();
        Set<BlockPos> visited = new HashSet<>();

        toCheck.add(base);

        // A breadth-first walk from the base. It stops once 256 blocks are collected, even with
        // positions still queued.
        while(!toCheck.isEmpty() && treeBlocks.size() < MAX_TREE_SIZE)
        {
            BlockPos current = toCheck.poll();

            // The same position can be queued more than once from different neighbours; the
            // visited check makes each one be read only once.
            if(visited.contains(current)) continue;
            visited.add(current);

            IBlockState state = this.field_70170_p.func_180495_p(current);
            // Non-tree blocks are marked visited but not added and not expanded, so the walk stops
            // at them.
            if(this.isWoodBlock(state) || this.isLeafBlock(state))
            {
                treeBlocks.add(current);

                // All 26 neighbours, including edges and corners, are followed, so diagonal
                // branches join the set, and so does any log or leaf touching it, whichever tree
                // it belongs to.
                for(int dx = -1; dx <= 1; dx++)
                {
                    for(int dy = -1; dy <= 1; dy++)
                    {
                        for(int dz = -1; dz <= 1; dz++)
                        {
                            if(dx == 0 && dy == 0 && dz == 0) continue;

                            BlockPos neighbor = current.func_177982_a(dx, dy, dz);
                            if(!visited.contains(neighbor))
                            {
                                toCheck.add(neighbor);
                            }
                        }
                    }
                }
            }
        }

        return treeBlocks;
    }

    /**
     * Start cutting a complete tree
     */
    private void startCuttingTree(Set<BlockPos> treeBlocks, BlockPos baseBlock)
    {
        this.currentTreeBlocks = treeBlocks;
        this.treeBaseBlock = baseBlock;

        // Only logs add time; leaves are cut for free. For example, 6 logs give 20 + 6 × 4 = 44
        // ticks.
        int woodCount = 0;
        for(BlockPos pos : treeBlocks)
        {
            if(this.isWoodBlock(this.field_70170_p.func_180495_p(pos)))
            {
                woodCount++;
            }
        }

        this.totalCuttingTime = BASE_CUTTING_TICKS + (woodCount * TICKS_PER_LOG);
        this.cuttingProgress = 0;
        this.isCuttingTree = true;
    }

    /**
     * Process the cutting of a tree
     */
    private void processCutting()
    {
        // Covers a tree set that was emptied or a flag out of step with the stored set; both end
        // the cut cleanly.
        if(!this.isCuttingTree || this.currentTreeBlocks.isEmpty())
        {
            this.clearCuttingState();
            return;
        }

        // If the base log has been removed by other means, the cut is abandoned instead of
        // removing the remaining blocks.
        if(this.treeBaseBlock == null || !this.isWoodBlock(this.field_70170_p.func_180495_p(this.treeBaseBlock)))
        {
            this.clearCuttingState();
            return;
        }

        this.cuttingProgress++;

        // Maps progress onto crack stages 0 to 9. With 44 ticks, tick 11 gives 11/44 × 10 = 2.5,
        // shown as stage 2; the cap at 9 matters only on the last tick, where the ratio reaches
        // 10.
        int breakStage = Math.min(9, (int) ((float) this.cuttingProgress / this.totalCuttingTime * 10));
        this.field_70170_p.func_175715_c(this.func_145782_y(), this.treeBaseBlock, breakStage);

        if(this.cuttingProgress >= this.totalCuttingTime)
        {
            // Removing the blocks comes first, then clearCuttingState, which also sends the
            // overlay-removal message for the base.
            this.destroyEntireTree();
            this.clearCuttingState();
        }
    }

    /**
     * Destroy entire tree and collect drops
     */
    private void destroyEntireTree()
    {
        List<BlockPos> sortedBlocks = new ArrayList<>(this.currentTreeBlocks);
        // Sorted by y in descending order, so the highest blocks are taken down first and the base
        // log last.
        sortedBlocks.sort((a, b) -> Integer.compare(b.func_177956_o(), a.func_177956_o()));

        for(BlockPos pos : sortedBlocks)
        {
            IBlockState state = this.field_70170_p.func_180495_p(pos);

            // Blocks that became air since the scan, for example ones removed by other means, give
            // no drops and are skipped.
            if(state.func_177230_c() == Blocks.field_150350_a) continue;

            // Drops are asked for with a fortune level of 0.
            List<ItemStack> drops = state.func_177230_c().getDrops(this.field_70170_p, pos, state, 0);

            for(ItemStack drop : drops)
            {
                if(this.isWoodItem(drop))
                {
                    // A wood drop that fits only partly has its remainder dropped in the world,
                    // because tryAddToInventory shrinks the stack it is given.
                    if(!this.tryAddToInventory(drop))
                    {
                        this.spawnItemInWorld(pos, drop);
                    }
                }
                else
                {
                    // Drops that are not wood always go into the world, so they never take chest
                    // space.
                    this.spawnItemInWorld(pos, drop);
                }
            }

            this.field_70170_p.func_175718_b(2001, pos, Block.func_176210_f(state));
            this.field_70170_p.func_175698_g(pos);
        }
    }

    /**
     * Check if block is wood/log
     */
    private boolean isWoodBlock(IBlockState state)
    {
        // Air is rejected at once; only blocks of the log class count, so the tree scan and base
        // search ignore other wooden blocks.
        if(state.func_177230_c() == Blocks.field_150350_a) return false;
        // Logs only: planks, fences, doors and chests are wood too, but no tree.
        return state.func_177230_c() instanceof BlockLog;
    }

    /**
     * Check if block is leaves
     */
    private boolean isLeafBlock(IBlockState state)
    {
        if(state.func_177230_c() == Blocks.field_150350_a) return false;
        // Leaves are matched by material, so any block with that material is added to the tree
        // set.
        return state.func_185904_a() == Material.field_151584_j;
    }

    /**
     * Check if ItemStack is a wood item
     */
    private boolean isWoodItem(ItemStack stack)
    {
        if(stack.func_190926_b()) return false;
        // An item counts as wood only if the block state derived from its block and damage value
        // has the wood material, as logs have. Items whose block is air are never wood.
        Block block = Block.func_149634_a(stack.func_77973_b());
        // Items with no block, such as plain items, resolve to air and are rejected here.
        if(block == Blocks.field_150350_a) return false;
        // The block state comes from the item's damage value, so wood variants stored as metadata
        // are checked by their own material.
        IBlockState state = block.func_176203_a(stack.func_77960_j());
        return state.func_185904_a() == Material.field_151575_d;
    }

    /**
     * Try to add an item to the inventory, returns true if successful
     */
    private boolean tryAddToInventory(ItemStack stack)
    {
        if(this.inventory == null) return false;

        // First pass tops up existing stacks of the same item and tag, so drops merge before they
        // use new slots.
        for(int i = 0; i < this.inventory.func_70302_i_(); i++)
        {
            ItemStack slotStack = this.inventory.func_70301_a(i);
            if(!slotStack.func_190926_b() && ItemStack.func_179545_c(stack, slotStack) && ItemStack.func_77970_a(stack, slotStack))
            {
                // Room is the stack's own maximum minus its count; for example, 64 − 60 leaves 4,
                // so only 4 of a 10-item drop fit here.
                int canAdd = slotStack.func_77976_d() - slotStack.func_190916_E();
                if(canAdd > 0)
                {
                    int toAdd = Math.min(canAdd, stack.func_190916_E());
                    slotStack.func_190917_f(toAdd);
                    stack.func_190918_g(toAdd);
                    // Returns as soon as the drop is used up, which leaves later slots untouched.
                    if(stack.func_190926_b()) return true;
                }
            }
        }

        // Second pass puts the whole remainder into the first empty slot; only one slot is used
        // because drops never exceed a stack.
        for(int i = 0; i < this.inventory.func_70302_i_(); i++)
        {
            if(this.inventory.func_70301_a(i).func_190926_b())
            {
                this.inventory.func_70299_a(i, stack.func_77946_l());
                // Zeroes the drop after storing it so the caller's stack reads as used up.
                stack.func_190920_e(0);
                return true;
            }
        }

        // False means slots are full and no matching stack had room; the drop may still have been
        // partly merged.
        return false;
    }

    /**
     * Spawn an item entity in the world
     */
    private void spawnItemInWorld(BlockPos pos, ItemStack stack)
    {
        if(!stack.func_190926_b())
        {
            // Drops land at the block center, jittered by up to ±0.25 blocks on x and z.
            double x = pos.func_177958_n() + 0.5 + (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 0.5;
            double y = pos.func_177956_o() + 0.5;
            double z = pos.func_177952_p() + 0.5 + (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 0.5;
            EntityItem entityItem = new EntityItem(this.field_70170_p, x, y, z, stack.func_77946_l());
            // The new item entity is given its default pickup delay before it is added to the
            // world.
            entityItem.func_174869_p();
            this.field_70170_p.func_72838_d(entityItem);
        }
    }

    /**
     * Update the inventory fill level based on the number of filled slots
     */
    private void updateInventoryFillLevel()
    {
        // Counts every non-empty slot whatever its stack size, so one log in a slot counts the
        // same as a full stack.
        if(this.inventory == null) return;

        int filledSlots = 0;

        for(int i = 0; i < this.inventory.func_70302_i_(); i++)
        {
            if(!this.inventory.func_70301_a(i).func_190926_b())
            {
                filledSlots++;
            }
        }

        // Map filled slots to a visual level: 0 = empty, otherwise one level per started row, up to 6
        int filledRows = (filledSlots + 8) / 9; // Each row has 9 slots
        // Examples: 0 slots give 0, 8 and 9 give 1, 10 give 2, 45 give 5, and 54 give 6.
        int renderLevel = filledSlots > 0 ? Math.min(6, filledRows) : 0;

        // Written to synced data so clients can read it through getInventoryFillLevel for
        // rendering.
        this.field_70180_af.func_187227_b(INVENTORY_FILL_LEVEL, renderLevel);
    }

    /**
     * Get the current fill level for rendering (0-6)
     */
    public int getInventoryFillLevel()
    {
        // Returns the last value the server synced, which is at most 10 ticks old.
        return this.field_70180_af.func_187225_a(INVENTORY_FILL_LEVEL);
    }

    @Override
    protected void onVehicleDestroyed(EntityLivingBase entity)
    {
        super.onVehicleDestroyed(entity);
        if(this.inventory != null)
        {
            // When the truck is destroyed, the chest contents are dropped into the world at the
            // truck's position.
            InventoryHelper.func_180176_a(this.field_70170_p, this, this.inventory);
        }
    }

    @Override
    public boolean isStorageItem(ItemStack stack)
    {
        // Storage accepts the same items that destroyEntireTree routes into the chest: stacks
        // whose block has the wood material.
        return this.isWoodItem(stack);
    }
}
