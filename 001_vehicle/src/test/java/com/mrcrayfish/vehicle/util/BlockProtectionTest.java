/*
 * Block protection for vehicles: the responsible player through trailer links, the Forge events
 * and mayInteract when there is one, and the mob griefing rule when there is none.
 */
package com.mrcrayfish.vehicle.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.entity.TrailerEntity;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlockProtectionTest
{
    private static final BlockPos POS = new BlockPos(3, 64, 3);
    /**
     * Read by the listeners added in listen: when true they cancel every break, place and bonemeal
     * event they see.
     */
    private static boolean cancel;
    /**
     * Set on every mob griefing event; DEFAULT leaves the decision to the game rule.
     */
    private static Event.Result griefing = Event.Result.DEFAULT;

    /**
     * Listeners are added once for the class and read the static fields, so each test steers them
     * only by setting cancel and griefing.
     */
    @BeforeAll
    static void listen()
    {
        TestHost.start();
        MinecraftForge.EVENT_BUS.addListener((BlockEvent.BreakEvent event) -> event.setCanceled(cancel));
        MinecraftForge.EVENT_BUS.addListener((BlockEvent.EntityPlaceEvent event) -> event.setCanceled(cancel));
        MinecraftForge.EVENT_BUS.addListener((BonemealEvent event) -> event.setCanceled(cancel));
        MinecraftForge.EVENT_BUS.addListener((EntityMobGriefingEvent event) -> event.setResult(griefing));
    }

    /**
     * Cleared after each test so one test's cancelling or griefing result does not carry into the
     * next.
     */
    @AfterEach
    void reset()
    {
        cancel = false;
        griefing = Event.Result.DEFAULT;
    }

    /**
     * A trailer used only as a link in a pulling chain; its update does nothing so the chain stays
     * as built.
     */
    private static class Trailer extends TrailerEntity
    {
        Trailer(Level level, Entity puller)
        {
            super(ModEntities.SPORTS_CAR.get(), level);
            this.setPullingEntity(puller);
        }

        @Override
        public void onUpdateVehicle() {}
    }

    /**
     * Puts the driver into a fresh car, so the car resolves to that player.
     */
    private static SportsCarEntity drivenCar(ServerLevel level, Player driver)
    {
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(level);
        driver.m_20329_(car);
        return car;
    }

    @Test
    void theResponsiblePlayerIsFoundThroughAtMostEightLinks()
    {
        ServerPlayer player = TestHost.joinPlayer("Hauler");
        SportsCarEntity car = drivenCar(player.m_284548_(), player);
        assertSame(player, BlockProtection.getResponsiblePlayer(player));
        assertSame(player, BlockProtection.getResponsiblePlayer(car));

        // The car is the eighth entity looked at from the last of seven trailers, and out of reach
        // from an eighth trailer.
        Entity last = car;
        for(int i = 0; i < 7; i++)
            last = new Trailer(player.m_9236_(), last);
        assertSame(player, BlockProtection.getResponsiblePlayer(last));
        assertNull(BlockProtection.getResponsiblePlayer(new Trailer(player.m_9236_(), last)));
        player.m_8127_();
    }

    @Test
    void withAPlayerMayInteractAndTheForgeEventsDecide()
    {
        ServerPlayer player = TestHost.joinPlayer("Builder");
        ServerLevel level = player.m_284548_();
        SportsCarEntity car = drivenCar(level, player);
        BlockState before = ModBlocks.FUELIUM.get().m_49966_();
        BlockState placed = ModBlocks.JACK_HEAD.get().m_49966_();
        level.m_46597_(POS, before);

        assertTrue(BlockProtection.canBreak(level, car, POS, before));
        assertTrue(BlockProtection.canFertilize(level, car, POS, before, ItemStack.f_41583_));
        // From here every event the code fires is cancelled, so break, fertilize and place must
        // all refuse.
        cancel = true;
        assertFalse(BlockProtection.canBreak(level, car, POS, before));
        assertFalse(BlockProtection.canFertilize(level, car, POS, before, ItemStack.f_41583_));
        assertFalse(BlockProtection.tryPlace(level, car, POS, placed));
        assertSame(before, level.m_8055_(POS), "a cancelled placement is rolled back");
        cancel = false;
        assertTrue(BlockProtection.tryPlace(level, car, POS, placed));
        assertSame(placed, level.m_8055_(POS));

        // A level whose override refuses every player at every position, with no event cancelled.
        ServerLevel claimed = new ServerLevel(TestHost.server(), Level.f_46428_)
        {
            @Override
            public boolean m_7966_(Player player, BlockPos pos)
            {
                return false;
            }
        };
        assertFalse(BlockProtection.canBreak(claimed, car, POS, before));
        assertFalse(BlockProtection.tryPlace(claimed, car, POS, placed));
        // The refused placement leaves the fresh level's block as it was.
        assertTrue(claimed.m_8055_(POS).m_60795_());
        player.m_8127_();
    }

    @Test
    void withoutAPlayerTheMobGriefingRuleDecides()
    {
        // No player joins this level, so the car has no responsible player and only the rule and
        // the griefing event decide.
        ServerLevel level = new ServerLevel(TestHost.server(), Level.f_46428_);
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(level);
        BlockState placed = ModBlocks.JACK_HEAD.get().m_49966_();
        // The rule is at its starting value here, and breaking is allowed.
        assertTrue(BlockProtection.canBreak(level, car, POS, placed));

        // Turning the rule off must refuse both break and place.
        level.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(false, TestHost.server());
        assertFalse(BlockProtection.canBreak(level, car, POS, placed));
        assertFalse(BlockProtection.tryPlace(level, car, POS, placed));
        assertTrue(level.m_8055_(POS).m_60795_());

        // ALLOW from the griefing event wins over the rule turned off above.
        griefing = Event.Result.ALLOW;
        assertTrue(BlockProtection.canFertilize(level, car, POS, placed, ItemStack.f_41583_));
    }
}
