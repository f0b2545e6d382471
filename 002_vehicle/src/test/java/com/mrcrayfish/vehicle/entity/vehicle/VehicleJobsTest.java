/*
 * Exercises each vehicle's work the way a player would: using held items on the vehicle, pressing
 * or holding its keys, driving and letting the game tick. Before any test, the class registers
 * logs, planks, a barrier, leaves, an obsidian with harvest level 3 and a road block in the block
 * and item registries under fixed names, plus an oxygen fluid. spawn lays a 25 by 43 patch of
 * ground or water in both worlds, 60 blocks further toward -x each time, and returns the server
 * vehicle, whose client copy copy() finds by id. getOn seats both players and fills the tank on
 * both sides, drive sets the same input on both players, and getOff undoes seating, input and
 * creative mode after each test. count and droppedAround measure the results in inventories and on
 * the ground.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.TestGame;
import com.mrcrayfish.vehicle.entity.EntityHelicopter;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;
import com.mrcrayfish.vehicle.entity.EntityVehicle;
import com.mrcrayfish.vehicle.entity.submarine.SubmarineOxygenTank;
import com.mrcrayfish.vehicle.entity.submarine.SubmarinePropellerAnimation;
import com.mrcrayfish.vehicle.entity.trailer.EntityStorageTrailer;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.proxy.ClientProxy;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each vehicle's own work, done as the player does it: items used on the vehicle, keys, driving and ticks.
 */
