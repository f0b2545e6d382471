/*
 * The tank through the start: driving and seats, aiming, weapon keys, firing, shells and bullets,
 * the ammo and armour menu, rounds, armour plates, destruction and saving, and the HUD.
 */
package com.mrcrayfish.vehicle.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.render.RenderRecorder;
import com.mrcrayfish.vehicle.client.screen.TankAmmoScreen;
import com.mrcrayfish.vehicle.entity.vehicle.TankAmmo;
import com.mrcrayfish.vehicle.entity.vehicle.TankArmorFace;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.entity.vehicle.TankWeapon;
import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.inventory.container.TankAmmoContainer;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ExplosionEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TankTest
{
    /**
     * One client instance is shared by every test and by the helpers, so any state left on it
     * carries into the next test unless reset clears it.
     */
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * A single block state serves as the wall everywhere, and the shell test compares against it
     * with assertSame, so this one instance must be the one placed.
     */
    private static final BlockState WALL = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();
    /**
     * Each position that wall places is recorded here so reset can turn it back to air on both
     * levels.
     */
    private static final List<BlockPos> WALLS = new ArrayList<>();
    /**
     * This is read by the static listener on every explosion start, and reset sets it back to
     * false after each test.
     */
    private static boolean cancelExplosions;

    static
    {
        // The listener is registered once for the class and copies the flag into each explosion's
        // cancellation, so setting the flag cancels every later blast until reset.
        MinecraftForge.EVENT_BUS.addListener((ExplosionEvent.Start event) -> event.setCanceled(cancelExplosions));
    }

    @AfterEach
    void reset()
    {
        // Releases the key that the firing tests hold down, so the next test does not start out
        // firing.
        MC.f_91066_.f_92096_.m_7249_(false);
        // Clears any screen left open, since the ammo-menu test leaves MC.f_91080_ holding its
        // screen.
        MC.m_91152_(null);
        // Creative is cleared on the client here and on each server player below, because
        // drivenTank(true) sets it on both sides.
        MC.f_91074_.m_150110_().f_35937_ = false;
        MC.f_91074_.m_146922_(0F);
        MC.f_91074_.m_146926_(0F);
        Config.SERVER.vehicleDamage.set(true);
        cancelExplosions = false;
        // Every player copy on the client is dismounted so that no one is still riding a tank that
        // is about to be removed.
        MC.f_91073_.getEntities().stream().filter(Player.class::isInstance).forEach(Entity::m_8127_);
        for(ServerPlayer player : TestHost.server().m_6846_().m_11314_())
        {
            player.m_8127_();
            player.m_150110_().f_35937_ = false;
            player.m_146922_(0F);
            // Bystanders of one test stay out of the others' line of fire.
            player.m_6034_(player == driver() ? 0 : 1000, 0, 0);
        }
        // Walls and every non-player entity are removed from both the server level and the client
        // level, so all() and the drop counts in the next test start empty.
        for(Level level : List.of(driver().m_9236_(), MC.f_91073_))
        {
            WALLS.forEach(pos -> level.m_46597_(pos, Blocks.f_50016_.m_49966_()));
            // The entity list is copied first because entities are removed while it is being
            // walked.
            List.copyOf(level.getEntities()).stream().filter(entity -> !(entity instanceof Player)).forEach(level::removeEntity);
        }
        WALLS.clear();
        // One client tick lets the client-side handlers run on the cleared state before the next
        // test.
        clientTick();
    }

    /** The server side of the client's own player. */
    private static ServerPlayer driver()
    {
        TestHost.start();
        // The first call joins a player named Driver, which fills MC.f_91074_, and later calls
        // reuse that player.
        if(MC.f_91074_ == null)
            TestHost.joinPlayer("Driver");
        return player(null);
    }

    private static ServerPlayer player(String name)
    {
        int id = MC.f_91074_.m_19879_();
        // With a null name the match is by the client player's entity id; otherwise it is by
        // profile name, and a player with that name joins if none is online, so repeated names
        // give back the same player.
        return TestHost.server().m_6846_().m_11314_().stream().filter(p -> name == null ? p.m_19879_() == id : p.m_36316_().getName().equals(name)).findFirst().orElseGet(() -> TestHost.joinPlayer(name));
    }

    private static TankEntity spawnTank(Level level)
    {
        TankEntity tank = ModEntities.TANK.get().m_20615_(level);
        level.m_7967_(tank);
        return tank;
    }

    private static TankEntity fuelledTank(ServerPlayer player)
    {
        TankEntity tank = spawnTank(player.m_9236_());
        // 60000 fuel is enough that the driving tests never run dry, whereas spawnTank alone
        // leaves the tank with no fuel.
        tank.setCurrentFuel(60000);
        // The player mounts first, which puts them in the seat whose fire calls the tests expect
        // to work.
        player.m_20329_(tank);
        return tank;
    }

    private static TankEntity clientCopy(TankEntity tank)
    {
        TankEntity copy = ModEntities.TANK.get().m_20615_(MC.f_91073_);
        // The client copy takes the server tank's id so that both sides refer to the same vehicle.
        copy.m_20234_(tank.m_19879_());
        MC.f_91073_.m_7967_(copy);
        return copy;
    }

    /** A tank on the server driven by the client's player, and its client copy driven by the local player. */
    private static TankEntity drivenTank(boolean creative)
    {
        ServerPlayer player = driver();
        // Creative is set on both sides, and a creative driver fires with nothing loaded, as the
        // attack-key test shows with a zero ammo count.
        player.m_150110_().f_35937_ = creative;
        MC.f_91074_.m_150110_().f_35937_ = creative;
        TankEntity tank = fuelledTank(player);
        MC.f_91074_.m_6034_(0, 0, 0);
        MC.f_91074_.m_20329_(clientCopy(tank));
        // Looking straight ahead and ticking once gives each test a known aim to start from.
        look(0F, 0F);
        return tank;
    }

    private static void wall(int x, int z, int fromY, int toY)
    {
        // fromY is included and toY is not, so wall(0, 20, -2, 4) fills y from -2 to 3, six
        // blocks.
        for(int y = fromY; y < toY; y++)
        {
            WALLS.add(new BlockPos(x, y, z));
            // Each block is placed on the server level and on the client level, since look
            // computes the aim on the client while the shells fly on the server.
            driver().m_9236_().m_46597_(new BlockPos(x, y, z), WALL);
            MC.f_91073_.m_46597_(new BlockPos(x, y, z), WALL);
        }
    }

    private static void tick(int ticks)
    {
        for(int i = 0; i < ticks; i++)
        {
            MC.f_91073_.m_104804_();
            // Each step ticks the client level once and then the server level once; the supplier
            // returning true means the server tick never runs out of time.
            driver().m_284548_().m_8793_(() -> true);
        }
    }

    private static void clientTick()
    {
        // Only the Forge START and END client tick events are posted; no full client tick runs.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static <T extends Entity> List<T> all(Class<T> type)
    {
        // Only the driver's server level is searched, so entities that exist only on the client
        // are not counted.
        return driver().m_9236_().getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static ItemStack put(Container store, int slot, Item item, int count)
    {
        store.m_6836_(slot, new ItemStack(item, count));
        // The stack is read back from the slot so callers can change the stored stack itself, for
        // example by setting a plate's damage.
        return store.m_8020_(slot);
    }

    @Test
    void theTankDrivesOnFuelAndPivotsAndItsCrewTurnsWithTheTurret()
    {
        ServerPlayer player = driver();
        TankEntity tank = spawnTank(player.m_9236_());
        List<ServerPlayer> crew = List.of(player("Crew1"), player("Crew2"), player("Crew3"));
        // The driver and three crew fill the seats, and a fifth rider is refused.
        assertTrue(player.m_20329_(tank));
        crew.forEach(member -> assertTrue(member.m_20329_(tank)));
        assertFalse(player("Extra").m_20329_(tank));

        player.m_146922_(90F);
        // 31 ticks give the turret time to follow the driver's yaw of 90.
        tick(31);
        assertEquals(90F, tank.turretYaw, 0.01F);
        assertEquals(0.0, player.m_20185_() - tank.m_20185_(), 1e-6);
        // At turret yaw 90 the first crew seat sits 0.1125 to -X and 0.525 to +Z of the tank,
        // which shows it turned with the turret.
        assertEquals(-0.1125, crew.get(0).m_20185_() - tank.m_20185_(), 1e-3, "seat 1 turned with the turret");
        assertEquals(0.525, crew.get(0).m_20189_() - tank.m_20189_(), 1e-3);

        tank.setAcceleration(PoweredVehicleEntity.AccelerationDirection.FORWARD);
        tick(10);
        // spawnTank gives no fuel, so ten ticks of FORWARD leave the tank where it was.
        assertEquals(0.0, tank.m_20189_(), "no fuel, no drive");
        tank.setCurrentFuel(60000);
        tick(40);
        // After 40 ticks on fuel the speed has settled at 11.
        assertEquals(11F, tank.currentSpeed, 0.01F);
        // At yaw 0 the tank moves along +Z only.
        assertTrue(tank.m_20189_() > 10 && Math.abs(tank.m_20185_()) < 1e-6);

        tank.setAcceleration(PoweredVehicleEntity.AccelerationDirection.NONE);
        // 80 ticks with no acceleration come before the turn, so the turn is measured without
        // forward drive.
        tick(80);
        tank.setTurnDirection(PoweredVehicleEntity.TurnDirection.LEFT);
        tick(15);
        float yaw = tank.m_146908_();
        tick(1);
        // After 15 ticks turning left, one more tick lowers the yaw by 2.4, which is the pivot
        // rate.
        assertEquals(2.4F, yaw - tank.m_146908_(), 0.02F, "pivots on the spot");
    }

    @Test
    void theDriversViewAimsTheTurretAndGunAtTheirRates()
    {
        TankEntity tank = drivenTank(false);
        // Two columns at x = -60 give the view something to hit at yaw 90, which faces -X, so the
        // aim has a point to resolve.
        wall(-60, -1, -5, 10);
        wall(-60, 0, -5, 10);
        look(90F, 0F);
        assertEquals(90F, tank.getAimYaw(), 0.5F);
        // The wall sits slightly below eye level ahead, which gives a pitch between 0 and the gun
        // limit.
        assertTrue(tank.getAimPitch() > 0 && tank.getAimPitch() < TankEntity.MAX_GUN_PITCH);
        tick(1);
        // One tick moves the turret by exactly TURRET_SPEED, its per-tick limit, from 0 toward 90.
        assertEquals(TankEntity.TURRET_SPEED, tank.turretYaw, 0.01F);
        tick(30);
        assertEquals(tank.getAimYaw(), tank.turretYaw, 0.01F);
        assertEquals(tank.getAimPitch(), tank.gunPitch, 0.01F);

        // Pitch -60 looks steeply up, and the gun stops at MAX_GUN_PITCH instead of following.
        look(90F, -60F);
        tick(20);
        assertEquals(TankEntity.MAX_GUN_PITCH, tank.gunPitch, 0.01F, "held at the elevation limit");
    }

    private static void look(float yaw, float pitch)
    {
        MC.f_91074_.m_146922_(yaw);
        MC.f_91074_.m_146926_(pitch);
        // The camera is set up again from the client player so that the new view is used for
        // aiming, and then the client tick lets the tank read it.
        MC.f_91063_.m_109153_().m_90575_(MC.f_91073_, MC.f_91074_, false, false, 1F);
        clientTick();
    }

    @Test
    void hotbarKeysSelectTheWeaponWhileDrivingAndAreConsumed()
    {
        drivenTank(true);
        // Hotbar key index 2 picks the weapon whose bullets save Heavy as true, and the tick uses
        // up the click.
        MC.f_91066_.f_92056_[2].click();
        clientTick();
        // The click was consumed, so it does not also change the player's hotbar selection.
        assertFalse(MC.f_91066_.f_92056_[2].m_90859_());
        MC.f_91066_.f_92096_.m_7249_(true);
        clientTick();
        assertTrue(all(TankBulletEntity.class).get(0).m_20240_(new CompoundTag()).m_128471_("Heavy"));
    }

    @Test
    void theAttackKeyFiresEveryWeaponOnAll()
    {
        TankEntity tank = drivenTank(true);
        for(int i = 0; i < 5; i++)
            clientTick();
        // Hotbar key index 4 selects every weapon at once, so one press of the attack key fires
        // all of them.
        MC.f_91066_.f_92056_[4].click();
        MC.f_91066_.f_92096_.m_7249_(true);
        clientTick();
        List<TankShellEntity> shells = all(TankShellEntity.class);
        assertEquals(2, shells.size());
        assertEquals(1, shells.stream().filter(TankShellEntity::isLight).count());
        // One press gives two shells, one of them light, and two bullets, which means every weapon
        // fired.
        assertEquals(2, all(TankBulletEntity.class).size());
        assertSame(driver(), shells.get(0).m_19749_());
        clientTick();
        // Holding the key for another tick adds no new shell.
        assertEquals(2, all(TankShellEntity.class).size(), "the cannon fires once per press");
        // With creative nothing was loaded or used, yet everything fired.
        assertEquals(0, tank.getAmmoCount(TankAmmo.SHELLS));
    }

    @Test
    void onlyTheDriverFiresAndOnlyWithARoundAfterTheCooldown()
    {
        ServerPlayer player = driver();
        TankEntity tank = fuelledTank(player);
        player("Crew1").m_20329_(tank);
        tank.fire(player, TankWeapon.CANNON);
        // No rounds are loaded, so the driver's shot does nothing.
        assertEquals(0, all(TankShellEntity.class).size());

        put(tank.getAmmoStore(), 0, ModItems.TANK_SHELL.get(), 3);
        // A crew member cannot fire even with shells loaded.
        tank.fire(player("Crew1"), TankWeapon.CANNON);
        assertEquals(0, all(TankShellEntity.class).size());
        tank.fire(player, TankWeapon.CANNON);
        tank.fire(player, TankWeapon.CANNON);
        // The second shot in the same tick is blocked by the cannon's reload.
        assertEquals(1, all(TankShellEntity.class).size(), "the second shot waits for the reload");
        // 100 ticks outlast the reload, so the next shot goes.
        tick(100);
        tank.fire(player, TankWeapon.CANNON);
        assertEquals(2, all(TankShellEntity.class).size());

        put(tank.getAmmoStore(), 4, ModItems.LIGHT_SHELL_PACK.get(), 1);
        tank.fire(player, TankWeapon.LIGHT_SHELLS);
        // A pause of 5 ticks between the two light shells lets the second tube fire.
        tick(5);
        tank.fire(player, TankWeapon.LIGHT_SHELLS);
        List<TankShellEntity> light = all(TankShellEntity.class).stream().filter(TankShellEntity::isLight).toList();
        assertEquals(2, light.size());
        // The product of the two X offsets is negative only when the shells leave from opposite
        // sides of the tank.
        assertTrue((light.get(0).m_20185_() - tank.m_20185_()) * (light.get(1).m_20185_() - tank.m_20185_()) < 0, "the tubes fire left and right in turn");
    }

    @Test
    void roundsComeFromTheLastItemOfTheirKindOnlyWhenTheLoadedOnesAreSpent()
    {
        ServerPlayer player = driver();
        TankEntity tank = fuelledTank(player);
        put(tank.getAmmoStore(), 0, ModItems.TANK_SHELL.get(), 2);
        put(tank.getAmmoStore(), 3, ModItems.TANK_SHELL.get(), 1);
        put(tank.getAmmoStore(), 8, ModItems.BULLET_BELT.get(), 2);
        assertEquals(3, tank.getAmmoCount(TankAmmo.SHELLS));
        // The shells in slots 0 and 3 count together to 2 + 1 = 3, and two belts give 200 bullets,
        // 100 per belt.
        assertEquals(200, tank.getAmmoCount(TankAmmo.BULLETS));

        tank.fire(player, TankWeapon.CANNON);
        // Slot 3, the last shell slot that holds anything, is used before slot 0.
        assertTrue(tank.getAmmoStore().m_8020_(3).m_41619_(), "the last slot of its kind went first");
        assertEquals(2, tank.getAmmoCount(TankAmmo.SHELLS));
        tank.fire(player, TankWeapon.COAX);
        assertEquals(1, tank.getAmmoStore().m_8020_(8).m_41613_());
        // The coax takes one belt from slot 8 and fires one of its 100 bullets, leaving 99 loaded
        // plus 100 in the store, 199 in all.
        assertEquals(199, tank.getAmmoCount(TankAmmo.BULLETS));
        tick(3);
        tank.fire(player, TankWeapon.HEAVY_MG);
        assertEquals(1, tank.getAmmoStore().m_8020_(8).m_41613_(), "a loaded belt is used up first");
        // The heavy gun draws on the same loaded belt, so the store stays at 1 belt and the count
        // falls to 198.
        assertEquals(198, tank.getAmmoCount(TankAmmo.BULLETS));
    }

    @Test
    void aShellFallsAndExplodesKeepingBlocksWithThePowerOfItsWeight()
    {
        ServerPlayer player = driver();
        ServerLevel level = player.m_284548_();
        // A wall at z = 20 covers y from -2 to 3, and the shells fired toward +Z land near it.
        wall(0, 20, -2, 4);
        ServerPlayer near = player("Near");
        near.m_6034_(0, 0, 10);
        TankEntity tank = spawnTank(level);
        // A light shell starts at z = 6 and moves 3 blocks per tick toward +Z; the final true
        // marks it as light.
        TankShellEntity light = new TankShellEntity(level, player, tank, new Vec3(0, 2.5, 6), new Vec3(0, 0, 3), true);
        level.m_7967_(light);
        tick(8);
        assertTrue(light.m_213877_());
        // The player standing at z = 10 keeps full health, so the light blast did not reach them.
        assertEquals(20F, near.m_21223_(), "a light shell's blast stops short");

        tank = fuelledTank(player);
        put(tank.getAmmoStore(), 0, ModItems.TANK_SHELL.get(), 1);
        tank.fire(player, TankWeapon.CANNON);
        TankShellEntity shell = all(TankShellEntity.class).get(0);
        double y = shell.m_20186_();
        tick(3);
        // Three ticks after firing the shell is lower than where it started, so it falls.
        assertTrue(shell.m_20186_() < y);
        tick(5);
        assertTrue(shell.m_213877_());
        assertTrue(near.m_21223_() < 20F, "the heavy shell reaches further");
        // The direct source of the damage is the shell and the causing entity is the firing
        // player.
        assertSame(shell, near.m_21225_().m_7640_());
        assertSame(player, near.m_21225_().m_7639_());
        // The wall block is still there after the blast.
        assertSame(WALL, level.m_8055_(new BlockPos(0, 2, 20)), "blocks are kept");

        float health = near.m_21223_();
        // With the blast cancelled, the shell must still be removed, and health must stay as it
        // was.
        cancelExplosions = true;
        shell = new TankShellEntity(level, player, tank, new Vec3(0, 2.5, 6), new Vec3(0, 0, 3), false);
        level.m_7967_(shell);
        tick(8);
        assertTrue(shell.m_213877_(), "a cancelled blast still ends the shell");
        assertEquals(health, near.m_21223_());
    }

    @Test
    void aShellPointsAlongItsFlightFromTheStartOnBothSides()
    {
        ServerPlayer player = driver();
        TankEntity tank = spawnTank(player.m_9236_());
        // The velocity (-3, 1, 0) has a horizontal length of 3 and a rise of 1, so the pitch is
        // atan(1/3), which is 18.43 degrees, and the yaw is -90.
        TankShellEntity shell = new TankShellEntity(player.m_9236_(), player, tank, tank.m_20182_(), new Vec3(-3, 1, 0), false);
        assertEquals(-90F, shell.m_146908_(), 0.01F);
        assertEquals(18.43F, shell.m_146909_(), 0.01F);
        // The previous yaw already equals the yaw when the shell is built, so the first frame does
        // not turn in from 0.
        assertEquals(shell.m_146908_(), shell.f_19859_);

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // The spawn data carries the rotation, so the client copy built from it starts with the
        // same yaw and previous pitch.
        shell.writeSpawnData(buffer);
        TankShellEntity copy = ModEntities.TANK_SHELL.get().m_20615_(MC.f_91073_);
        copy.readSpawnData(buffer);
        assertEquals(-90F, copy.m_146908_(), 0.01F);
        assertEquals(18.43F, copy.f_19860_, 0.01F);
    }

    @Test
    void aBulletHurtsWhatItHitsForItsShooterButNeverItsOwnTankOrCrew()
    {
        ServerPlayer player = driver();
        TankEntity tank = drivenTank(false);
        ServerPlayer target = player("Target");
        // The target stands 10 blocks ahead along +Z, in the gun's line at yaw 0.
        target.m_6034_(0.3, 1, 10);
        put(tank.getAmmoStore(), 8, ModItems.BULLET_BELT.get(), 1);
        tank.fire(player, TankWeapon.COAX);
        tick(3);
        // One coax bullet takes COAX_DAMAGE from the target's 20 health, credited to the driver,
        // and the bullet is then gone.
        assertEquals(20F - TankEntity.COAX_DAMAGE, target.m_21223_());
        assertSame(player, target.m_21225_().m_7639_());
        assertTrue(all(TankBulletEntity.class).isEmpty());

        TankBulletEntity bullet = new TankBulletEntity(player.m_9236_(), player, tank, tank.m_20182_(), tank.getGunDirection(1F), 5F, false);
        TankShellEntity shell = new TankShellEntity(player.m_9236_(), player, tank, tank.m_20182_(), tank.getGunDirection(1F), false);
        for(Entity own : List.of(tank, player))
        {
            // m_5603_ rejects the bullet's and the shell's own tank and its driver, but accepts a
            // different tank.
            assertFalse(bullet.m_5603_(own));
            assertFalse(shell.m_5603_(own));
        }
        assertTrue(bullet.m_5603_(spawnTank(player.m_9236_())));
    }

    @Test
    void theInventoryKeyOpensTheAmmoMenuWhereLoadAllAndShiftClickMoveStacks()
    {
        ServerPlayer player = driver();
        TankEntity tank = drivenTank(false);
        for(Player holder : List.of(player, MC.f_91074_))
        {
            // The same items are put on both sides so that the client screen and the server menu
            // see matching inventories.
            put(holder.m_150109_(), 9, ModItems.TANK_SHELL.get(), 5);
            // Plates with damage 30 and 10 let the test check which one is fitted first.
            put(holder.m_150109_(), 10, ModItems.ARMOR_PLATE.get(), 1).m_41721_(30);
            put(holder.m_150109_(), 11, ModItems.ARMOR_PLATE.get(), 1).m_41721_(10);
            put(holder.m_150109_(), 12, ModItems.BULLET_BELT.get(), 1);
        }
        // The inventory key pressed while riding opens the ammo screen, and the server side holds
        // the matching TankAmmoContainer.
        MC.f_91066_.f_92092_.click();
        MC.handleKeybinds();
        TankAmmoScreen screen = assertInstanceOf(TankAmmoScreen.class, MC.f_91080_);
        TankAmmoContainer menu = assertInstanceOf(TankAmmoContainer.class, player.f_36096_);
        assertSame(tank, menu.getTank());
        assertTrue(menu.canLoadAll());
        screen.m_88315_(new GuiGraphics(), 0, 0, 0F);

        // The screen's corner is found by centring 309 by 204 in the size that MC.m_91268_()
        // reports, and (130, 105) from there is clicked to load everything.
        int left = (MC.m_91268_().m_85445_() - 309) / 2;
        int top = (MC.m_91268_().m_85446_() - 204) / 2;
        assertTrue(screen.m_6375_(left + 130, top + 105, 0));
        assertEquals(5, tank.getAmmoStore().m_8020_(0).m_41613_());
        assertEquals(ModItems.BULLET_BELT.get(), tank.getAmmoStore().m_8020_(8).m_41720_());
        // The plate with damage 10 takes armour slot 0 before the one with damage 30.
        assertEquals(10, tank.getArmorStore().m_8020_(0).m_41773_(), "the least worn plate goes first");
        assertEquals(30, tank.getArmorStore().m_8020_(1).m_41773_());
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        // The inventory has nothing left to load, so canLoadAll is now false.
        assertFalse(menu.canLoadAll());

        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(tank.getAmmoStore().m_8020_(0).m_41619_());
        // Shift-clicking ammo slot 0 sends the shells to inventory slot 8, filling from the
        // hotbar's end.
        assertEquals(5, player.m_150109_().m_8020_(8).m_41613_(), "back to the inventory, hotbar end first");
        // Menu slot 52 is the last of 12 + 5 + 36 slots and holds inventory slot 8, and a
        // shift-click there sends the shells back to ammo slot 0.
        menu.m_150399_(52, 0, ClickType.QUICK_MOVE, player);
        assertEquals(5, tank.getAmmoStore().m_8020_(0).m_41613_(), "and into its ammo row again");

        // An entity id of -1 matches no tank, but the menu is still built with every slot.
        FriendlyByteBuf unknown = new FriendlyByteBuf(Unpooled.buffer()).m_130130_(-1);
        TankAmmoContainer empty = ModContainers.TANK_AMMO.get().create(2, MC.f_91074_.m_150109_(), unknown);
        assertNull(empty.getTank());
        assertEquals(12 + 5 + 36, empty.f_38839_.size());
    }

    @Test
    void aPlateTakesTheHitOnItsFaceAndPassesTheRestToTheHull()
    {
        TankEntity tank = spawnTank(driver().m_9236_());
        for(TankArmorFace face : TankArmorFace.values())
            put(tank.getArmorStore(), face.ordinal(), ModItems.ARMOR_PLATE.get(), 1);
        ServerPlayer front = player("Gunner");
        front.m_6034_(0, 1, 8);
        tank.m_6469_(new DamageSource(front, front), 30F);
        // A hit from 8 blocks toward +Z lands on the front plate: 30 damage takes it from 100 to
        // 70 and the hull keeps 500.
        assertEquals(70, tank.getArmorPoints(TankArmorFace.FRONT));
        assertEquals(500F, tank.getHealth());

        tank.m_6469_(new DamageSource(front, front), 80F);
        assertEquals(-1, tank.getArmorPoints(TankArmorFace.FRONT), "the broken plate left its slot");
        assertTrue(tank.getArmorStore().m_8020_(TankArmorFace.FRONT.ordinal()).m_41619_());
        // 80 damage on a 70-point plate breaks it and passes the extra 10 to the hull, so 500
        // becomes 490.
        assertEquals(490F, tank.getHealth());

        front.m_6034_(-5, 1, 0);
        tank.m_6469_(new DamageSource(front, front), 10F);
        // An attacker 5 blocks toward -X hits the RIGHT plate, which drops from 100 to 90.
        assertEquals(90, tank.getArmorPoints(TankArmorFace.RIGHT), "+X is the tank's left");
        tank.m_6469_(new DamageSource(null, null), 40F);
        // With no attacker position, the 40 damage is shared, taking 10 from each fitted plate
        // here: RIGHT goes from 90 to 80 and LEFT from 100 to 90.
        assertEquals(80, tank.getArmorPoints(TankArmorFace.RIGHT), "no position: shared over the fitted plates");
        assertEquals(90, tank.getArmorPoints(TankArmorFace.LEFT));

        Config.SERVER.vehicleDamage.set(false);
        // With vehicle damage off, the hit changes neither the plates nor the health.
        tank.m_6469_(new DamageSource(null, null), 40F);
        assertEquals(90, tank.getArmorPoints(TankArmorFace.LEFT));
        assertEquals(490F, tank.getHealth());
    }

    @Test
    void aDestroyedTankDropsItsStoresAndASavedOneKeepsThem()
    {
        ServerPlayer player = driver();
        TankEntity tank = fuelledTank(player);
        put(tank.getAmmoStore(), 8, ModItems.BULLET_BELT.get(), 2);
        // A plate with damage 20 reports 80 points, so the points are 100 minus the damage.
        put(tank.getArmorStore(), TankArmorFace.TOP.ordinal(), ModItems.ARMOR_PLATE.get(), 1).m_41721_(20);
        tank.fire(player, TankWeapon.COAX);
        // 20 ticks let the turret and gun reach the set aim of 45 and 10 before the tank is saved.
        tank.setAim(45F, 10F, tank.m_20182_());
        tick(20);
        TankEntity loaded = ModEntities.TANK.get().m_20615_(player.m_9236_());
        // Saving into a tag and loading into a new entity must keep the aim, the loaded rounds and
        // the plate wear.
        loaded.m_20258_(tank.m_20240_(new CompoundTag()));
        assertEquals(45F, loaded.turretYaw, 0.01F);
        assertEquals(10F, loaded.gunPitch, 0.01F);
        assertEquals(199, loaded.getAmmoCount(TankAmmo.BULLETS));
        assertEquals(80, loaded.getArmorPoints(TankArmorFace.TOP));

        ServerPlayer shooter = player("Shooter");
        shooter.m_6034_(tank.m_20185_(), tank.m_20186_() + 1, tank.m_20189_() + 8);
        // 1000 damage from 8 blocks ahead destroys the tank.
        tank.m_6469_(new DamageSource(shooter, shooter), 1000F);
        assertTrue(tank.m_213877_());
        List<ItemStack> drops = all(ItemEntity.class).stream().map(ItemEntity::m_32055_).toList();
        assertEquals(2, drops.size());
        assertEquals(ModItems.BULLET_BELT.get(), drops.get(0).m_41720_());
        // Exactly two drops result: the belt stack left in slot 8 and then the top plate.
        assertEquals(ModItems.ARMOR_PLATE.get(), drops.get(1).m_41720_());
    }

    @Test
    void theHudReplacesTheHotbarAndTheScrollZoomsForTheDriverOnly()
    {
        drivenTank(false);
        ForgeGui gui = (ForgeGui) MC.f_91065_;
        int height = gui.leftHeight;
        assertTrue(hidden(VanillaGuiOverlay.HOTBAR) && hidden(VanillaGuiOverlay.CROSSHAIR));
        // Once the hotbar and crosshair events are handled, gui.leftHeight has risen by 14.
        assertEquals(height + 14, gui.leftHeight);

        InputEvent.MouseScrollingEvent scroll = new InputEvent.MouseScrollingEvent(1.0);
        MinecraftForge.EVENT_BUS.post(scroll);
        assertTrue(scroll.isCanceled());
        // One scroll step is cancelled, so the player's hotbar does not move, and the FOV drops
        // from 70 to 70 / 1.1.
        assertEquals(70.0 / 1.1, fov(), 0.01);

        Entity copy = MC.f_91074_.m_20202_();
        MC.f_91074_.m_8127_();
        clientTick();
        MC.f_91074_.m_20329_(copy);
        // Dismounting and ticking brings the FOV back to 70 after the player mounts again.
        assertEquals(70.0, fov(), 0.01, "the zoom was reset on leaving the seat");

        MC.f_91074_.m_8127_();
        // Crew1 mounts first and takes the driver's seat, so the client player then rides as a
        // passenger.
        MC.f_91073_.m_6815_(player("Crew1").m_19879_()).m_20329_(copy);
        MC.f_91074_.m_20329_(copy);
        assertFalse(hidden(VanillaGuiOverlay.CROSSHAIR), "a passenger keeps the crosshair");
        assertTrue(hidden(VanillaGuiOverlay.HOTBAR));
    }

    private static boolean hidden(VanillaGuiOverlay overlay)
    {
        // An overlay counts as hidden when a handler cancels its Pre event.
        RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(MC.m_91268_(), new GuiGraphics(), 0F, overlay.type());
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    private static double fov()
    {
        ViewportEvent.ComputeFov event = null;
        // The event is posted twice, each after a 110 ms pause, with 70 as the starting FOV, and
        // the FOV from the second post is returned.
        for(int i = 0; i < 2; i++)
        {
            LockSupport.parkNanos(110_000_000L);
            event = new ViewportEvent.ComputeFov(MC.f_91063_, MC.f_91063_.m_109153_(), 0, 70.0, true);
            MinecraftForge.EVENT_BUS.post(event);
        }
        return event.getFOV();
    }

    @Test
    void theBarrelIsDrawnWhereTheTurretPointsAndSlidesBackOnRecoil()
    {
        TestHost.start();
        // The barrel model is prepared so that recorded vertex positions can be read back.
        RenderRecorder.bakeAxes("special/tank_barrel");
        TankEntity tank = ModEntities.TANK.get().m_20615_(MC.f_91073_);
        Vector3f ahead = barrel(tank);
        tank.turretYaw = tank.prevTurretYaw = 90F;
        Vector3f left = barrel(tank);
        // The pivot's z is divided by 16 and multiplied by 3, which gives the same units the
        // recorded positions use.
        float pivot = (float) TankEntity.TURRET_PIVOT.f_82481_ / 16 * 3;
        assertEquals(0F, ahead.x(), 1e-4F);
        // Turning 90 about the pivot sends a point at (0, z) to x = pivot - z, z = pivot, which
        // moves +Z over to -X.
        assertEquals(pivot - ahead.z(), left.x(), 1e-4F, "turned about the turret pivot, +Z to -X");
        assertEquals(pivot, left.z(), 1e-4F);
        assertEquals(ahead.y(), left.y(), 1e-4F);

        tank.turretYaw = tank.prevTurretYaw = 0F;
        tank.recoil = tank.prevRecoil = 1F;
        // Full recoil pulls the barrel back along z by 2.5 / 16 * 3.
        assertEquals(ahead.z() - 2.5F / 16 * 3, barrel(tank).z(), 1e-4F);
    }

    private static Vector3f barrel(TankEntity tank)
    {
        RenderRecorder recorder = new RenderRecorder();
        MC.m_91290_().m_114384_(tank, 0, 0, 0, 0F, 1F, new PoseStack(), recorder, 0xF000F0);
        // The first recorded position stands for the whole barrel in each comparison.
        return recorder.positions.get(0);
    }
}
