/*
 * Drives the mod's vehicles in a running game that has a server world and a client world, and
 * checks what a player would see. It covers moving, turning, burning fuel, flying, floating,
 * opening storage with a click, refuelling from another mod's canister, tank sync, the engine
 * sound and the toggle key. The helpers keep both sides in step: spawn builds the same ground in
 * both worlds and leaves a client copy with the server entity's id, and getOn seats the server
 * player through the game's interaction and the client player directly. input sets the same
 * movement on both players before tick advances the game. Each spawn moves 40 blocks further along
 * x, and getOff runs after each test so both players end unseated and still.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.TestGame;
import com.mrcrayfish.vehicle.client.audio.MovingSoundVehicle;
import com.mrcrayfish.vehicle.client.gui.GuiStorage;
import com.mrcrayfish.vehicle.common.container.ContainerStorage;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.entity.vehicle.*;
import com.mrcrayfish.vehicle.proxy.ClientProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

class VehicleTest
{
    /**
     * Started while the class loads and shared by all tests, so the worlds, the players and nextX
     * persist from one test to the next.
     */
    private static final Loader GAME = TestGame.start();

    /** Another mod's fluid canister: holds 1000 mB in its tag. */
    private static final Item CANISTER = new Item()
    {
        // A capacity of 1000 matches what canister() fills, so a filled canister is full and any
        // accepted fill moves exactly 1000 mB.
        @Override
        public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt)
        {
            return new FluidHandlerItemStack(stack, 1000);
        }
    };

    /**
     * Starts at 0, so the first patch is at x 40. Patches are 17 blocks wide and 40 apart, which
     * leaves 23 blocks of untouched world between them.
     */
    private static int nextX;

    @AfterEach
    void getOff()
    {
        // Clears both sides, since a test may leave either player seated or with input set; the
        // planes test also calls this between planes.
        GAME.getServerPlayer().func_184210_p();
        player().func_184210_p();
        GAME.getServerPlayer().field_191988_bg = 0;
        GAME.getServerPlayer().field_70702_br = 0;
        player().field_191988_bg = 0;
        player().field_70702_br = 0;
    }

    private static EntityPlayerSP player()
    {
        return Minecraft.func_71410_x().field_71439_g;
    }

    /**
     * Spawns the vehicle on its own patch of stone (or water 4 deep) in the server world and, with the same id, on the
     * client; returns the server's.
     */
    private static <T extends EntityPoweredVehicle> T spawn(Function<World, T> factory, World world, boolean water)
    {
        // Increments before use, so no two spawns in a run share a patch.
        int x = nextX += 40;
        for(int dx = -8; dx <= 8; dx++)
        {
            for(int dz = -8; dz <= 8; dz++)
            {
                // The client world gets the same blocks so that its copy of the vehicle meets the
                // same ground as the server's.
                for(World w : Arrays.asList(world, Minecraft.func_71410_x().field_71441_e))
                {
                    w.func_175656_a(new BlockPos(x + dx, 59, dz), Blocks.field_150348_b.func_176223_P());
                    // With water the column is stone at y 59 and water from y 60 to 63, 4 deep;
                    // without it the column is stone throughout, so the top surface is at 64,
                    // where the vehicle appears.
                    for(int y = 60; y < 64; y++)
                        w.func_175656_a(new BlockPos(x + dx, y, dz), (water ? Blocks.field_150355_j : Blocks.field_150348_b).func_176223_P());
                }
            }
        }
        // Centred on the block, at z 0.5, which the tests treat as the starting z.
        return TestGame.spawn(factory, world, x + 0.5, 64, 0.5);
    }

    private static <T extends EntityPoweredVehicle> T spawn(Function<World, T> factory)
    {
        return spawn(factory, GAME.getServerWorld(), false);
    }

    private static EntityPoweredVehicle clientCopy(EntityPoweredVehicle vehicle)
    {
        // Looks up the server entity's id in the client world; the cast assumes that id belongs to
        // the vehicle's copy there.
        return (EntityPoweredVehicle) Minecraft.func_71410_x().field_71441_e.func_73045_a(vehicle.func_145782_y());
    }

    /** The player gets on as the game does: the server runs the interaction, the client copy takes the same rider. */
    private static void getOn(EntityPoweredVehicle vehicle)
    {
        EntityPlayerMP serverPlayer = GAME.getServerPlayer();
        // An empty hand makes the interaction seat the player instead of using an item, which the
        // refuelling test shows happens with a held fluid.
        serverPlayer.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        assertTrue(vehicle.func_184230_a(serverPlayer, EnumHand.MAIN_HAND));
        assertSame(vehicle, serverPlayer.func_184187_bx());
        // The client player is seated on the copy directly; the two assertions before this check
        // only the server seating.
        player().func_184220_m(clientCopy(vehicle));
    }

    /** The movement keys, which the client sends to the server player each tick. */
    private static void input(float forward, float strafe)
    {
        // Server player first, then client player, with the same values, so both sides simulate
        // the same input.
        for(EntityPlayer player : Arrays.asList(GAME.getServerPlayer(), player()))
        {
            player.field_191988_bg = forward;
            player.field_70702_br = strafe;
        }
    }

    private static void tick(int ticks)
    {
        for(int i = 0; i < ticks; i++)
            GAME.tick();
    }

    private static void fuel(EntityPoweredVehicle vehicle)
    {
        // Both sides get the server's capacity, so the client copy can drive in step with the
        // server.
        vehicle.setCurrentFuel(vehicle.getFuelCapacity());
        clientCopy(vehicle).setCurrentFuel(vehicle.getFuelCapacity());
    }

    @Test
    void landVehiclesAccelerateTurnBurnFuelAndStopWithoutInput()
    {
        // Eight land vehicles, each given a fresh patch and put through the same steps.
        List<Function<World, EntityLandVehicle>> vehicles = Arrays.asList(EntityLawnMower::new, EntityLiveLoadTruck::new, EntityTowTruck::new,
                EntityWoodCuttingTruck::new, EntityAsphaltPavingTruck::new, EntityBackhoeExcavator::new, EntityBucketTruck::new, EntityBicycle::new);
        for(Function<World, EntityLandVehicle> factory : vehicles)
        {
            EntityLandVehicle vehicle = spawn(factory);
            String name = vehicle.getClass().getSimpleName();
            fuel(vehicle);
            getOn(vehicle);
            double startX = vehicle.field_70165_t, startZ = vehicle.field_70161_v;
            float startFuel = vehicle.getCurrentFuel();

            // Forward only: at yaw 0 this moves along +z, so after 20 ticks z must rise by more
            // than 3 while x stays within 0.01.
            input(1, 0);
            tick(20);
            assertTrue(vehicle.currentSpeed > 0, name);
            assertTrue(vehicle.field_70161_v - startZ > 3, name + " drives forward");
            assertEquals(startX, vehicle.field_70165_t, 0.01, name);
            assertEquals(64, vehicle.field_70163_u, 1.0E-6, name + " stays on the ground");
            // The bicycle must read 0 fuel even after fuel(), while every other vehicle must have
            // used some.
            if(vehicle instanceof EntityBicycle)
                assertEquals(0, vehicle.getCurrentFuel(), name + " needs no fuel");
            else
                assertTrue(vehicle.getCurrentFuel() < startFuel, name + " burns fuel");

            // Strafe 1 together with forward keeps the vehicle moving while it steers; the yaw
            // must fall below -5 within 10 ticks.
            input(1, 1);
            tick(10);
            assertTrue(vehicle.field_70177_z < -5, name + " turns left");

            input(0, 0);
            // Recorded after the turn so the 80 idle ticks can be checked to burn nothing.
            float fuelLeft = vehicle.getCurrentFuel();
            tick(80);
            assertEquals(0, vehicle.currentSpeed, name + " stops");
            assertEquals(fuelLeft, vehicle.getCurrentFuel(), name + " burns no fuel standing");
            double x = vehicle.field_70165_t;
            // Five more ticks with x unchanged show the vehicle is not still creeping.
            tick(5);
            assertEquals(x, vehicle.field_70165_t, name);
        }
    }

    @Test
    void aVehicleOutOfFuelDoesNotDrive()
    {
        // Never fuelled, so input alone must not move it from its spawn z of 0.5.
        EntityTowTruck truck = spawn(EntityTowTruck::new);
        getOn(truck);
        input(1, 0);
        tick(20);
        assertEquals(0, truck.currentSpeed);
        assertEquals(0.5, truck.field_70161_v, 1.0E-6);
    }

    @Test
    void planesTakeOffWithSpeedAndTheSeaplaneFloats()
    {
        // The X-wing is spawned in the world returned by GAME.getServer().func_71218_a(1), not the
        // overworld; the other two use the default stone patch.
        List<EntityPlane> planes = Arrays.asList(spawn(EntityMiniBike::new), spawn(EntitySeaplane::new), spawn(EntityXWing::new, GAME.getServer().func_71218_a(1), false));
        for(EntityPlane plane : planes)
        {
            String name = plane.getClass().getSimpleName();
            // A stone runway at y 63 from z 9 to 299 along the plane's x. It continues the
            // 17-block patch, which ends at z 8, far enough for a takeoff run.
            for(int z = 9; z < 300; z++)
                plane.field_70170_p.func_175656_a(new BlockPos(plane.field_70165_t, 63, z), Blocks.field_150348_b.func_176223_P());
            fuel(plane);
            getOn(plane);
            input(1, 0);
            tick(60);
            assertTrue(plane.currentSpeed > 0, name);
            // After 60 ticks the plane must still be on the ground at 64 while moving, and it must
            // be above 70 only after 340 more.
            assertEquals(64, plane.field_70163_u, 0.01, name + " rolls along the ground first");
            tick(340);
            assertTrue(plane.field_70163_u > 70, name + " takes off: " + plane.field_70163_u);
            // Called by hand because the per-test hook runs only after the whole loop.
            getOff();
        }

        // Spawned unridden on water 4 deep. The water surface is at 64, so 63.5 puts the plane
        // half a block in.
        EntitySeaplane seaplane = spawn(EntitySeaplane::new, GAME.getServerWorld(), true);
        tick(100);
        assertEquals(63.5, seaplane.field_70163_u, 0.2, "floats at the water line");
    }

    @Test
    void boatsFloatAndMoveOnWater()
    {
        for(Function<World, EntityBoat> factory : Arrays.<Function<World, EntityBoat>>asList(EntityCargoShip::new, EntitySubmarine::new))
        {
            EntityBoat boat = spawn(factory, GAME.getServerWorld(), true);
            String name = boat.getClass().getSimpleName();
            fuel(boat);
            // Sixty ticks unridden let the boat settle to ON_WATER before the rider gets on.
            tick(60);
            assertEquals(EntityBoat.State.ON_WATER, boat.state, name);
            assertEquals(63.65, boat.field_70163_u, 0.1, name + " floats");

            getOn(boat);
            input(1, 0);
            tick(15);
            // Spawned at z 0.5, so passing 2.5 means more than 2 blocks of travel in 15 ticks.
            assertTrue(boat.field_70161_v > 2.5, name + " moves on water");
            assertEquals(63.65, boat.field_70163_u, 0.1, name + " still floats");
        }
    }

    @Test
    void helicopterClimbsHoldsSinksAndTravelsAsItsDriverAsks()
    {
        EntityHelicopter helicopter = spawn(com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter::new);
        fuel(helicopter);
        getOn(helicopter);

        // Ascend is held for 30 ticks; the altitude change must then read POSITIVE and the height
        // pass 67, 3 above spawn.
        KeyBinding.func_74510_a(ClientProxy.KEY_ASCEND.func_151463_i(), true);
        tick(30);
        assertEquals(EntityHelicopter.AltitudeChange.POSITIVE, helicopter.getAltitudeChange());
        assertTrue(helicopter.field_70163_u > 67, "climbs");

        KeyBinding.func_74510_a(ClientProxy.KEY_ASCEND.func_151463_i(), false);
        // The first 20 ticks after release let it settle; the next 20 must keep the height within
        // 0.05.
        tick(20);
        double height = helicopter.field_70163_u;
        tick(20);
        assertEquals(height, helicopter.field_70163_u, 0.05, "holds");

        KeyBinding.func_74510_a(ClientProxy.KEY_DESCEND.func_151463_i(), true);
        tick(20);
        KeyBinding.func_74510_a(ClientProxy.KEY_DESCEND.func_151463_i(), false);
        assertTrue(helicopter.field_70163_u < height - 2, "sinks");

        // Only the client player's yaw is set and the helicopter's yaw is left alone, so a travel
        // direction of 90 must come from the driver's look. In the game's convention yaw 90 faces
        // -x.
        player().field_70177_z = 90;
        input(1, 0);
        double x = helicopter.field_70165_t;
        tick(40);
        assertEquals(90, helicopter.getTravelDirection(), 1.0E-4);
        assertEquals(1, helicopter.getTravelSpeed(), 1.0E-4);
        assertTrue(helicopter.field_70165_t < x - 5, "travels west, the way its driver looks");
        // No sideways drift from its spawn z of 0.5.
        assertEquals(0.5, helicopter.field_70161_v, 0.01);
    }

    @Test
    void aClickOnTheChestOpensTheVehiclesStorageAndAClickElsewhereDoesNot()
    {
        List<Function<World, EntityPoweredVehicle>> vehicles = Arrays.asList(EntityMiniBike::new, EntityCargoShip::new, EntityBackhoeExcavator::new, EntityWoodCuttingTruck::new);
        for(Function<World, EntityPoweredVehicle> factory : vehicles)
        {
            EntityPoweredVehicle vehicle = spawn(factory);
            for(EntityPlayer player : Arrays.asList(GAME.getServerPlayer(), player()))
            {
                // Both players stand 4 blocks on the -z side of the vehicle at yaw 180, facing
                // away from it. The container field is cleared so a leftover container cannot
                // satisfy the next assertion.
                player.func_70080_a(vehicle.field_70165_t, 63.47, vehicle.field_70161_v - 4, 180, 0);
                player.field_71070_bA = null;
            }
            MouseEvent away = new MouseEvent(1, true);
            // Looking away, the event is not cancelled and no container opens.
            assertFalse(MinecraftForge.EVENT_BUS.post(away));
            assertNull(GAME.getServerPlayer().field_71070_bA);

            // Yaw 0 faces +z, toward the vehicle; only the client player turns.
            player().field_70177_z = 0;
            // A cancelled event means the click was taken; the vehicle's name labels any failure.
            assertTrue(MinecraftForge.EVENT_BUS.post(new MouseEvent(1, true)), vehicle.getClass().getSimpleName());
            ContainerStorage container = (ContainerStorage) GAME.getServerPlayer().field_71070_bA;
            assertSame(((IStorage) vehicle).getInventory(), container.getStorage());
            assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiStorage);
            // Cleared before the next vehicle, so that vehicle's instanceof check on field_71462_r
            // cannot pass on this one's GuiStorage.
            Minecraft.func_71410_x().func_147108_a(null);
        }
    }

    @Test
    void clickablePartsTurnWithTheVehicle()
    {
        EntityCargoShip ship = spawn(EntityCargoShip::new);
        // The yaw is set on both sides so that the client and the server agree on where the chest
        // is.
        ship.field_70177_z = 90;
        clientCopy(ship).field_70177_z = 90;
        for(EntityPlayer player : Arrays.asList(GAME.getServerPlayer(), player()))
        {
            // The player stands 1.5 east of the ship's centre and 4 blocks on its -z side, looking
            // along +z.
            player.func_70080_a(ship.field_70165_t + 1.5, 63.47, ship.field_70161_v - 4, 0, 0);
            player.field_71070_bA = null;
        }
        // Facing west, the ship has its stern chest east of its centre, right in front of the player.
        assertTrue(MinecraftForge.EVENT_BUS.post(new MouseEvent(1, true)));
        assertSame(ship.getInventory(), ((ContainerStorage) GAME.getServerPlayer().field_71070_bA).getStorage());
        Minecraft.func_71410_x().func_147108_a(null);
    }

    @Test
    void anAcceptedFuelFillsTheTankAndAnyOtherFluidIsRefused()
    {
        // A fluid named diesel in another namespace; each of the four vehicles must take it as
        // fuel and refuse water.
        FluidRegistry.registerFluid(new Fluid("diesel", new ResourceLocation("othermod", "diesel"), new ResourceLocation("othermod", "diesel")));
        EntityPlayerMP player = GAME.getServerPlayer();
        for(EntityPoweredVehicle vehicle : Arrays.asList(spawn(EntityLawnMower::new), spawn(EntityMuscleCar::new), spawn(EntityOffRoader::new), spawn(EntityTankShip::new)))
        {
            // Water first: the fuel must stay 0 and the canister must keep its 1000 mB.
            player.func_184611_a(EnumHand.MAIN_HAND, canister(FluidRegistry.WATER));
            vehicle.func_184230_a(player, EnumHand.MAIN_HAND);
            assertEquals(0, vehicle.getCurrentFuel());
            assertEquals(1000, FluidUtil.getFluidContained(player.func_184586_b(EnumHand.MAIN_HAND)).amount);
            // Unseats the player in case the refused interaction seated them, so the later check
            // that refuelling does not seat the player tests something.
            player.func_184210_p();

            player.func_184611_a(EnumHand.MAIN_HAND, canister(FluidRegistry.getFluid("diesel")));
            assertTrue(vehicle.func_184230_a(player, EnumHand.MAIN_HAND));
            // The whole 1000 mB moves, leaving the canister empty, so its contained fluid reads
            // null.
            assertEquals(1000, vehicle.getCurrentFuel());
            assertNull(FluidUtil.getFluidContained(player.func_184586_b(EnumHand.MAIN_HAND)));
            assertNull(player.func_184187_bx(), "refuelling does not seat the player");
        }
    }

    private static ItemStack canister(Fluid fluid)
    {
        ItemStack stack = new ItemStack(CANISTER);
        // Fills through the stack's fluid handler with execute set to true, so the stack carries
        // the fluid in its tag.
        FluidUtil.getFluidHandler(stack).fill(new FluidStack(fluid, 1000), true);
        return stack;
    }

    @Test
    void aTankChangeReachesTheClientAndAnEmptyTankEmptiesItThere()
    {
        FluidRegistry.registerFluid(new Fluid("oxygen", new ResourceLocation("othermod", "oxygen"), new ResourceLocation("othermod", "oxygen")));
        EntitySubmarine submarine = spawn(EntitySubmarine::new, GAME.getServerWorld(), true);
        EntitySubmarine copy = (EntitySubmarine) clientCopy(submarine);
        // There is no tick between the fill and the read, so the change must reach the client copy
        // during the fill itself.
        submarine.getOxygenTank().fill(new FluidStack(FluidRegistry.getFluid("oxygen"), 500), true);
        assertEquals(500, copy.getOxygenTank().getFluidAmount());
        submarine.getOxygenTank().drain(500, true);
        // After all 500 are drained, the client's fluid is null rather than a stack of 0.
        assertNull(copy.getOxygenTank().getFluid());
    }

    @Test
    void theRiderHearsOneEngineSoundUntilGettingOff()
    {
        EntityWoodCuttingTruck truck = spawn(EntityWoodCuttingTruck::new);
        getOn(truck);
        tick(5);
        // The same list is checked again after dismounting, so the last assertion relies on it
        // showing later changes.
        List<ISound> sounds = Minecraft.func_71410_x().func_147118_V().getPlayingSounds();
        // Exactly one engine sound must be tied to this truck's client copy, even though the truck
        // was never fuelled.
        assertEquals(1, sounds.stream().filter(sound -> sound instanceof MovingSoundVehicle && ((MovingSoundVehicle) sound).getVehicle() == clientCopy(truck)).count());
        getOff();
        // One tick after getting off must be enough for every vehicle sound to stop.
        tick(1);
        assertTrue(sounds.stream().noneMatch(sound -> sound instanceof MovingSoundVehicle));
    }

    @Test
    void theToggleKeySwitchesTheWorkOfTheVehicleRidden()
    {
        EntityWoodCuttingTruck truck = spawn(EntityWoodCuttingTruck::new);
        EntityAsphaltPavingTruck paver = spawn(EntityAsphaltPavingTruck::new);
        EntityBackhoeExcavator backhoe = spawn(EntityBackhoeExcavator::new);
        EntitySubmarine submarine = spawn(EntitySubmarine::new, GAME.getServerWorld(), true);
        // Each vehicle is mounted in turn. The key is pressed and released and a key input event
        // is posted, so the handler sees one press while that vehicle is ridden.
        for(EntityPoweredVehicle vehicle : Arrays.asList(truck, paver, backhoe, submarine))
        {
            getOn(vehicle);
            KeyBinding.func_74510_a(ClientProxy.KEY_TOGGLE.func_151463_i(), true);
            KeyBinding.func_74510_a(ClientProxy.KEY_TOGGLE.func_151463_i(), false);
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        }
        // Each vehicle got one press: saw mode is on, paver mode is 1, the backhoe is active and
        // the submarine is anchored.
        assertTrue(truck.isSawModeActive());
        assertEquals(1, paver.getPaverMode());
        assertTrue(backhoe.isActive());
        assertTrue(submarine.isAnchorMode());
    }
}
