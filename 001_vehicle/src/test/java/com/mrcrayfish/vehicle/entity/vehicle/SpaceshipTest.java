/*
 * The spaceship through the start: the pilot's keys and look fly it on the server, it burns fuel,
 * and its thruster, flame, lean, steam and ignition sound follow the flight on the client.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.render.RenderRecorder;
import com.mrcrayfish.vehicle.entity.HelicopterEntity;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.init.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Each test boards a new pair of ships at (0, 64, 0), while the pilot and the client player carry
 * over from test to test, so reset brings keys and riding back to neutral after each test.
 */
class SpaceshipTest
{
    /**
     * Every ship that board creates, on either side, is recorded here so reset can remove it.
     * Without this, ships from earlier tests would stay where the next pair is placed. JUnit makes
     * a new instance per test method by default, so the list starts empty in each test.
     */
    private final List<Entity> spawned = new ArrayList<>();

    /**
     * Runs after each test even when an assertion fails, so a key left set to true cannot drive
     * the next test's ship. The five mappings cleared here are every mapping any test in this
     * class sets to true.
     */
    @AfterEach
    void reset()
    {
        Options options = Minecraft.m_91087_().f_91066_;
        options.f_92085_.m_7249_(false);
        options.f_92086_.m_7249_(false);
        options.f_92087_.m_7249_(false);
        options.f_92088_.m_7249_(false);
        options.f_92091_.m_7249_(false);
        // Called on the client player and then on the server pilot, matching the two m_20329_
        // calls that board makes, one on each side.
        Minecraft.m_91087_().f_91074_.m_8127_();
        pilot().m_8127_();
        // The ships go only after both players have been handled, which is the reverse of the
        // order in which board spawns them and then mounts them.
        this.spawned.forEach(Entity::m_146870_);
    }

    /** The server side of the client's own player. */
    private static ServerPlayer pilot()
    {
        // The client player joins as "Pilot" only when there is none yet, so every later call in
        // this class works with that same player.
        TestHost.start();
        if(Minecraft.m_91087_().f_91074_ == null)
            TestHost.joinPlayer("Pilot");
        int id = Minecraft.m_91087_().f_91074_.m_19879_();
        // The server side of the player is the one whose entity id matches the client player's.
        // orElseThrow fails the test if the server has no such player.
        return TestHost.server().m_6846_().m_11314_().stream().filter(player -> player.m_19879_() == id).findFirst().orElseThrow();
    }

    /** A fuelled ship on the server and its client copy, both ridden by the pilot. */
    private SpaceshipEntity[] board()
    {
        ServerPlayer pilot = pilot();
        SpaceshipEntity ship = ModEntities.SPACESHIP.get().m_20615_(pilot.m_9236_());
        SpaceshipEntity copy = ModEntities.SPACESHIP.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // The two ships are separate entities, one in each level. Giving the copy the server
        // ship's id pairs them the same way pilot() pairs the two players.
        copy.m_20234_(ship.m_19879_());
        for(SpaceshipEntity side : new SpaceshipEntity[]{ship, copy})
        {
            side.m_6034_(0, 64, 0);
            // 10000 fuel at the 0.5 a tick burn checked in the fuel test lasts 20000 ticks, far
            // more than any test here runs.
            side.setCurrentFuel(10000F);
            side.m_9236_().m_7967_(side);
            this.spawned.add(side);
        }
        pilot.m_20329_(ship);
        Minecraft.m_91087_().f_91074_.m_20329_(copy);
        // Yaw 0 and pitch 10 are the starting look. The first test shows this heads toward +Z and
        // keeps the ship level.
        look(0F, 10F);
        return new SpaceshipEntity[]{ship, copy};
    }

    /**
     * Both sides of the player get the same look, so the server ship, which does the flying, and
     * the client copy, whose lean is checked, follow the same angles.
     */
    private static void look(float yaw, float pitch)
    {
        for(LivingEntity player : new LivingEntity[]{pilot(), Minecraft.m_91087_().f_91074_})
        {
            player.f_20885_ = yaw;
            player.m_146926_(pitch);
        }
    }

