/*
 * Synced player data: set reaches the player and its trackers; tracking, dimension change and
 * respawn resend; clone keeps what death does not reset; logout drops the player.
 */
package com.mrcrayfish.vehicle.common.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mrcrayfish.vehicle.TestHost;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SyncedPlayerDataTest
{
    /**
     * The client copy's value comes from reading back what write put in the buffer, so read must
     * take exactly what write gives, in the same order; every client-side assertion here depends
     * on that round trip.
     */
    private static final IDataSerializer<Integer> INT = new IDataSerializer<>()
    {
        @Override
        public void write(FriendlyByteBuf buffer, Integer data)
        {
            buffer.m_130130_(data);
        }

        @Override
        public Integer read(FriendlyByteBuf buffer)
        {
            return buffer.m_130242_();
        }
    };
    /**
     * SCORE starts at 0 and survives death, so the death clone keeps 7, and after logout get falls
     * back to this 0.
     */
    private static final SyncedDataKey<Integer> SCORE = SyncedDataKey.builder(INT).id(new ResourceLocation("vehicle_restored", "test_score")).defaultValueSupplier(() -> 0).build();
    /**
     * LIVES starts at 3 and is marked resetOnDeath, so a clone after death reads 3 again, not the
     * 1 set earlier.
     */
    private static final SyncedDataKey<Integer> LIVES = SyncedDataKey.builder(INT).id(new ResourceLocation("vehicle_restored", "test_lives")).defaultValueSupplier(() -> 3).resetOnDeath().build();
    /**
     * One shared instance serves all tests; keys are registered once, before any test, and values
     * set by one test stay for its players only.
     */
    private static final SyncedPlayerData DATA = SyncedPlayerData.instance();

    @BeforeAll
    static void registerKeys()
    {
        TestHost.start();
        // Keys must be registered before set is used; the last test shows set throwing
        // IllegalStateException for a key that was never registered.
        DATA.registerKey(SCORE);
        DATA.registerKey(LIVES);
    }

    /**
     * Only custom payload packets are counted, so other packets the server sends to the player
     * don't shift the expected counts; in these tests each sync shows up as one such packet.
     */
    private static int packets(ServerPlayer player)
    {
        return (int) player.f_8906_.f_9742_.getSentPackets().stream().filter(packet -> packet instanceof ClientboundCustomPayloadPacket).count();
    }

    /**
     * Looks up the client-side entity by the server player's id, so the assertions read the value
     * that actually reached the client.
     */
    private static Player clientCopy(ServerPlayer player)
    {
        return (Player) Minecraft.m_91087_().f_91073_.m_6815_(player.m_19879_());
    }

    @Test
    void setReachesThePlayerAndItsTrackersAndEventsResend()
    {
        MinecraftServer server = TestHost.server();
        ServerPlayer alice = TestHost.joinPlayer("Alice");
        ServerPlayer bob = TestHost.joinPlayer("Bob");
        ServerPlayer carol = TestHost.joinPlayer("Carol");
        // Bob tracks Alice before the set and Carol does not, so the set should reach Alice and
        // Bob (one packet each) and Carol nothing.
        alice.m_284548_().startTracking(bob, alice);

        DATA.set(alice, SCORE, 5);
        assertEquals(1, packets(alice));
        assertEquals(1, packets(bob));
        assertEquals(0, packets(carol));
        assertEquals(5, DATA.get(clientCopy(alice), SCORE));

        // Starting to track Alice resends her data to Carol: her count goes from 0 to 1.
        alice.m_284548_().startTracking(carol, alice);
        assertEquals(1, packets(carol));
        alice.m_5489_(server.m_129880_(Level.f_46429_));
        assertEquals(2, packets(alice));
        // Clearing the client copy to 0 first means the 5 read after the respawn can only have
        // come from a resend.
        DATA.set(clientCopy(alice), SCORE, 0);
        server.m_6846_().m_11236_(alice, true);
        assertEquals(3, packets(alice));
        assertEquals(5, DATA.get(clientCopy(alice), SCORE));
    }

    @Test
    void cloneKeepsWhatDeathDoesNotResetAndLogoutDropsThePlayer()
    {
        MinecraftServer server = TestHost.server();
        ServerPlayer dave = TestHost.joinPlayer("Dave");
        DATA.set(dave, SCORE, 7);
        DATA.set(dave, LIVES, 1);

        // With true, even the resetOnDeath key LIVES keeps its value 1 on the new player.
        ServerPlayer back = server.m_6846_().m_11236_(dave, true);
        assertEquals(1, DATA.get(back, LIVES));
        // With false, LIVES falls back to its default 3 while SCORE, which has no reset, keeps 7.
        ServerPlayer dead = server.m_6846_().m_11236_(back, false);
        assertEquals(7, DATA.get(dead, SCORE));
        assertEquals(3, DATA.get(dead, LIVES));

        // Once the player is removed, its stored values are dropped, so get returns SCORE's
        // default 0.
        server.m_6846_().m_11286_(dead);
        assertEquals(0, DATA.get(dead, SCORE));
    }

    @Test
    void anUnknownKeyFailsTheRead()
    {
        ServerPlayer erin = TestHost.joinPlayer("Erin");
        SyncedDataKey<Integer> unknown = SyncedDataKey.builder(INT).id(new ResourceLocation("vehicle_restored", "test_unknown")).defaultValueSupplier(() -> 0).build();
        assertThrows(IllegalStateException.class, () -> DATA.set(erin, unknown, 1));
    }
}
