/*
 * The vehicle base through the sports car: driving with the driver's keys, refuelling, damage,
 * seats and saving, the engine and horn sounds, and hammer repairs.
 */
package com.mrcrayfish.vehicle.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.audio.MovingSoundHorn;
import com.mrcrayfish.vehicle.client.audio.MovingSoundHornRiding;
import com.mrcrayfish.vehicle.client.audio.MovingSoundVehicle;
import com.mrcrayfish.vehicle.client.audio.MovingSoundVehicleRiding;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModItems;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VehicleTest
{
    @AfterEach
    void reset()
    {
        // The two keys released here are the ones the driving test holds down: one sets FORWARD
        // and the other turns left.
        Options options = Minecraft.m_91087_().f_91066_;
        options.f_92085_.m_7249_(false);
        options.f_92086_.m_7249_(false);
        // Damage is turned back on because the hit test turns it off.
        Config.SERVER.vehicleDamage.set(true);
        Minecraft.m_91087_().f_91074_.m_8127_();
        driver().m_8127_();
        driver().m_150110_().f_35937_ = false;
    }

    /** The server side of the client's own player. */
    private static ServerPlayer driver()
    {
        TestHost.start();
        if(Minecraft.m_91087_().f_91074_ == null)
            TestHost.joinPlayer("Driver");
        int id = Minecraft.m_91087_().f_91074_.m_19879_();
        // The player is looked up by the client player's entity id, and the call fails if the
        // server has no such player.
        return TestHost.server().m_6846_().m_11314_().stream().filter(player -> player.m_19879_() == id).findFirst().orElseThrow();
    }

    private static SportsCarEntity spawnCar(Level level)
    {
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(level);
        level.m_7967_(car);
        return car;
    }

    /** The client's copy of a vehicle, with the same id. */
    private static SportsCarEntity clientCopy(Entity vehicle)
    {
        // The copy goes onto the client level and then takes the server vehicle's id, so the two
        // sides share it.
        SportsCarEntity copy = spawnCar(Minecraft.m_91087_().f_91073_);
        copy.m_20234_(vehicle.m_19879_());
        return copy;
    }

    private static InteractionResult use(Player player, ItemStack stack, Entity vehicle)
    {
        // The stack goes into the main hand before the interaction, so each call replaces whatever
        // was held.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return vehicle.m_6096_(player, InteractionHand.MAIN_HAND);
    }

    private static void tick(ServerLevel level, int ticks)
    {
        for(int i = 0; i < ticks; i++)
        {
            // Each step ticks the client level once and then the server level once.
            Minecraft.m_91087_().f_91073_.m_104804_();
            level.m_8793_(() -> true);
        }
    }

    @Test
    void theDriversKeysDriveTheSportsCarOnFuel()
    {
        ServerPlayer player = driver();
        ServerLevel level = player.m_284548_();
        SportsCarEntity car = spawnCar(level);
        // Without an engine the car will not move, as the creative test shows.
        car.setEngineStack(new ItemStack(ModItems.IRON_SMALL_ENGINE.get()));
        // With an empty hand the interaction mounts the player and returns CONSUME.
        assertEquals(InteractionResult.CONSUME, use(player, ItemStack.f_41583_, car));
        Minecraft.m_91087_().f_91074_.m_20329_(clientCopy(car));
        Options options = Minecraft.m_91087_().f_91066_;
        // The held key reaches the server car, whose acceleration becomes FORWARD even though
        // there is no fuel.
        options.f_92085_.m_7249_(true);

        tick(level, 10);
        assertEquals(PoweredVehicleEntity.AccelerationDirection.FORWARD, car.getAcceleration());
        assertEquals(0F, car.currentSpeed, "no fuel, no drive");
        assertEquals(0.0, car.m_20189_());

        use(player, new ItemStack(ModItems.FUELIUM_BUCKET.get()), car);
        tick(level, 60);
        // After one bucket and 60 ticks the speed has settled at 22, moving along +Z only.
        assertEquals(22F, car.currentSpeed, 0.01F);
        assertEquals(0.0, car.m_20185_(), 1e-6);
        assertTrue(car.m_20189_() > 30, "drove along its heading, +Z at yaw 0");
        // One bucket gives 1000 fuel at the default rate, and 60 ticks use 60 of it, one per tick.
        assertEquals(1000F - 60F, car.getCurrentFuel(), 0.01F);

        options.f_92086_.m_7249_(true);
        tick(level, 30);
        // 30 ticks of holding the left key bring wheelAngle to 35, and the yaw falls below -90.
        assertEquals(35F, car.wheelAngle, 0.01F);
        assertTrue(car.m_146908_() < -90F, "turned left");
        assertTrue(car.currentSpeed <= car.getMaxSpeed());
    }

    @Test
    void aCreativeDriverNeedsNoFuelAndAnEmptyCarStops()
    {
        ServerPlayer player = driver();
        player.m_150110_().f_35937_ = true;
        SportsCarEntity car = spawnCar(player.m_9236_());
        car.setEngineStack(new ItemStack(ModItems.IRON_SMALL_ENGINE.get()));
        player.m_20329_(car);
        car.setAcceleration(PoweredVehicleEntity.AccelerationDirection.FORWARD);
        tick(player.m_284548_(), 10);
        // A creative driver speeds up past 4 while the fuel stays at 0.
        assertTrue(car.currentSpeed > 4F);
        assertEquals(0F, car.getCurrentFuel());

        player.m_8127_();
        tick(player.m_284548_(), 10);
        // Without a driver the car slows below 2 within 10 ticks.
        assertTrue(car.currentSpeed < 2F, "rolls to a stop with no driver");

        SportsCarEntity noEngine = spawnCar(player.m_9236_());
        player.m_20329_(noEngine);
        noEngine.setAcceleration(PoweredVehicleEntity.AccelerationDirection.FORWARD);
        tick(player.m_284548_(), 10);
        // A car spawned without an engine stays at 0 speed.
        assertEquals(0F, noEngine.currentSpeed, "no engine, no drive");
    }

    @Test
    void aFueliumBucketRefuelsAndOtherFluidsAreRefused()
    {
        ServerPlayer player = driver();
        SportsCarEntity car = spawnCar(player.m_9236_());
        // Ender sap is not a fuel, so the use fails and the bucket stays in hand.
        assertEquals(InteractionResult.FAIL, use(player, new ItemStack(ModItems.ENDER_SAP_BUCKET.get()), car));
        assertEquals(0F, car.getCurrentFuel());
        assertSame(ModItems.ENDER_SAP_BUCKET.get(), player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());

        Config.SERVER.fuelEfficiency.set(List.of("vehicle_restored:fuelium=2"));
        // The finally block puts the efficiency list back even if the assertion fails, so later
        // tests see the default rate.
        try
        {
            assertEquals(InteractionResult.CONSUME, use(player, new ItemStack(ModItems.FUELIUM_BUCKET.get()), car));
        }
        finally
        {
            Config.SERVER.fuelEfficiency.set(List.of());
        }
        // The efficiency entry of 2 doubles one bucket from 1000 to 2000, and the hand is left
        // holding Items.f_42446_.
        assertEquals(2000F, car.getCurrentFuel());
        assertSame(Items.f_42446_, player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());

        // A full tank takes no more, and the bucket stays full.
        car.setCurrentFuel(car.getFuelCapacity() - 500F);
        use(player, new ItemStack(ModItems.FUELIUM_BUCKET.get()), car);
        assertEquals(car.getFuelCapacity() - 500F, car.getCurrentFuel());
        assertSame(ModItems.FUELIUM_BUCKET.get(), player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
    }

    @Test
    void hitsWearHealthAndDestroyTheVehicleOnceUnlessDamageIsOff()
    {
        ServerPlayer player = driver();
        AtomicInteger destroyed = new AtomicInteger();
        // The subclass counts calls to onVehicleDestroyed and checks that the damaging player is
        // passed in.
        SportsCarEntity car = new SportsCarEntity(ModEntities.SPORTS_CAR.get(), player.m_9236_())
        {
            @Override
            protected void onVehicleDestroyed(LivingEntity entity)
            {
                assertSame(player, entity);
                destroyed.incrementAndGet();
            }
        };
        DamageSource hit = new DamageSource(player, player);

        Config.SERVER.vehicleDamage.set(false);
        // With vehicle damage off, the hit returns false and health stays at 100.
        assertFalse(car.m_6469_(hit, 30F));
        assertEquals(100F, car.getHealth());

        Config.SERVER.vehicleDamage.set(true);
        assertTrue(car.m_6469_(hit, 30F));
        assertEquals(70F, car.getHealth());
        // A hit of 30 takes health from 100 to 70 and sets the time since hit to 10.
        assertEquals(10, car.getTimeSinceHit());
        assertEquals(0, destroyed.get());

        // 70 more takes health to 0, which destroys the car once.
        car.m_6469_(hit, 70F);
        assertEquals(1, destroyed.get());
        assertFalse(car.m_6084_());
        // A hit on the destroyed car returns false and does not destroy it again.
        assertFalse(car.m_6469_(hit, 10F));
        assertEquals(1, destroyed.get());
    }

    @Test
    void ridersTakeTheSeatsInOrderAndSavingKeepsTheState()
    {
        ServerPlayer driver = driver();
        ServerPlayer passenger = TestHost.joinPlayer("Passenger");
        ServerPlayer third = TestHost.joinPlayer("Third");
        SportsCarEntity car = spawnCar(driver.m_9236_());
        use(driver, ItemStack.f_41583_, car);
        use(passenger, ItemStack.f_41583_, car);
        // The car has two seats, so a third rider gets PASS.
        assertEquals(InteractionResult.PASS, use(third, ItemStack.f_41583_, car), "two seats only");
        assertSame(driver, car.m_6688_());
        // The passenger takes seat 1 because the driver is already in seat 0.
        assertEquals(1, car.getSeatTracker().getSeatIndex(passenger.m_20148_()));

        car.m_146922_(90F);
        tick(driver.m_284548_(), 1);
        // Seat 1 sits at (7, 2, -3) pixels, turned by the yaw: at 90 it is (3, 2, 7).
        assertEquals(3 / 16.0, passenger.m_20185_() - car.m_20185_(), 1e-6);
        assertEquals(2 / 16.0, passenger.m_20186_() - car.m_20186_(), 1e-6);
        assertEquals(7 / 16.0, passenger.m_20189_() - car.m_20189_(), 1e-6);

        // The driver's seat stays free when the driver leaves, until someone new mounts.
        driver.m_8127_();
        // Once the driver leaves, the car reports no controlling rider until someone mounts.
        assertNull(car.m_6688_());
        use(third, ItemStack.f_41583_, car);
        assertSame(third, car.m_6688_());
        third.m_8127_();

        car.setColor(VehicleEntity.DYE_TO_COLOR[4]);
        car.setHealth(42F);
        car.setCurrentFuel(1234F);
        SportsCarEntity loaded = ModEntities.SPORTS_CAR.get().m_20615_(driver.m_9236_());
        // Colour, health and fuel all survive a save and load into a new entity.
        loaded.m_20258_(car.m_20240_(new CompoundTag()));
        assertEquals(VehicleEntity.DYE_TO_COLOR[4], loaded.getColor());
        assertEquals(42F, loaded.getHealth());
        assertEquals(1234F, loaded.getCurrentFuel());
    }

    @Test
    void engineAndHornLoopsStartOnMountAndStopWhenTheVehicleEmpties()
    {
        driver();
        ServerPlayer other = TestHost.joinPlayer("Rider");
        Player otherCopy = (Player) Minecraft.m_91087_().f_91073_.m_6815_(other.m_19879_());
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        // Clearing the sound list first means only the loops this test starts are compared.
        sounds.getPlayingSounds().clear();
        // The server car has no riders; both players ride its client copy, where the sounds are
        // managed.
        SportsCarEntity car = clientCopy(spawnCar(other.m_9236_()));

        Minecraft.m_91087_().f_91074_.m_20329_(car);
        otherCopy.m_20329_(car);
        // The sound manager is advanced once with m_120389_(false) after each change and before
        // the list is read.
        sounds.m_120389_(false);
        // The local rider gets the riding engine and horn loops, and the other rider adds the
        // outside loops, in that order.
        assertEquals(List.of(MovingSoundVehicleRiding.class, MovingSoundHornRiding.class, MovingSoundVehicle.class, MovingSoundHorn.class), sounds.getPlayingSounds().stream().map(Object::getClass).toList());

        Minecraft.m_91087_().f_91074_.m_8127_();
        sounds.m_120389_(false);
        // After the local player leaves, only the outside loops remain, because the other rider is
        // still aboard.
        assertEquals(List.of(MovingSoundVehicle.class, MovingSoundHorn.class), sounds.getPlayingSounds().stream().map(Object::getClass).toList());

        otherCopy.m_8127_();
        sounds.m_120389_(false);
        // Once the last rider leaves, every loop stops.
        assertTrue(sounds.getPlayingSounds().isEmpty());
    }

    @Test
    void theHammerRepairsOnlyVehiclesThatAllowIt()
    {
        ServerPlayer player = driver();
        SportsCarEntity car = spawnCar(player.m_9236_());
        car.setHealth(50F);
        // A hammer repairs 5 health, from 50 to 55, returns CONSUME and does not mount the player.
        assertEquals(InteractionResult.CONSUME, use(player, new ItemStack(ModItems.HAMMER.get()), car));
        assertEquals(55F, car.getHealth());
        assertNull(player.m_20202_());

        // Overriding canRepairWithHammer to return false makes the hammer leave health at 50.
        SportsCarEntity armoured = new SportsCarEntity(ModEntities.SPORTS_CAR.get(), player.m_9236_())
        {
            @Override
            public boolean canRepairWithHammer()
            {
                return false;
            }
        };
        armoured.setHealth(50F);
        use(player, new ItemStack(ModItems.HAMMER.get()), armoured);
        assertEquals(50F, armoured.getHealth());
    }
}