    /**
     * Each step is one client tick followed by one server tick. Every tick count in the assertions
     * counts steps of this loop.
     */
    private static void tick(int ticks)
    {
        for(int i = 0; i < ticks; i++)
        {
            Minecraft.m_91087_().f_91073_.m_104804_();
            pilot().m_284548_().m_8793_(() -> true);
        }
    }

    private static RenderRecorder draw(SpaceshipEntity ship)
    {
        RenderRecorder recorder = new RenderRecorder();
        // Drawn at the ship's current yaw with a partial tick of 1F into a new RenderRecorder, so
        // each call records only this one draw.
        Minecraft.m_91087_().m_91290_().m_114384_(ship, 0, 0, 0, ship.m_146908_(), 1F, new PoseStack(), recorder, 0xF000F0);
        return recorder;
    }

    private static double speed(SpaceshipEntity ship)
    {
        // currentSpeed is divided by 20 to give blocks a tick, the unit the assertions use. A
        // cruise of 3.6 a tick means a currentSpeed of 72.
        return ship.currentSpeed / 20F;
    }

    @Test
    void thePilotsKeysAndLookFlyTheShipOnTheServer()
    {
        SpaceshipEntity ship = board()[0];
        Options options = Minecraft.m_91087_().f_91066_;

        options.f_92085_.m_7249_(true);
        // Forty ticks give the ship time to reach cruise. At 3.6 a tick it can cover at most 144
        // blocks, and the check below only asks for more than 80, which leaves room for the
        // run-up.
        tick(40);
        assertEquals(PoweredVehicleEntity.AccelerationDirection.FORWARD, ship.getAcceleration());
        assertEquals(3.6, speed(ship), 1e-3, "cruises at 3.6 blocks a tick");
        assertEquals(0.0, ship.m_20185_(), 1e-6);
        assertEquals(64.0, ship.m_20186_(), 1e-6, "level within the band around 10 degrees");
        assertTrue(ship.m_20189_() > 80, "flew along its heading, +Z at yaw 0");

        look(0F, -40F);
        // Twenty ticks let the climb settle before the five measured ticks. Rising more than 5
        // blocks in 5 ticks means more than 1 block a tick.
        tick(20);
        double y = ship.m_20186_();
        tick(5);
        assertTrue(ship.m_20186_() > y + 5, "climbs while the pilot looks up");
        look(0F, 60F);
        tick(20);
        y = ship.m_20186_();
        tick(5);
        assertTrue(ship.m_20186_() < y - 5, "dives while the pilot looks down");

        look(90F, 10F);
        // With a target 90 degrees away, one tick turns the ship only 1.2 degrees. The next 60
        // ticks bring it within 0.5 degrees of 90.
        tick(1);
        assertEquals(1.2F, ship.m_146908_(), 1e-4, "the turn eases in");
        tick(60);
        assertEquals(90F, ship.m_146908_(), 0.5F, "faces where the pilot looks");

        options.f_92091_.m_7249_(true);
        // Boost lifts the 3.6 cruise to 6.0, a factor of 5/3. The held key shows up on the server
        // as a POSITIVE altitude change.
        tick(40);
        assertEquals(HelicopterEntity.AltitudeChange.POSITIVE, ship.getAltitudeChange(), "the sprint key reached the server");
        assertTrue(ship.isBoosting());
        assertEquals(6.0, speed(ship), 1e-3, "boosts to 6 blocks a tick");
        options.f_92091_.m_7249_(false);
        options.f_92085_.m_7249_(false);

        // Sixty ticks with no keys bring 6.0 down to 0. The next 10 ticks then leave y unchanged
        // to within 1e-6.
        tick(60);
        assertEquals(0.0, speed(ship), 1e-6, "with no thrust it slows to a stop");
        y = ship.m_20186_();
        tick(10);
        assertEquals(y, ship.m_20186_(), 1e-6, "and hovers");

        options.f_92087_.m_7249_(true);
        // 1.44 is 0.4 × 3.6. The yaw is still 90 from the turn above, and the message calls this a
        // -X heading, so backing off raises x by about 1.44 in one tick.
        tick(30);
        assertEquals(1.44, speed(ship), 1e-3, "reverses at 0.4 of cruise");
        double x = ship.m_20185_();
        tick(1);
        assertEquals(1.44, ship.m_20185_() - x, 1e-2, "backward, away from its -X heading");
    }

