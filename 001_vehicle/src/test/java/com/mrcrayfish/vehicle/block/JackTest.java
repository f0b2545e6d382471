/*
 * The jack: it takes up a vehicle standing on it (on an EntityJack that JackRenderer draws) and
 * lifts it half a block as its progress rises, with its collision shape, and lets it go when the
 * vehicle or the jack is gone.
 */
package com.mrcrayfish.vehicle.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.render.JackRenderer;
import com.mrcrayfish.vehicle.entity.EntityJack;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.tileentity.JackTileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * Both tests use a player and jack positions of their own, apart from the ramp tests' positions,
 * as the level is shared.
 */
class JackTest
{
    /**
     * The highest Y of the block's collision shape bounds, measured from the block's base, which
     * the tests use to follow the jack's rise.
     */
    private static double shapeTop(Level level, BlockPos pos)
    {
        return level.m_8055_(pos).m_60812_(level, pos).m_83215_().f_82292_;
    }

    private static SportsCarEntity carOnJack(ServerPlayer player, BlockPos pos)
    {
        BoostRampTest.place(player, new ItemStack(ModItems.JACK.get()), pos, Direction.NORTH);
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(player.m_9236_());
        // 0.625 is the top of the unlifted jack's shape, so the car starts standing on it.
        car.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.625, pos.m_123343_() + 0.5);
        player.m_9236_().m_7967_(car);
        return car;
    }

    /**
     * Each step ticks the server level and then the client's level, so the client's copy of the
     * jack and its entity move too.
     */
    private static void tick(ServerLevel level, int ticks)
    {
        for(int i = 0; i < ticks; i++)
        {
            level.m_8793_(() -> true);
            Minecraft.m_91087_().f_91073_.m_104804_();
        }
    }

    @Test
    void theJackLiftsAVehicleOnItHalfABlockWithItsShape()
    {
        ServerPlayer player = TestHost.joinPlayer("Mechanic");
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(3200, 64, 3200);
        SportsCarEntity car = carOnJack(player, pos);
        assertEquals(0.625, shapeTop(level, pos), 1e-6);

        // One tick is enough for the jack to take up the car: ENABLED is set and the car rides an
        // EntityJack.
        tick(level, 1);
        assertTrue(level.m_8055_(pos).m_61143_(JackBlock.ENABLED));
        assertInstanceOf(EntityJack.class, car.m_20202_());
        assertInstanceOf(JackRenderer.class, Minecraft.m_91087_().m_91290_().m_114382_(car.m_20202_()));
        // With the first tick this makes MAX_LIFT_PROGRESS / 2 ticks, so progress is half and the
        // top is 0.625 + 0.5 * 0.5 = 0.875.
        tick(level, JackTileEntity.MAX_LIFT_PROGRESS / 2 - 1);
        assertEquals(0.875, shapeTop(level, pos), 1e-6);

        // A further full MAX_LIFT_PROGRESS ticks runs past the end; progress stops at 1 and the
        // top at 0.625 + 0.5 = 1.125.
        tick(level, JackTileEntity.MAX_LIFT_PROGRESS);
        assertEquals(1F, ((JackTileEntity) level.m_7702_(pos)).getProgress());
        assertEquals(1.125, shapeTop(level, pos), 1e-6);
        assertEquals(1.125, shapeTop(Minecraft.m_91087_().f_91073_, pos), 1e-6, "the client's jack rises too");
        // The car rests on the lifted top, 1.125 above pos, and stays centred on X.
        assertEquals(pos.m_123342_() + 1.125, car.m_20186_(), 1e-6);
        assertEquals(pos.m_123341_() + 0.5, car.m_20185_(), 1e-6);
    }

    @Test
    void theJackLetsGoWhenTheVehicleIsGoneOrTheJackIsBroken()
    {
        ServerPlayer player = TestHost.joinPlayer("Mechanic2");
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(3300, 64, 3300);
        SportsCarEntity destroyed = carOnJack(player, pos);
        // After five ticks the jack is part way up when the car is discarded.
        tick(level, 5);
        Entity jack = destroyed.m_20202_();
        destroyed.m_146870_();
        tick(level, 5);
        assertFalse(level.m_8055_(pos).m_61143_(JackBlock.ENABLED));
        assertFalse(jack.m_6084_());
        assertEquals(0F, ((JackTileEntity) level.m_7702_(pos)).getProgress());

        // Ten blocks east keeps the second jack apart from the first.
        BlockPos other = pos.m_7918_(10, 0, 0);
        SportsCarEntity car = carOnJack(player, other);
        tick(level, 5);
        jack = car.m_20202_();
        level.m_46597_(other, Blocks.f_50016_.m_49966_());
        // Removing the block lets the car go at once, without a further tick.
        assertNull(car.m_20202_());
        assertFalse(jack.m_6084_());
        car.m_146870_();
    }
}
