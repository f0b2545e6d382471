/*
 * The boost ramp: it faces the way its placer looks, joins ramps beside it that face the same
 * way, drops itself for a pickaxe, and boosts a driven vehicle moving that way.
 */
package com.mrcrayfish.vehicle.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * The tests join players of their own and build at far-apart positions, because the host and its
 * level are shared by every test in the JVM.
 */
class BoostRampTest
{
    /** The player, looking the given way, uses the item on the top of a stone below pos. */
    static void place(ServerPlayer player, ItemStack stack, BlockPos pos, Direction looking)
    {
        // The player takes the yaw of the given direction, so for EAST it looks east and the
        // placed block takes that facing.
        player.m_146922_(looking.m_122435_());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The stone gives the use a solid top face; the hit names the block below pos with face
        // UP, so the new block goes at pos.
        player.m_9236_().m_46597_(pos.m_7495_(), Blocks.f_50069_.m_49966_());
        stack.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos.m_7495_(), false)));
    }

    @Test
    void aRampFacesItsPlacersWayAndJoinsRampsBesideItFacingTheSameWay()
    {
        ServerPlayer player = TestHost.joinPlayer("RampBuilder");
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(3000, 64, 3000);
        // One stack of three serves the three placements of this test.
        ItemStack ramp = new ItemStack(ModItems.BOOST_RAMP.get(), 3);
        place(player, ramp, pos, Direction.EAST);
        BlockState state = level.m_8055_(pos);
        assertEquals(Direction.EAST, state.m_61143_(BoostRampBlock.DIRECTION));
        // A ramp with no neighbours joins nothing, so neither side flag is set.
        assertFalse(state.m_61143_(BoostRampBlock.LEFT) || state.m_61143_(BoostRampBlock.RIGHT));

        // Facing east, the south side is LEFT: a ramp there sets RIGHT on this one, and this one
        // sets LEFT on it.
        place(player, ramp, pos.m_121945_(Direction.SOUTH), Direction.EAST);
        assertTrue(level.m_8055_(pos).m_61143_(BoostRampBlock.RIGHT));
        assertTrue(level.m_8055_(pos.m_121945_(Direction.SOUTH)).m_61143_(BoostRampBlock.LEFT));

        // This neighbour faces west, not the same way as the ramp at pos, so pos gets no new side
        // flag from it.
        place(player, ramp, pos.m_121945_(Direction.NORTH), Direction.WEST);
        assertEquals(Direction.WEST, level.m_8055_(pos.m_121945_(Direction.NORTH)).m_61143_(BoostRampBlock.DIRECTION));
        assertFalse(level.m_8055_(pos).m_61143_(BoostRampBlock.LEFT), "a ramp facing another way does not join");

        // The block is broken through the player's game mode, as a player's dig is, so its drops
        // depend on the held tool.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42385_));
        player.f_8941_.m_9280_(pos.m_121945_(Direction.SOUTH));
        assertFalse(level.m_8055_(pos).m_61143_(BoostRampBlock.RIGHT), "the join goes with the neighbour");
        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_150930_(ModItems.BOOST_RAMP.get())), "a pickaxe gets the ramp back");
    }

    /** A car standing on the ramp, heading the given way (yaw 0 is south), driven by the player or not. */
    private static SportsCarEntity car(ServerPlayer driver, BlockPos ramp, Direction heading)
    {
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(driver.m_9236_());
        // The car stands at the centre of the ramp's cell, at the cell's base height.
        car.m_6034_(ramp.m_123341_() + 0.5, ramp.m_123342_(), ramp.m_123343_() + 0.5);
        car.m_146922_(heading.m_122435_());
        // The engine and forward acceleration are set before the car joins the level and the
        // player mounts it last, so it is driven from its first tick.
        car.setEngineStack(new ItemStack(ModItems.IRON_SMALL_ENGINE.get()));
        car.setAcceleration(PoweredVehicleEntity.AccelerationDirection.FORWARD);
        driver.m_9236_().m_7967_(car);
        driver.m_20329_(car);
        return car;
    }

    @Test
    void onlyADrivenVehicleMovingTheWayTheRampFacesIsBoostedWithOneSound()
    {
        ServerPlayer player = TestHost.joinPlayer("RampDriver");
        player.m_150110_().f_35937_ = true;
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(3100, 64, 3100);
        place(player, new ItemStack(ModItems.BOOST_RAMP.get()), pos, Direction.EAST);
        // Sounds are counted from here, so the checks below see only the sounds this test causes
        // in the shared level.
        int sounds = level.getPlayedSounds().size();

        // Heading south across an east-facing ramp, a driven car is not boosted.
        SportsCarEntity sideways = car(player, pos, Direction.SOUTH);
        level.m_8793_(() -> true);
        assertFalse(sideways.isBoosting());
        // Each car is discarded before the next one is made, so only one car stands on the ramp at
        // a time.
        sideways.m_146870_();

        SportsCarEntity empty = car(player, pos, Direction.EAST);
        // This car faces the ramp's way and moves at speed 5 but has no driver once the player
        // gets off, so it is neither boosted nor heard.
        player.m_8127_();
        empty.currentSpeed = 5F;
        level.m_8793_(() -> true);
        assertFalse(empty.isBoosting());
        assertEquals(sounds, level.getPlayedSounds().size());
        empty.m_146870_();

        // A saved multiplier is loaded back.
        CompoundTag saved = level.m_7702_(pos).m_187482_();
        saved.m_128350_("SpeedMultiplier", 0.5F);
        level.m_7702_(pos).m_142466_(saved);

        SportsCarEntity car = car(player, pos, Direction.EAST);
        level.m_8793_(() -> true);
        assertTrue(car.isBoosting());
        // A boost sets the current speed to the car's actual max speed and hands the ramp's
        // multiplier to the car.
        assertEquals(car.getActualMaxSpeed(), car.currentSpeed);
        assertEquals(0.5F, car.speedMultiplier);
        // The upward speed is currentSpeed times the multiplier over 20, plus 0.1; with a speed of
        // 20 that is 20 * 0.5 / 20 + 0.1 = 0.6.
        assertEquals(car.currentSpeed * 0.5 / 20 + 0.1, car.m_20184_().f_82480_, 1e-6);
        double y = car.m_20186_();
        level.m_8793_(() -> true);
        assertTrue(car.m_20186_() > y + 0.5, "launched up");
        assertTrue(car.isBoosting(), "still on the ramp");
        // Two ticks on the ramp give one boost sound, not one per tick.
        assertEquals(sounds + 1, level.getPlayedSounds().size());
        assertEquals(ModSounds.BLOCK_BOOST_PAD_BOOST.get(), level.getPlayedSounds().get(sounds));
        player.m_8127_();
        car.m_146870_();
    }
}