    @Test
    void itStrafesTheWayPressedSettlesNearTheGroundAndSinksWithoutPower()
    {
        SpaceshipEntity ship = board()[0];
        Options options = Minecraft.m_91087_().f_91066_;

        // Facing +Z, the pilot's left is +X.
        options.f_92086_.m_7249_(true);
        tick(30);
        // 1.62 is 0.45 × 3.6. Thirty ticks cover at most 48.6 blocks, so passing x 30 needs most
        // of that time at full strafe speed.
        assertEquals(1.62, speed(ship), 1e-3, "strafes at 0.45 of cruise");
        assertTrue(ship.m_20185_() > 30, "left");
        options.f_92086_.m_7249_(false);
        options.f_92088_.m_7249_(true);
        // Sixty ticks of the other key must first undo the leftward speed and the x gained, and
        // only then carry the ship below 0.
        tick(60);
        assertTrue(ship.m_20185_() < 0, "right");
        options.f_92088_.m_7249_(false);

        // Hovering within half a block of the ground, it settles gently.
        BlockPos below = new BlockPos(ship.m_146903_(), (int) ship.m_20186_() - 1, ship.m_146907_());
        // The block goes straight under the ship, one block below its truncated y, so the ground
        // lies within the half-block band. One tick then lowers the ship by exactly 0.15.
        ship.m_9236_().m_46597_(below, Blocks.f_50069_.m_49966_());
        double y = ship.m_20186_();
        tick(1);
        assertEquals(y - 0.15, ship.m_20186_(), 1e-3);
        // The block is cleared again so the ten ticks of sinking measured next happen over open
        // air.
        ship.m_9236_().m_46597_(below, Blocks.f_50016_.m_49966_());

        ship.setCurrentFuel(0F);
        y = ship.m_20186_();
        tick(10);
        // Ten ticks at 0.25 a tick is a drop of 2.5.
        assertEquals(y - 10 * 0.25, ship.m_20186_(), 1e-3, "without power it sinks at 0.25 a tick");
    }

    @Test
    void itBurnsFuelWhileFlyingAndOldSavesNeedFuel()
    {
        SpaceshipEntity ship = board()[0];
        Minecraft.m_91087_().f_91066_.f_92085_.m_7249_(true);
        tick(20);
        // Twenty ticks at 0.5 a tick burn 10 fuel, which leaves 9990.
        assertEquals(10000F - 20 * 0.5F, ship.getCurrentFuel(), 1e-3);

        ship.setRequiresFuel(false);
        CompoundTag saved = ship.m_20240_(new CompoundTag());
        SpaceshipEntity loaded = ModEntities.SPACESHIP.get().m_20615_(ship.m_9236_());
        loaded.m_20258_(saved);
        assertFalse(loaded.requiresFuel(), "a save of this version keeps its setting");
        // The tag has RequiresFuel set to false and no FuelCap key. Loading it into the same
        // entity must still turn requiresFuel back to true, overriding the false that the first
        // read set.
        CompoundTag old = new CompoundTag();
        old.m_128379_("RequiresFuel", false);
        loaded.m_20258_(old);
        assertTrue(loaded.requiresFuel(), "an old save without FuelCap is switched to need fuel");
    }