class VehicleJobsTest
{
    /**
     * Started while the class loads; WORLD is its server world, where put() adds entities and
     * droppedAround looks for items.
     */
    private static final Loader GAME = TestGame.start();
    private static final World WORLD = GAME.getServerWorld();
    /**
     * An empty anonymous subclass, registered as minecraft:log so the wood-cutting test can build
     * a tree from it.
     */
    private static final Block LOG = register("minecraft", "log", new BlockLog() {});
    private static final Block PLANKS = register("minecraft", "planks", new Block(Material.field_151575_d));
    private static final Block BARRIER = register("minecraft", "barrier", new Block(Material.field_151576_e).func_149722_s());
    private static final Block LEAVES = register("minecraft", "leaves", new Block(Material.field_151584_j));
    /**
     * Harvest level 3 is what must keep this block standing in the backhoe test.
     */
    private static final Block OBSIDIAN = register("minecraft", "obsidian", new Block(Material.field_151576_e)
    {
        @Override
        public int getHarvestLevel(IBlockState state)
        {
            return 3;
        }
    });
    /** The road block another mod registers under its name. */
    private static final Block ROAD = register("furenikusroads", "road_block_yellow", new Block(Material.field_151576_e));
    /** Another mod's fluid canister: holds up to 10 buckets in its tag. */
    private static final Item CANISTER = new Item()
    {
        // Capacity 10000, the amount the paving test fills in one go.
        @Override
        public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt)
        {
            return new FluidHandlerItemStack(stack, 10000);
        }
    };
    /**
     * Registered in the static block below, which runs after this field is set because static
     * initialisers run in the order they are written.
     */
    private static final Fluid OXYGEN = new Fluid("liquid_oxygen", new ResourceLocation("othermod", "oxygen"), new ResourceLocation("othermod", "oxygen"));
    /**
     * Each spawn subtracts 60 first, so the first patch is at x -1060 and later ones at -1120,
     * -1180 and so on.
     */
    private static int nextX = -1000;

    static
    {
        FluidRegistry.registerFluid(OXYGEN);
    }

    private static Block register(String domain, String name, Block block)
    {
        // The block and an ItemBlock for it share one name, so the block also has an item form
        // that can be counted in inventories and on the ground.
        ForgeRegistries.BLOCKS.register(block.setRegistryName(domain, name));
        ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(domain, name));
        return block;
    }

    @AfterEach
    void getOff()
    {
        for(EntityPlayer player : players())
        {
            player.func_184210_p();
            // The chained assignment zeroes both movement fields; the creative flag is cleared
            // because the submarine test sets it.
            player.field_191988_bg = player.field_70702_br = 0;
            player.field_71075_bZ.field_75098_d = false;
        }
    }

    private static EntityPlayer[] players()
    {
        return new EntityPlayer[]{GAME.getServerPlayer(), Minecraft.func_71410_x().field_71439_g};
    }

    /**
     * Spawns the vehicle on a patch of ground at y 63 (or water from 60 to 63) on the server, and a copy with the same
     * id on the client; returns the server's.
     */
    private static <T extends EntityVehicle> T spawn(Function<World, T> factory, World world, Block ground)
    {
        // The patch spans x-12 to x+12 and z -12 to 30, so a vehicle spawned at z 0.5 has about 30
        // blocks to drive along +z.
        int x = nextX -= 60;
        for(World w : Arrays.asList(world, Minecraft.func_71410_x().field_71441_e))
        {
            for(int dx = -12; dx <= 12; dx++)
            {
                for(int z = -12; z <= 30; z++)
                {
                    // Traced for grass: y 59 to 62 are stone and y 63 is grass. Traced for water:
                    // y 59 is stone and y 60 to 63 are water, because y > 59 picks the ground
                    // block only when that block is water.
                    for(int y = 59; y < 64; y++)
                    {
                        set(w, new BlockPos(x + dx, y, z), y == 63 || (y > 59 && ground == Blocks.field_150355_j) ? ground : Blocks.field_150348_b);
                    }
                }
            }
        }
        // Spawned on top of the surface, centred on the block.
        return TestGame.spawn(factory, world, x + 0.5, 64, 0.5);
    }

    private static <T extends Entity> T put(T entity, double x, double z)
    {
        // Always at y 64, the height of the patch surface; only the server world gets the entity.
        entity.func_70107_b(x, 64, z);
        WORLD.func_72838_d(entity);
        return entity;
    }

    private static <T extends Entity> T copy(T entity)
    {
        // Unchecked cast; the client entity with the same id is assumed to be of the same type.
        return (T) Minecraft.func_71410_x().field_71441_e.func_73045_a(entity.func_145782_y());
    }

    /** The server player uses what they hold on the vehicle; the return is what the interaction returned. */
    private static boolean use(EntityVehicle vehicle, ItemStack held)
    {
        // The held stack is replaced on every call, so what the hand holds afterwards is what the
        // interaction left in it.
        GAME.getServerPlayer().func_184611_a(EnumHand.MAIN_HAND, held);
        return vehicle.func_184230_a(GAME.getServerPlayer(), EnumHand.MAIN_HAND);
    }

    /** Gets on with an empty hand on the server; the client copy takes the client player. */
    private static void getOn(EntityPoweredVehicle vehicle)
    {
        // An empty hand, so the interaction seats the player rather than using an item.
        use(vehicle, ItemStack.field_190927_a);
        assertSame(vehicle, GAME.getServerPlayer().func_184187_bx());
        Minecraft.func_71410_x().field_71439_g.func_184220_m(copy(vehicle));
        // Filled on both sides after seating, so every vehicle ridden here starts with a full tank
        // unless a test empties it.
        vehicle.setCurrentFuel(vehicle.getFuelCapacity());
        copy(vehicle).setCurrentFuel(vehicle.getFuelCapacity());
    }

    private static void drive(float forward, float strafe)
    {
        for(EntityPlayer player : players())
        {
            player.field_191988_bg = forward;
            player.field_70702_br = strafe;
        }
    }

    private static void tick(int ticks)
    {
        for(int i = 0; i < ticks; i++)
        {
            GAME.tick();
        }
    }

    /** Presses and releases a key, as the keyboard and the game's key input event do. */
    private static void press(KeyBinding key)
    {
        KeyBinding.func_74510_a(key.func_151463_i(), true);
        // Released at once; the KeyInputEvent then lets the game's key handler see the press.
        KeyBinding.func_74510_a(key.func_151463_i(), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    private static void set(World world, BlockPos pos, Block block)
    {
        world.func_175656_a(pos, block.func_176223_P());
    }

    private static Block block(World world, BlockPos pos)
    {
        return world.func_180495_p(pos).func_177230_c();
    }

    private static int count(IInventory inventory, Block block)
    {
        int count = 0;
        for(int i = 0; i < inventory.func_70302_i_(); i++)
        {
            ItemStack stack = inventory.func_70301_a(i);
            // Empty slots add nothing because their item differs from the block's item.
            count += stack.func_77973_b() == Item.func_150898_a(block) ? stack.func_190916_E() : 0;
        }
        return count;
    }

    private static int droppedAround(Entity entity, Block block)
    {
        // Grows the entity's bounding box by 12 in every direction and sums the stacks of the
        // block's item that pass func_70089_S, the same check the backhoe test uses on the
        // collected sand.
        return WORLD.func_72872_a(EntityItem.class, entity.func_174813_aQ().func_186662_g(12)).stream()
                .filter(item -> item.func_70089_S() && item.func_92059_d().func_77973_b() == Item.func_150898_a(block))
                .mapToInt(item -> item.func_92059_d().func_190916_E()).sum();
    }

    private static ItemStack canister(Fluid fluid, int amount)
    {
        ItemStack stack = new ItemStack(CANISTER);
        // Fills with execute set to true, so the stack leaves holding the given amount, up to the
        // capacity of 10000.
        FluidUtil.getFluidHandler(stack).fill(new FluidStack(fluid, amount), true);
        return stack;
    }

    @Test
    void theLawnMowerCutsThePlantsAheadIntoTheTrailersTheWrenchHitchedBehindItAndSpillsWhatDoesNotFit()
    {
        EntityLawnMower mower = spawn(EntityLawnMower::new, WORLD, Blocks.field_150349_c);
        // The mower spawns at z 0.5, so the trailers start 2 and 4.5 blocks behind it.
        EntityStorageTrailer full = put(new EntityStorageTrailer(WORLD), mower.field_70165_t, -1.5);
        EntityStorageTrailer second = put(new EntityStorageTrailer(WORLD), mower.field_70165_t, -4);
        // All 54 slots hold 64 stone, so this trailer can take nothing more.
        for(int i = 0; i < 54; i++)
        {
            full.getInventory().func_70299_a(i, new ItemStack(Blocks.field_150348_b, 64));
        }
        // Each trailer hitches to the nearest vehicle that tows nothing yet: the mower, then the first trailer.
        assertTrue(use(full, new ItemStack(ModItems.WRENCH)));
        assertTrue(use(second, new ItemStack(ModItems.WRENCH)));
        BlockPos start = new BlockPos(mower.field_70165_t, 64, 3);
        // Three plants from z 3 to 5 ahead of the mower, then a gap, then three more from z 9 to
        // 11.
        for(int z = 0; z < 3; z++)
        {
            set(WORLD, start.func_177982_a(0, 0, z), Blocks.field_150329_H);
            set(WORLD, start.func_177982_a(0, 0, z + 6), Blocks.field_150327_N);
        }
        getOn(mower);
        drive(1, 0);
        tick(15);
        // After 15 ticks the last plant of the first row, at z 5, is gone.
        assertEquals(Blocks.field_150350_a, block(WORLD, start.func_177982_a(0, 0, 2)));
        assertEquals(3, count(second.getInventory(), Blocks.field_150329_H), "the second trailer takes what the full one cannot");
        // The mower's tow bar is a block behind it, and each trailer stands 1.5 blocks behind the bar it is hitched to.
        assertEquals(mower.field_70165_t, full.field_70165_t, 1.0E-6);
        assertEquals(mower.field_70161_v - 2.5, full.field_70161_v, 1.0E-6);
        // The second trailer stands 2.25 behind the first. Subtracting the 1.5 from the comment
        // above leaves the first trailer's own bar 0.75 behind its centre.
        assertEquals(full.field_70161_v - 2.25, second.field_70161_v, 1.0E-6);

        // With the second trailer unhitched only the full one is left, so the second row can go
        // nowhere but the ground.
        assertTrue(use(second, new ItemStack(ModItems.WRENCH)), "the wrench unhitches a hitched trailer");
        tick(15);
        assertEquals(Blocks.field_150350_a, block(WORLD, start.func_177982_a(0, 0, 8)));
        assertEquals(0, count(second.getInventory(), Blocks.field_150327_N));
        // All three flowers end up within 12 blocks of the mower.
        assertEquals(3, droppedAround(mower, Blocks.field_150327_N), "with no room the flowers spill behind");
    }

    @Test
    void theLiveLoadTruckLoadsAnAnimalWithACarrotOnAStickAndUnloadsItWithAStick()
    {
        EntityLiveLoadTruck truck = spawn(EntityLiveLoadTruck::new, WORLD, Blocks.field_150348_b);
        // An anonymous EntityAnimal standing 3 blocks east of the truck.
        EntityAnimal cow = put(new EntityAnimal(WORLD) {}, truck.field_70165_t + 3, 0.5);
        getOn(truck);
        // Used while seated, so the refusal is checked with the driver aboard.
        use(truck, new ItemStack(Items.field_151146_bM));
        assertFalse(cow.func_184218_aH(), "not while someone drives");
        // The test's own getOff, so the next use happens with no one seated.
        getOff();

        assertTrue(use(truck, new ItemStack(Items.field_151146_bM)));
        assertSame(truck, cow.func_184187_bx());
        tick(5);
        assertTrue(use(truck, new ItemStack(Items.field_151055_y)));
        assertFalse(cow.func_184218_aH());
        // Using the stick must neither keep the cow aboard nor seat the player.
        assertNull(GAME.getServerPlayer().func_184187_bx());
    }

    @Test
    void theTowTruckCarriesTheVehicleItLoadsWithTheWrenchAndUnloadsItOnTheNextUse()
    {
        EntityTowTruck truck = spawn(EntityTowTruck::new, WORLD, Blocks.field_150348_b);
        // A bicycle 5 east, a mower 3 west and a mini bike 2 east. The mini bike is nearest but
        // must be skipped, so the mower at 3 is chosen over the bicycle at 5.
        EntityBicycle farther = put(new EntityBicycle(WORLD), truck.field_70165_t + 5, 0.5);
        EntityLawnMower mower = put(new EntityLawnMower(WORLD), truck.field_70165_t - 3, 0.5);
        EntityMiniBike bike = put(new EntityMiniBike(WORLD), truck.field_70165_t + 2, 0.5);
        assertTrue(use(truck, new ItemStack(ModItems.WRENCH)));
        assertFalse(bike.func_184218_aH(), "a mini bike may not be towed");
        assertFalse(farther.func_184218_aH());
        assertSame(truck, mower.func_184187_bx(), "the nearest that may be towed");

        getOn(truck);
        // Strafe as well as forward makes the truck turn, so the mower's offset must follow the
        // yaw.
        drive(1, 1);
        tick(20);
        assertTrue(truck.field_70161_v > 3);
        // The offset (0, 1.18, -1.2) is rotated about the vertical axis by the truck's negated yaw
        // in radians. At yaw 0 this puts the mower 1.18 up and 1.2 toward -z, behind the truck.
        Vec3d offset = new Vec3d(0, 1.18, -1.2).func_178785_b((float) Math.toRadians(-truck.field_70177_z));
        assertEquals(truck.field_70165_t + offset.field_72450_a, mower.field_70165_t, 1.0E-6);
        assertEquals(truck.field_70163_u + offset.field_72448_b, mower.field_70163_u, 1.0E-6);
        assertEquals(truck.field_70161_v + offset.field_72449_c, mower.field_70161_v, 1.0E-6);
        assertEquals(truck.field_70177_z, mower.field_70177_z);

        getOff();
        // A second wrench use, after getting off, unloads the mower.
        assertTrue(use(truck, new ItemStack(ModItems.WRENCH)));
        assertNull(mower.func_184187_bx());
    }

    @Test
    void theWoodCuttingTruckInSawModeFellsTheTreeAheadAndStoresItsWood()
    {
        EntityWoodCuttingTruck truck = spawn(EntityWoodCuttingTruck::new, WORLD, Blocks.field_150349_c);
        // A trunk of four logs at z 9 from y 64 to 67, with leaves on both sides of the top log
        // and one above it.
        BlockPos base = new BlockPos(truck.field_70165_t, 64, 9);
        for(int y = 0; y < 4; y++)
        {
            set(WORLD, base.func_177982_a(0, y, 0), LOG);
        }
        for(BlockPos pos : Arrays.asList(base.func_177982_a(1, 3, 0), base.func_177982_a(-1, 3, 0), base.func_177982_a(0, 4, 0)))
        {
            set(WORLD, pos, LEAVES);
        }
        // Planks touching the trunk on its far side, at z 10.
        BlockPos planks = base.func_177982_a(0, 0, 1);
        set(WORLD, planks, PLANKS);
        // A plant one block east of the truck's line at z 6, which the truck reaches before the
        // tree.
        BlockPos grass = base.func_177982_a(1, 0, -3);
        set(WORLD, grass, Blocks.field_150329_H);
        getOn(truck);
        press(ClientProxy.KEY_TOGGLE);
        assertTrue(truck.isSawModeActive());

        drive(1, 0);
        int stopped = 0;
        double stoppedAt = Double.NaN;
        // Runs until the bottom log is gone, for at most 80 ticks; any tick at speed 0 counts as
        // stopped, whatever the cause.
        for(int tick = 0; tick < 80 && block(WORLD, base) == LOG; tick++)
        {
            tick(1);
            // While sawing, speed is capped at 15 * 0.85 = 12.75.
            assertTrue(truck.currentSpeed <= 15 * 0.85F, "slower while sawing");
            if(truck.currentSpeed == 0)
            {
                // Records the truck's z on the first stopped tick only, while every stopped tick
                // is counted.
                stoppedAt = stopped++ == 0 ? truck.field_70161_v : stoppedAt;
            }
        }
        assertEquals(Blocks.field_150350_a, block(WORLD, grass));
        // 36 stopped ticks in all: 20 plus 4 for each of the 4 logs.
        assertEquals(20 + 4 * 4, stopped, "stops while it cuts, 20 ticks and 4 a log");
        // The truck is still where it first stopped.
        assertEquals(stoppedAt, truck.field_70161_v, 0.05);
        for(BlockPos pos : Arrays.asList(base, base.func_177982_a(0, 3, 0), base.func_177982_a(0, 4, 0), base.func_177982_a(1, 3, 0)))
        {
            assertEquals(Blocks.field_150350_a, block(WORLD, pos), "the whole tree");
        }
        assertEquals(PLANKS, block(WORLD, planks), "planks against the tree are no tree");
        // All 4 logs go into the truck's 54 slots, while the 3 leaves drop as items nearby.
        assertEquals(4, count(truck.getInventory(), LOG));
        assertEquals(54, truck.getInventory().func_70302_i_());
        assertEquals(3, droppedAround(truck, LEAVES));
    }

    @Test
    void thePavingTruckPavesNaturalGroundWithAsphaltAndGravelInTheWidthItsKeyChose()
    {
        EntityAsphaltPavingTruck truck = spawn(EntityAsphaltPavingTruck::new, WORLD, Blocks.field_150349_c);
        // The whole 10000 mB moves into the tank.
        assertTrue(use(truck, canister(ModFluids.LIQUID_ASPHALT, 10000)));
        assertEquals(10000, copy(truck).getAsphaltTank().getFluidAmount(), "the tank reaches the client");
        // All 20 gravel are taken, leaving the hand empty.
        assertTrue(use(truck, new ItemStack(Blocks.field_150351_n, 20)));
        assertTrue(GAME.getServerPlayer().func_184586_b(EnumHand.MAIN_HAND).func_190926_b());
        int x = (int) Math.floor(truck.field_70165_t);
        // Stone replaces the grass at one spot inside the 3-wide track, so that spot must stay
        // unpaved.
        BlockPos stone = new BlockPos(x + 1, 63, 4);
        set(WORLD, stone, Blocks.field_150348_b);

        getOn(truck);
        press(ClientProxy.KEY_TOGGLE);
        // One press sets a width of 3.
        assertEquals(3, truck.getPavingWidth());
        drive(1, 0);
        tick(80);
        // While paving, speed is capped at 8 * 0.7 = 5.6.
        assertTrue(truck.currentSpeed <= 8 * 0.7F);
        assertEquals(0, truck.getGravelCount(), "one gravel a block");
        assertEquals(Blocks.field_150348_b, block(WORLD, stone), "stone is not natural ground");
        // Twenty paved blocks use 20 gravel and 10000 - 8000 = 2000 mB, so each block costs one
        // gravel and 100 mB.
        assertEquals(8000, truck.getAsphaltTank().getFluidAmount(), "100 mB a block");
        assertEquals(8000, copy(truck).getAsphaltTank().getFluidAmount());
        int paved = 0;
        for(int dx = -2; dx <= 2; dx++)
        {
            for(int z = 0; z < 30; z++)
            {
                // A block equal to ROAD's func_176203_a(15) state counts 1 within one block of the
                // centre and 100 at dx ±2. The total is 20 only when all 20 paved blocks lie
                // within the 3-wide track; a single one outside would push it past 100.
                paved += WORLD.func_180495_p(new BlockPos(x + dx, 63, z)) != ROAD.func_176203_a(15) ? 0 : Math.abs(dx) <= 1 ? 1 : 100;
            }
        }
        assertEquals(20, paved, "3 wide, in the road block's yellow");

        // A second press widens the track to 5, and a third turns the paver off.
        press(ClientProxy.KEY_TOGGLE);
        assertEquals(5, truck.getPavingWidth());
        press(ClientProxy.KEY_TOGGLE);
        assertFalse(truck.isPaverActive());
    }

    @Test
    void theActiveBackhoeDigsAheadUpToItsTierFillsHolesAndCollectsBlocks()
    {
        EntityBackhoeExcavator backhoe = spawn(EntityBackhoeExcavator::new, WORLD, Blocks.field_150348_b);
        // Dirt at z 3, obsidian at z 5, a barrier at z 7 and a hole in the ground at z 8, with
        // three sand items lying at z 10, 2 blocks east.
        BlockPos ahead = new BlockPos(backhoe.field_70165_t, 64, 3);
        set(WORLD, ahead, Blocks.field_150346_d);
        set(WORLD, ahead.func_177984_a(), Blocks.field_150346_d);
        BlockPos hard = ahead.func_177982_a(0, 0, 2);
        set(WORLD, hard, OBSIDIAN);
        BlockPos unbreakable = ahead.func_177982_a(0, 0, 4);
        set(WORLD, unbreakable, BARRIER);
        BlockPos hole = ahead.func_177982_a(0, -1, 5);
        WORLD.func_175698_g(hole);
        EntityItem sand = put(new EntityItem(WORLD, 0, 0, 0, new ItemStack(Blocks.field_150354_m, 3)), backhoe.field_70165_t + 2, 10);

        getOn(backhoe);
        drive(1, 0);
        // Five ticks of driving while inactive leave the dirt in place.
        tick(5);
        assertEquals(Blocks.field_150346_d, block(WORLD, ahead), "idle until its key toggles it");
        press(ClientProxy.KEY_TOGGLE);
        assertTrue(backhoe.isActive());
        tick(60);
        assertTrue(backhoe.field_70161_v > 12);
        assertEquals(Blocks.field_150350_a, block(WORLD, ahead));
        assertEquals(OBSIDIAN, block(WORLD, hard), "above an iron engine's tier");
        assertEquals(BARRIER, block(WORLD, unbreakable));
        // The hole at z 8 must read dirt again.
        assertEquals(Blocks.field_150346_d, block(WORLD, hole));
        assertFalse(sand.func_70089_S());
        // One dirt ends up in the inventory, and the 3 sand were collected, which is why the sand
        // entity is no longer alive.
        assertEquals(1, count(backhoe.getInventory(), Blocks.field_150346_d));
        assertEquals(3, count(backhoe.getInventory(), Blocks.field_150354_m));
    }

    @Test
    void theBucketTruckLoadsFullBlocksOfOneMaterialByHandAndFromAHopperAbove()
    {
        EntityBucketTruck truck = spawn(EntityBucketTruck::new, WORLD, Blocks.field_150348_b);
        // A full stack of 64 stone becomes the truck's block count.
        assertTrue(use(truck, new ItemStack(Blocks.field_150348_b, 64)));
        assertEquals(64, truck.getBlockCount());
        assertEquals(270, truck.getInventory().func_70302_i_());
        // Dirt and the registered log are refused, so the 5 stay in hand; getOff unseats the
        // player in case the refused use seated them.
        for(Block refused : Arrays.asList(Blocks.field_150346_d, LOG))
        {
            use(truck, new ItemStack(refused, 5));
            assertEquals(5, GAME.getServerPlayer().func_184586_b(EnumHand.MAIN_HAND).func_190916_E());
            getOff();
        }

        TileEntityHopper hopper = new TileEntityHopper();
        // Placed at the truck's x, at a height taken from its bounding box, and at z 0.5.
        WORLD.func_175690_a(new BlockPos(truck.field_70165_t, truck.func_174813_aQ().field_72337_e, 0.5), hopper);
        hopper.func_70299_a(0, new ItemStack(Blocks.field_150346_d, 4));
        hopper.func_70299_a(1, new ItemStack(Blocks.field_150348_b, 6));
        tick(3);
        // 64 + 6 = 70: the 6 stone move within 3 ticks, while the 4 dirt stay because the truck
        // already holds stone.
        assertEquals(70, truck.getBlockCount());
        assertEquals(4, hopper.func_70301_a(0).func_190916_E());
        assertTrue(hopper.func_70301_a(1).func_190926_b());
    }

    @Test
    void theSubmarineDivesOnItsKeysGivesItsRiderAirWhileItsOxygenLastsAndItsAnchorHoldsIt()
    {
        EntitySubmarine submarine = spawn(EntitySubmarine::new, WORLD, Blocks.field_150355_j);
        // 50 mB is little enough to run out: at 5 a tick it lasts 10 ticks under water.
        assertTrue(use(submarine, canister(OXYGEN, 50)));
        assertEquals(50, submarine.getOxygenAmount());
        getOn(submarine);
        EntityPlayerMP rider = GAME.getServerPlayer();
        // The rider's value is set to 0 here and must read 300 after the dive.
        rider.func_70050_g(0);
        tick(20);
        assertEquals(50, submarine.getOxygenAmount(), "no oxygen is used on the surface");

        KeyBinding.func_74510_a(ClientProxy.KEY_DESCEND.func_151463_i(), true);
        // Sixteen ticks with descend held; the oxygen drop must be a multiple of 5.
        tick(16);
        assertEquals(EntitySubmarine.DepthChange.DESCEND, submarine.getDepthChange());
        assertTrue(submarine.field_70163_u < 62.5, "dives under water");
        assertEquals(300, rider.func_70086_ai());
        assertTrue(rider.func_70644_a(MobEffects.field_76427_o) && rider.func_70644_a(MobEffects.field_76439_r));
        assertTrue(submarine.getOxygenAmount() < 50 && submarine.getOxygenAmount() % 5 == 0, "5 a tick under water");

        tick(10);
        // Ten more ticks empty the tank.
        assertEquals(0, submarine.getOxygenAmount());
        float health = rider.func_110143_aJ();
        tick(20);
        // Exactly 1 health is lost over 20 ticks once the oxygen is gone.
        assertEquals(health - 1, rider.func_110143_aJ(), 1.0E-6, "drowns slowly once the oxygen is out");
        KeyBinding.func_74510_a(ClientProxy.KEY_DESCEND.func_151463_i(), false);
        tick(30);
        assertTrue(submarine.field_70163_u > 63, "surfaces without oxygen");
        assertFalse(rider.func_70644_a(MobEffects.field_76427_o));

        // The creative flag is on from here; the test's own getOff clears it again.
        rider.field_71075_bZ.field_75098_d = true;
        KeyBinding.func_74510_a(ClientProxy.KEY_DESCEND.func_151463_i(), true);
        tick(30);
        KeyBinding.func_74510_a(ClientProxy.KEY_DESCEND.func_151463_i(), false);
        assertTrue(submarine.field_70163_u < 62, "a creative rider needs no oxygen");
        press(ClientProxy.KEY_TOGGLE);
        assertTrue(submarine.isAnchorMode());
        // getOff also clears the creative flag, which is why it is set again before the last dive.
        getOff();
        double depth = submarine.field_70163_u;
        tick(20);
        assertEquals(depth, submarine.field_70163_u, 0.05, "the anchor holds it");
        // getOn refills the fuel, and this second toggle turns the anchor off.
        getOn(submarine);
        press(ClientProxy.KEY_TOGGLE);
        getOff();
        tick(20);
        assertTrue(submarine.field_70163_u > depth + 0.5, "without its anchor it rises");

        getOn(submarine);
        rider.field_71075_bZ.field_75098_d = true;
        // Refilled while seated, with the creative flag on again.
        assertTrue(use(submarine, canister(OXYGEN, 50)));
        hold(ClientProxy.KEY_DESCEND, 30);
        assertTrue(submarine.field_70163_u < 62);
        // Still 50 after 30 ticks under water.
        assertEquals(50, submarine.getOxygenAmount(), "a creative rider uses none");
    }

    /** Holds a key down for some ticks: the client reads it as its vehicle ticks. */
    private static void hold(KeyBinding key, int ticks)
    {
        // Unlike press, no KeyInputEvent is posted; the key stays down across all the ticks.
        KeyBinding.func_74510_a(key.func_151463_i(), true);
        tick(ticks);
        KeyBinding.func_74510_a(key.func_151463_i(), false);
    }

    @Test
    void theXWingWorksOnlyInTheEndWhereItsVtolKeyLetsItClimbTravelAndSinkWithoutFuel()
    {
        // In the overworld first, where it must not move even with fuel and input.
        EntityXWing parked = spawn(EntityXWing::new, WORLD, Blocks.field_150348_b);
        getOn(parked);
        drive(1, 0);
        tick(20);
        assertEquals(0, parked.currentSpeed, "not outside the End");
        getOff();

        // The same vehicle in the world from func_71218_a(1), where it is expected to work.
        EntityXWing xwing = spawn(EntityXWing::new, GAME.getServer().func_71218_a(1), Blocks.field_150348_b);
        getOn(xwing);
        // One tick with the VTOL key down must be enough to switch VTOL on.
        hold(ClientProxy.KEY_VTOL, 1);
        assertTrue(xwing.isVtolEnabled());
        hold(ClientProxy.KEY_ASCEND, 150);
        assertEquals(EntityHelicopter.AltitudeChange.POSITIVE, xwing.getAltitudeChange());
        assertTrue(xwing.field_70163_u > 70, "climbs: " + xwing.field_70163_u);

        // Only the client player's yaw changes. Yaw 90 faces -x, so travel must carry the X-wing
        // more than 5 blocks west in 40 ticks.
        Minecraft.func_71410_x().field_71439_g.field_70177_z = 90;
        drive(1, 0);
        double x = xwing.field_70165_t;
        double y = xwing.field_70163_u;
        tick(40);
        assertEquals(90, xwing.getTravelDirection(), 1.0E-4);
        assertEquals(1, xwing.getTravelSpeed(), 1.0E-4);
        assertTrue(xwing.field_70165_t < x - 5, "travels west, the way its driver looks");
        assertEquals(y, xwing.field_70163_u, 1.0, "with fuel it hovers");

        // Only the server's fuel is emptied; within 20 ticks the X-wing must drop by more than 3
        // blocks.
        xwing.setCurrentFuel(0);
        y = xwing.field_70163_u;
        tick(20);
        assertTrue(xwing.field_70163_u < y - 3, "without fuel it falls");
    }

    @Test
    void theSeaplaneFloatsAtTheWaterLineAndTakesOffFromWater()
    {
        EntitySeaplane seaplane = spawn(EntitySeaplane::new, WORLD, Blocks.field_150355_j);
        // A one-block-wide water channel, y 60 to 63, from z 31 to 399 along the seaplane's x,
        // continuing the patch's water for the takeoff run.
        for(int z = 31; z < 400; z++)
        {
            for(int y = 60; y < 64; y++)
            {
                set(WORLD, new BlockPos(seaplane.field_70165_t, y, z), Blocks.field_150355_j);
            }
        }
        // A second seaplane starts at y 61, inside the water 5 blocks east, and must not sink
        // below where it started.
        EntitySeaplane sunk = TestGame.spawn(EntitySeaplane::new, WORLD, seaplane.field_70165_t + 5, 61, 0.5);
        tick(100);
        assertEquals(63.5, seaplane.field_70163_u, 0.2, "floats at the water line");
        assertTrue(sunk.field_70163_u > 61, "deep water does not pull a plane that came down into it: " + sunk.field_70163_u);
        assertTrue(seaplane.isInBelowWater());
        getOn(seaplane);
        drive(1, 0);
        // Stops as soon as y reaches 68, and gives up after 400 ticks.
        for(int tick = 0; tick < 400 && seaplane.field_70163_u < 68; tick++)
        {
            tick(1);
        }
        assertTrue(seaplane.field_70163_u >= 68, "takes off: " + seaplane.field_70163_u);
        assertFalse(seaplane.isInBelowWater());
    }

    @Test
    void theBicycleHasNoEngineAndPedalsWithoutFuel()
    {
        EntityBicycle bicycle = spawn(EntityBicycle::new, WORLD, Blocks.field_150348_b);
        getOn(bicycle);
        // The rider is not creative, so creative rules cannot explain moving without fuel.
        assertFalse(GAME.getServerPlayer().field_71075_bZ.field_75098_d);
        drive(1, 0);
        tick(20);
        assertTrue(bicycle.field_70161_v > 3);
        // Still 0 even though getOn set the fuel to capacity.
        assertEquals(0, bicycle.getCurrentFuel());
        assertFalse(bicycle.hasEngine());
    }

    @Test
    void theSubmarineHelpersKeepTheirTankInRangeAndEaseThePropeller()
    {
        SubmarineOxygenTank tank = new SubmarineOxygenTank(100);
        // A new tank of capacity 100 gives up 100 when asked for 150, which empties it.
        assertEquals(100, tank.consume(150));
        // Filling 130 into the empty tank caps at 100.
        tank.fill(130);
        assertEquals(100, tank.getAmount());
        // Consuming 70 leaves 30 to be written.
        tank.consume(70);
        NBTTagCompound tag = new NBTTagCompound();
        tank.writeToNBT(tag);
        SubmarineOxygenTank smaller = new SubmarineOxygenTank(20);
        // Reading 30 into a tank of capacity 20 clamps it to 20.
        smaller.readFromNBT(tag);
        assertEquals(20, smaller.getAmount());

        EntitySubmarine submarine = new EntitySubmarine(WORLD);
        // Set to its maximum so the animation runs at full speed.
        submarine.currentSpeed = submarine.getMaxSpeed();
        SubmarinePropellerAnimation.update(submarine);
        SubmarinePropellerAnimation.update(submarine);
        // Two updates at full speed give 15.75 first, then 15.75 + (45 - 15.75) * 0.35 = 15.75 +
        // 10.2375 = 25.9875.
        assertEquals(15.75F + (45 - 15.75F) * 0.35F, submarine.propellerSpeed, 1.0E-4);
        // The rotation is the sum of both speeds: 15.75 + 25.9875 = 41.7375.
        assertEquals(submarine.propellerSpeed + 15.75F, submarine.propellerRotation, 1.0E-4);
    }
}
