/*
 * Carrying a vehicle: a sneaking, empty-handed player picks it up into the held tag, which reaches
 * the carrier's and the watchers' clients; the carrier's layer draws it above the head, rising as
 * the pick-up animation runs; using a block face puts it down again with its data. A player with
 * something in hand picks nothing up. Each carrier is drawn with their own vehicle, built once.
 */
package com.mrcrayfish.vehicle.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.render.RenderRecorder;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class CarryVehicleTest
{
    /**
     * Each car gets a colour so later assertions can tell which vehicle a drawing or a placed
     * entity came from.
     */
    private static SportsCarEntity spawnCar(ServerLevel level, int color)
    {
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(level);
        car.setColor(color);
        level.m_7967_(car);
        return car;
    }

    /**
     * Draws the player at the origin through the host's entity render call into a fresh recorder;
     * the tests read index 0 of positions and colors as the held vehicle's body, which only the
     * sports car body axes baked beforehand make visible.
     */
    private static RenderRecorder draw(Player carrier)
    {
        RenderRecorder recorder = new RenderRecorder();
        Minecraft.m_91087_().m_91290_().m_114384_(carrier, 0, 0, 0, 0F, 1F, new PoseStack(), recorder, 0xF000F0);
        return recorder;
    }

    /**
     * Sneaking is switched on just for the interact call and off again, so the later drawing shows
     * a standing carrier; the client copy is returned so the drawing uses the held data that
     * reached the client.
     */
    private static Player pickUp(String name, int color)
    {
        ServerPlayer player = TestHost.joinPlayer(name);
        player.m_20260_(true);
        player.m_36157_(spawnCar(player.m_284548_(), color), InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        return (Player) Minecraft.m_91087_().f_91073_.m_6815_(player.m_19879_());
    }

    @Test
    void aVehicleIsPickedUpCarriedAndPutDownWithItsData()
    {
        ServerPlayer carrier = TestHost.joinPlayer("Carrier");
        ServerPlayer watcher = TestHost.joinPlayer("Watcher");
        ServerLevel level = carrier.m_284548_();
        // The watcher tracks the carrier, and its packet count is taken before the pick-up so
        // exactly one new packet can be expected.
        level.startTracking(watcher, carrier);
        int watcherPackets = watcher.f_8906_.f_9742_.getSentPackets().size();
        SportsCarEntity car = spawnCar(level, 0x654321);

        carrier.m_20260_(true);
        // A successful pick-up removes the car from the world and leaves it with no passengers;
        // its type id goes into the held tag.
        assertEquals(InteractionResult.SUCCESS, carrier.m_36157_(car, InteractionHand.MAIN_HAND));
        carrier.m_20260_(false);
        assertTrue(car.m_213877_());
        assertTrue(car.m_20197_().isEmpty());
        assertEquals("vehicle_restored:sports_car", HeldVehicleDataHandler.getHeldVehicle(carrier).m_128461_("id"));
        assertEquals(watcherPackets + 1, watcher.f_8906_.f_9742_.getSentPackets().size());
        Player clientCarrier = (Player) Minecraft.m_91087_().f_91073_.m_6815_(carrier.m_19879_());
        // The client copy must hold a tag equal to the server's, or the carrier's layer would have
        // nothing to draw.
        assertEquals(HeldVehicleDataHandler.getHeldVehicle(carrier), HeldVehicleDataHandler.getHeldVehicle(clientCarrier));

        // Half way through the pick-up the vehicle is still lower; once done it sits above the
        // carrier's head (1.8 blocks).
        RenderRecorder.bakeAxes("special/sports_car_body");
        // Client ticks advance the pick-up animation: the first sample is after 5 ticks, the
        // second after 15 in all.
        for(int i = 0; i < 5; i++)
        {
            Minecraft.m_91087_().m_91398_();
        }
        float halfWay = draw(clientCarrier).positions.get(0).y();
        for(int i = 0; i < 10; i++)
        {
            Minecraft.m_91087_().m_91398_();
        }
        float carried = draw(clientCarrier).positions.get(0).y();
        // The lift between the two samples must be exactly this product, so changing the
        // animation's length or curve changes this expected value.
        assertEquals(0.5F * 0.9375F, carried - halfWay, 1.0E-4F);
        assertTrue(carried > 1.8F, "drawn at " + carried);

        // A snapshot of the entities lets the placed car be found as the one entity that was not
        // there before.
        List<Entity> before = List.copyOf(level.getEntities());
        BlockPos ground = new BlockPos(5, 63, 5);
        PlayerInteractEvent.RightClickBlock use = new PlayerInteractEvent.RightClickBlock(carrier, InteractionHand.MAIN_HAND, ground, new BlockHitResult(Vec3.f_82478_, Direction.UP, ground, false));
        // Posting returns true, meaning the handler cancelled the normal block use after placing
        // the car.
        assertTrue(MinecraftForge.EVENT_BUS.post(use));
        SportsCarEntity placed = (SportsCarEntity) level.getEntities().stream().filter(entity -> !before.contains(entity)).findFirst().orElseThrow();
        // Using the top face of the block at (5, 63, 5) puts the car centred on the block above:
        // (5.5, 64, 5.5).
        assertEquals(List.of(5.5, 64.0, 5.5), List.of(placed.m_20185_(), placed.m_20186_(), placed.m_20189_()));
        // The colour set before pick-up comes back, showing the vehicle's data travels through the
        // held tag.
        assertEquals(0x654321, placed.getColor());
        assertTrue(HeldVehicleDataHandler.getHeldVehicle(clientCarrier).m_128456_());
    }

    @Test
    void aPlayerWithSomethingInHandPicksNothingUp()
    {
        ServerPlayer player = TestHost.joinPlayer("Busy");
        SportsCarEntity car = spawnCar(player.m_284548_(), 0x654321);
        // A wheel in the main hand blocks the pick-up even while sneaking: the car stays in the
        // world and the held tag stays empty.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STANDARD_WHEEL.get()));
        player.m_20260_(true);
        player.m_36157_(car, InteractionHand.MAIN_HAND);
        assertFalse(car.m_213877_());
        assertTrue(HeldVehicleDataHandler.getHeldVehicle(player).m_128456_());
    }

    @Test
    void eachCarrierIsDrawnWithTheirOwnVehicle()
    {
        RenderRecorder.bakeAxes("special/sports_car_body");
        Player red = pickUp("RedCarrier", 0xFF0000);
        Player blue = pickUp("BlueCarrier", 0x0000FF);
        // Different colours for the two carriers show the layer does not share one vehicle between
        // them.
        assertEquals(0xFF0000, draw(red).colors.get(0));
        assertEquals(0x0000FF, draw(blue).colors.get(0));

        // Drawn again, between each other and a player carrying nothing, neither is rebuilt.
        Player emptyHanded = (Player) Minecraft.m_91087_().f_91073_.m_6815_(TestHost.joinPlayer("EmptyHanded").m_19879_());
        // Creating a car takes the next entity id, so the id after this throwaway car is where the
        // next created car must land if the draws below construct no vehicle.
        int nextId = ModEntities.SPORTS_CAR.get().m_20615_(red.m_9236_()).m_19879_() + 1;
        draw(red);
        draw(blue);
        // Drawing a player who holds nothing between the others must not drop or rebuild the
        // carriers' vehicles.
        draw(emptyHanded);
        assertEquals(0xFF0000, draw(red).colors.get(0));
        // The probe car gets exactly nextId, so no vehicle entity was built during the five draws.
        assertEquals(nextId, ModEntities.SPORTS_CAR.get().m_20615_(red.m_9236_()).m_19879_());
    }
}