    @Test
    void theThrusterLeanSteamAndIgnitionFollowTheFlightOnTheClient()
    {
        SpaceshipEntity copy = board()[1];
        Options options = Minecraft.m_91087_().f_91066_;
        List<SoundInstance> sounds = Minecraft.m_91087_().m_91106_().getPlayingSounds();
        // Sounds already playing are cleared first, so the ignition check only sees sounds started
        // after the forward key.
        sounds.clear();

        options.f_92085_.m_7249_(true);
        tick(1);
        assertTrue(sounds.stream().anyMatch(sound -> sound.m_7904_().equals(new ResourceLocation(Reference.MOD_ID, "entity.spaceship.start"))), "the ignition sounds");
        // One tick of plain forward thrust gives thrust above 0 but no extension: only the boost
        // moves the fairing.
        assertTrue(copy.getThrust(1F) > 0F);
        assertEquals(0F, copy.getThrusterExtension(1F));

        look(0F, -40F);
        options.f_92091_.m_7249_(true);
        // The fairing takes 12 ticks to extend. After 6 ticks it is between 0.3 and 0.7, and after
        // 12 it is exactly 1.
        tick(6);
        float half = copy.getThrusterExtension(1F);
        assertTrue(half > 0.3F && half < 0.7F, "the fairing extends over 12 ticks: " + half);
        tick(6);
        assertEquals(1F, copy.getThrusterExtension(1F), 1e-4);
        assertTrue(copy.getLeanPitch(1F) > 5F, "the nose rises in a climb");

        // Drawn through the host, the wings slide 8.85 model units of 3/16 block apart each.
        RenderRecorder.bakeAxes("special/spaceship_wing_left");
        RenderRecorder.bakeAxes("special/spaceship_wing_right");
        RenderRecorder recorder = draw(copy);
        // With the fairing out, vertices 0 and 4 are 2 × 8.85 × 0.1875 = 3.31875 blocks apart.
        // After it retracts further down, the same distance is 0.
        assertEquals(2 * 8.85F * 0.1875F, recorder.positions.get(0).distance(recorder.positions.get(4)), 1e-4F);
        assertTrue(recorder.colors.contains(0xECFAFF), "the flame is drawn while thrusting");
        // Its outer, middle and inner shells, 1024 vertices each, are drawn last; the vertices 512
        // apart lie across the ring where each leaves the thruster, so the outer ring is widest.
        List<Vector3f> flame = recorder.positions.subList(recorder.positions.size() - 3 * 1024, recorder.positions.size());
        float outer = flame.get(0).distance(flame.get(512)), middle = flame.get(1024).distance(flame.get(1536)), inner = flame.get(2048).distance(flame.get(2560));
        assertTrue(outer > middle && middle > inner, "nested shells: " + outer + ", " + middle + ", " + inner);

        options.f_92091_.m_7249_(false);
        List<Particle> particles = Minecraft.m_91087_().f_91061_.getParticles();
        // Forward stays held and only the boost is released. Particles are cleared first, so
        // anything found after the 12 ticks was emitted in flight during those ticks.
        particles.clear();
        tick(12);
        assertEquals(0F, copy.getThrusterExtension(1F), 1e-4, "and retracts when the boost ends");
        assertFalse(particles.isEmpty(), "steam from the nozzles in flight");
        recorder = draw(copy);
        assertEquals(0F, recorder.positions.get(0).distance(recorder.positions.get(4)), 1e-4F);
        // The nose points back along its 90 degree yaw, away from the ship's current heading, so
        // ten ticks of turning show a roll above 5 degrees either way.
        look(90F, 10F);
        tick(10);
        assertTrue(Math.abs(copy.getLeanRoll(1F)) > 5F, "the hull banks into the turn");

        copy.setCurrentFuel(0F);
        // One tick after the fuel runs out lets the engine stop before the particle list is
        // cleared, so steam from the last powered tick is not counted.
        tick(1);
        particles.clear();
        tick(10);
        assertTrue(particles.isEmpty(), "no steam once the engine is off");
    }
}
