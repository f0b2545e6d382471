/*
 * The vehicle crates, through the start: built at the workshop, placed, opened with the wrench,
 * letting the vehicle out with the crate's data, broken, and shown in tooltips.
 */
package com.mrcrayfish.vehicle.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.block.MilitaryCrateBlock;
import com.mrcrayfish.vehicle.block.VehicleCrateBlock;
import com.mrcrayfish.vehicle.client.audio.CryoCrateMotorSound;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.inventory.container.AdvancedWorkshopContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VehicleCrateTest
{
    private static final ResourceLocation SPORTS_CAR = new ResourceLocation("vehicle_restored", "sports_car");

    /**
     * One player and its server level serve every test, so any state a test changes on the player
     * stays for the next test unless reset clears it.
     */
    private static final ServerPlayer player = TestHost.clientPlayer();
    private static final ServerLevel level = player.m_284548_();

    /**
     * Runs after each test: clears the flag that the creative tests set to true and releases the
     * left shift key that the tooltip test holds down, so no test inherits either.
     */
    @AfterEach
    void reset()
    {
        player.m_150110_().f_35937_ = false;
        InputConstants.press(InputConstants.KEY_LSHIFT, false);
    }

    private static InteractionResult place(BlockPos pos, ItemStack stack)
    {
        return TestHost.useItemAt(player, pos, stack);
    }

    /**
     * Puts the stack in the main hand, replacing whatever was there, and sends the interaction to
     * the block at cell with a hit on the given face; an empty stack stands for a bare hand.
     * Opening is decided by the cell and face, so the hit vector is fixed.
     */
    private static InteractionResult use(BlockPos cell, ItemStack stack, Direction face)
    {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return level.m_8055_(cell).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, face, cell, false));
    }

    /**
     * The cast assumes the block entity at main is a crate; on any other cell this throws instead
     * of returning null.
     */
    private static VehicleCrateTileEntity crate(BlockPos main)
    {
        return (VehicleCrateTileEntity) level.m_7702_(main);
    }

    /**
     * Each iteration advances the server level and then the client level by one step, so the
     * client crate's timer stays in step with the server's.
     */
    private static void tick(int ticks)
    {
        for(int i = 0; i < ticks; i++)
        {
            level.m_8793_(() -> true);
            Minecraft.m_91087_().f_91073_.m_104804_();
        }
    }

    /**
     * Parts are numbered from 0 to MilitaryCrateBlock.CELLS - 1 and laid out for a south-facing
     * crate. In these tests part 7 is the top cell the wrench is used on, and part 3 is a side
     * cell.
     */
    private static BlockPos cell(BlockPos main, int part)
    {
        return main.m_121955_(MilitaryCrateBlock.offset(Direction.SOUTH, part));
    }

    /**
     * Stops at the first cell holding a different block, so one stray cell is enough to return
     * false.
     */
    private static boolean allCells(BlockPos main, Block block)
    {
        for(int part = 0; part < MilitaryCrateBlock.CELLS; part++)
            if(!level.m_8055_(cell(main, part)).m_60713_(block))
                return false;
        return true;
    }

    /**
     * Ticks an opened crate through its sequence and gives the sounds the client starts near it, by
     * the client crate's timer; the sound manager ticks too, so loops run and fade.
     */
    private static Map<Integer, List<ResourceLocation>> openingSounds(BlockPos main, VehicleCrateTileEntity client, Consumer<SoundInstance> started)
    {
        // The sounds are read on the client's sound manager, so only sounds the client starts are
        // seen.
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        Map<Integer, List<ResourceLocation>> heard = new TreeMap<>();
        // Runs VehicleCrateTileEntity.END single ticks. The creative test ticks the same number,
        // and by then the vehicle is out and the cells are gone.
        for(int i = 0; i < VehicleCrateTileEntity.END; i++)
        {
            // A snapshot taken before the tick lets only sounds that started during this tick be
            // counted; a loop still playing from an earlier tick is not counted again.
            List<SoundInstance> before = List.copyOf(sounds.getPlayingSounds());
            tick(1);
            // The window of 8 on one coordinate keeps sounds from crates in other tests, placed 20
            // apart along that row, out of the result.
            sounds.getPlayingSounds().stream().filter(sound -> !before.contains(sound) && Math.abs(((AbstractSoundInstance) sound).m_7778_() - main.m_123343_()) < 8).forEach(sound ->
            {
                // Keys come from the client crate's timer after the tick, so a key such as 125 is
                // the timer reading on the tick the sound began. Several sounds on one tick share
                // a key, in the order they were found.
                heard.computeIfAbsent(client.getTimer(), timer -> new ArrayList<>()).add(sound.m_7904_());
                started.accept(sound);
            });
            // Ticking the sound manager makes looping sounds such as the cryo motor advance and
            // fade between steps, instead of only at the end.
            sounds.m_120389_(false);
        }
        return heard;
    }

    private static SportsCarEntity carAt(double x, double y, double z)
    {
        // The squared distance under 0.01 means within 0.1 blocks of the point. orElseThrow fails
        // the test when no sports car is there.
        return level.getEntities().stream().filter(e -> e instanceof SportsCarEntity && e.m_20238_(new Vec3(x, y, z)) < 0.01).map(SportsCarEntity.class::cast).findFirst().orElseThrow();
    }

    /**
     * The crate's vehicle, colour and engine are kept in the item's "BlockEntityTag" compound,
     * which these assertions read.
     */
    private static CompoundTag data(ItemStack stack)
    {
        return stack.m_41737_("BlockEntityTag");
    }

    @Test
    void theWorkshopBuildsASportsCarIntoItsCrate()
    {
        // Each test uses its own positions, spaced 10 or 20 apart, so blocks, drops and cars from
        // one test do not reach another's checks.
        BlockPos main = new BlockPos(300, 64, 100);
        place(main, new ItemStack(ModItems.ADVANCED_WORKSHOP.get()));
        AdvancedWorkshopTileEntity workshop = (AdvancedWorkshopTileEntity) level.m_7702_(main);
        // Slot 0 gets 24 of one material, and a creative battery goes on the cell west of the
        // workshop, before the workshop is opened.
        workshop.getItems().setStackInSlot(0, new ItemStack(Items.f_42416_, 24));
        level.m_7731_(main.m_7918_(-1, 0, 0), ModBlocks.CREATIVE_BATTERY.get().m_49966_(), 3);
        use(main, ItemStack.f_41583_, Direction.NORTH);
        List<AdvancedWorkshopRecipe> recipes = AdvancedWorkshopRecipe.list(Minecraft.m_91087_().f_91073_.m_7465_());
        // The button id is the sports car's index in the client's recipe list, so that list's
        // order picks the recipe. BUTTON_START is sent only after that selection.
        Minecraft.m_91087_().f_91072_.m_105208_(player.f_36096_.f_38840_, recipes.stream().map(AdvancedWorkshopRecipe::m_6423_).toList().indexOf(SPORTS_CAR));
        Minecraft.m_91087_().f_91072_.m_105208_(player.f_36096_.f_38840_, AdvancedWorkshopContainer.BUTTON_START);
        // Only the server level is ticked here; 1001 ticks leave the finished crate in
        // OUTPUT_SLOT.
        for(int i = 0; i < 1001; i++)
            level.m_8793_(() -> true);

        ItemStack result = workshop.getItems().getStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT);
        assertTrue(result.m_150930_(ModItems.VEHICLE_CRATE.get()));
        assertEquals(SPORTS_CAR.toString(), data(result).m_128461_("Vehicle"));
        // A crate built this way carries colour DYE_TO_COLOR[0] and an empty engine stack.
        assertEquals(VehicleEntity.DYE_TO_COLOR[0], data(result).m_128451_("Color"));
        assertTrue(ItemStack.m_41712_(data(result).m_128469_("EngineStack")).m_41619_());
        // The tank's recipe builds it into a military crate, the spaceship's into a cryo crate.
        ItemStack tank = AdvancedWorkshopRecipe.get(level, new ResourceLocation("vehicle_restored", "tank")).getResult();
        assertTrue(tank.m_150930_(ModItems.MILITARY_CRATE.get()));
        assertEquals("vehicle_restored:tank", data(tank).m_128461_("Vehicle"));
        ItemStack spaceship = AdvancedWorkshopRecipe.get(level, new ResourceLocation("vehicle_restored", "spaceship")).getResult();
        assertTrue(spaceship.m_150930_(ModItems.CRYO_CRATE.get()));
    }

    @Test
    void aCrateFillsEightCellsOrNothingAndACreativePlacerOpensItAtOnce()
    {
        BlockPos main = new BlockPos(300, 64, 120);
        ItemStack stack = VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_);
        // A successful placement returns CONSUME, fills all eight cells with the crate block, sets
        // part 7's PART to 7 and leaves the crate unopened.
        assertEquals(InteractionResult.CONSUME, place(main, stack));
        assertTrue(allCells(main, ModBlocks.VEHICLE_CRATE.get()));
        assertEquals(7, level.m_8055_(cell(main, 7)).m_61143_(MilitaryCrateBlock.PART));
        assertFalse(crate(main).isOpened());
        assertTrue(stack.m_41619_());

        BlockPos blocked = new BlockPos(310, 64, 120);
        // Stone in part 6 of the blocked crate's cells is enough to make the whole placement fail.
        // Nothing is placed at the main cell and the stack keeps its one item.
        level.m_7731_(cell(blocked, 6), Blocks.f_50069_.m_49966_(), 3);
        stack = VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_);
        assertEquals(InteractionResult.FAIL, place(blocked, stack));
        assertTrue(level.m_8055_(blocked).m_60795_());
        assertEquals(1, stack.m_41613_());

        // With this flag set, placement opens the crate straight away, and even part 5 shows
        // OPENED.
        player.m_150110_().f_35937_ = true;
        BlockPos creative = new BlockPos(320, 64, 120);
        place(creative, VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_));
        assertTrue(crate(creative).isOpened());
        assertTrue(level.m_8055_(cell(creative, 5)).m_61143_(MilitaryCrateBlock.OPENED));
    }

    @Test
    void onlyTheWrenchOnTheTopOpensTheCrateAndOnlyWithAClearRing()
    {
        BlockPos main = new BlockPos(300, 64, 140);
        place(main, VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_));
        // The ring cell west of the main cell is taken.
        level.m_7731_(main.m_7918_(-1, 0, 0), Blocks.f_50069_.m_49966_(), 3);
        assertEquals(InteractionResult.CONSUME, use(cell(main, 7), new ItemStack(ModItems.WRENCH.get()), Direction.UP));
        assertFalse(crate(main).isOpened());

        level.m_7731_(main.m_7918_(-1, 0, 0), Blocks.f_50016_.m_49966_(), 3);
        // A bare hand on the top returns PASS, and a wrench on side part 3 facing NORTH does
        // nothing, so only the wrench on the top face (part 7, UP) opens the crate.
        assertEquals(InteractionResult.PASS, use(cell(main, 7), ItemStack.f_41583_, Direction.UP));
        use(cell(main, 3), new ItemStack(ModItems.WRENCH.get()), Direction.NORTH);
        assertFalse(crate(main).isOpened());

        use(cell(main, 7), new ItemStack(ModItems.WRENCH.get()), Direction.UP);
        assertTrue(crate(main).isOpened());
        for(int part = 0; part < MilitaryCrateBlock.CELLS; part++)
            assertTrue(level.m_8055_(cell(main, part)).m_61143_(MilitaryCrateBlock.OPENED));

        // A crate whose vehicle is not registered refuses to open.
        BlockPos unknown = new BlockPos(310, 64, 140);
        // The unregistered vehicle id makes the wrench leave both the crate and the main cell's
        // OPENED property unchanged.
        place(unknown, VehicleCrateBlock.create(new ResourceLocation("vehicle_restored", "unknown"), 0, ItemStack.f_41583_, ItemStack.f_41583_));
        use(unknown, new ItemStack(ModItems.WRENCH.get()), Direction.UP);
        assertFalse(crate(unknown).isOpened());
        assertFalse(level.m_8055_(unknown).m_61143_(MilitaryCrateBlock.OPENED));
    }

    @Test
    void theVehicleComesOutWithTheCratesDataAfterTheLidEffects()
    {
        BlockPos main = new BlockPos(300, 64, 160);
        place(main, VehicleCrateBlock.create(SPORTS_CAR, VehicleEntity.DYE_TO_COLOR[5], new ItemStack(ModItems.IRON_SMALL_ENGINE.get()), new ItemStack(ModItems.STANDARD_WHEEL.get())));
        use(main, new ItemStack(ModItems.WRENCH.get()), Direction.UP);
        // The client's copy of the block entity is read, because the sound keys follow its timer.
        VehicleCrateTileEntity client = (VehicleCrateTileEntity) Minecraft.m_91087_().f_91073_.m_7702_(main);
        assertTrue(client.isOpened());

        // Exactly two sounds start: the panel landing at LID_LANDED and one vanilla event at
        // LID_GONE. Map equality ignores the TreeMap's ordering.
        assertEquals(Map.of(MilitaryCrateTileEntity.LID_LANDED, List.of(ModSounds.BLOCK_VEHICLE_CRATE_PANEL_LAND.getId()), MilitaryCrateTileEntity.LID_GONE, List.of(SoundEvents.f_12630_.m_11660_())), openingSounds(main, client, sound -> {}));

        assertTrue(allCells(main, Blocks.f_50016_));
        assertTrue(Minecraft.m_91087_().f_91073_.m_8055_(main).m_60795_());
        // The car appears one block along the first coordinate from the main cell, at 301 for a
        // crate at 300, and carries the crate's colour index 5, engine and wheel.
        SportsCarEntity car = carAt(301, 64, 160);
        assertEquals(0F, car.m_146908_());
        assertEquals(VehicleEntity.DYE_TO_COLOR[5], car.getColor());
        assertTrue(car.getEngineStack().m_150930_(ModItems.IRON_SMALL_ENGINE.get()));
        assertTrue(car.getWheelStack().m_150930_(ModItems.STANDARD_WHEEL.get()));
    }

    @Test
    void aCreativeCrateGivesTheDefaultEngine()
    {
        BlockPos main = new BlockPos(300, 64, 180);
        player.m_150110_().f_35937_ = true;
        ItemStack stack = VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_);
        // The engine passed in is empty, but the "Creative" flag makes the car get the iron small
        // engine anyway.
        stack.m_41698_("BlockEntityTag").m_128379_("Creative", true);
        place(main, stack);
        // No wrench is used: the creative placer opens the crate at once, and END ticks run the
        // whole sequence.
        tick(VehicleCrateTileEntity.END);
        SportsCarEntity car = carAt(301, 64, 180);
        assertTrue(car.getEngineStack().m_150930_(ModItems.IRON_SMALL_ENGINE.get()));
    }

    @Test
    void breakingAnyCellDropsOneCrateWithItsDataButAnOpenedCrateNone()
    {
        BlockPos main = new BlockPos(300, 64, 200);
        place(main, VehicleCrateBlock.create(SPORTS_CAR, VehicleEntity.DYE_TO_COLOR[3], new ItemStack(ModItems.IRON_SMALL_ENGINE.get()), ItemStack.f_41583_));
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Part 6 is broken rather than the main cell, to show that breaking any cell removes all
        // eight.
        player.f_8941_.m_9280_(cell(main, 6));
        assertTrue(allCells(main, Blocks.f_50016_));
        // Counts item entities within squared distance 16, that is 4 blocks, of the main cell's
        // centre. Exactly one crate drops, carrying colour index 3 and the engine.
        List<ItemStack> drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity item && e.m_20238_(main.m_252807_()) < 16).map(e -> ((ItemEntity) e).m_32055_()).toList();
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_150930_(ModItems.VEHICLE_CRATE.get()));
        assertEquals(SPORTS_CAR.toString(), data(drops.get(0)).m_128461_("Vehicle"));
        assertEquals(VehicleEntity.DYE_TO_COLOR[3], data(drops.get(0)).m_128451_("Color"));
        assertTrue(ItemStack.m_41712_(data(drops.get(0)).m_128469_("EngineStack")).m_150930_(ModItems.IRON_SMALL_ENGINE.get()));

        BlockPos opened = new BlockPos(300, 64, 220);
        place(opened, VehicleCrateBlock.create(SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_));
        use(opened, new ItemStack(ModItems.WRENCH.get()), Direction.UP);
        // Once the crate has been opened, breaking it drops no item at all.
        player.f_8941_.m_9280_(opened);
        assertTrue(allCells(opened, Blocks.f_50016_));
        assertTrue(level.getEntities().stream().noneMatch(e -> e instanceof ItemEntity && e.m_20238_(opened.m_252807_()) < 16));
    }

    @Test
    void theTooltipNamesTheVehicleAndWithShiftShowsItsPreview()
    {
        ItemStack stack = VehicleCrateBlock.create(SPORTS_CAR, VehicleEntity.DYE_TO_COLOR[2], ItemStack.f_41583_, ItemStack.f_41583_);
        List<Component> lines = stack.m_41651_(null, TooltipFlag.NORMAL);
        // Without shift, the tooltip shows exactly three lines: the item name, the vehicle's name
        // and the shift hint. No preview image is returned.
        assertEquals(List.of("Vehicle Crate", "Sports Car", "Hold [Shift] for info"), lines.stream().map(Component::getString).toList());
        assertTrue(stack.m_41720_().m_142422_(stack).isEmpty());

        InputConstants.press(InputConstants.KEY_LSHIFT, true);
        ClientTooltipComponent preview = ClientTooltipComponent.m_169950_(stack.m_41720_().m_142422_(stack).orElseThrow());
        // With shift held, the preview image is 120 wide and 80 high.
        assertEquals(List.of(120, 80), List.of(preview.m_142069_(Minecraft.m_91087_().f_91062_), preview.m_142103_()));
    }

    @Test
    void theCryoCrateNeedsTwoClearLayersAndPlaysItsSequenceAroundItsCentre()
    {
        BlockPos main = new BlockPos(300, 64, 240);
        place(main, VehicleCrateBlock.createIn(ModBlocks.CRYO_CRATE.get(), SPORTS_CAR, 0, ItemStack.f_41583_, ItemStack.f_41583_));
        // The block one above the west ring cell blocks opening, so the cryo crate needs a clear
        // second layer as well as the ring.
        level.m_7731_(main.m_7918_(-1, 1, 0), Blocks.f_50069_.m_49966_(), 3);
        use(main, new ItemStack(ModItems.WRENCH.get()), Direction.UP);
        assertFalse(crate(main).isOpened());
        level.m_7731_(main.m_7918_(-1, 1, 0), Blocks.f_50016_.m_49966_(), 3);
        use(main, new ItemStack(ModItems.WRENCH.get()), Direction.UP);
        assertTrue(crate(main).isOpened());

        // Collects the cryo motor sounds as they start, so their position and state can be checked
        // after the sequence.
        List<CryoCrateMotorSound> motor = new ArrayList<>();
        Map<Integer, List<ResourceLocation>> heard = openingSounds(main, (VehicleCrateTileEntity) Minecraft.m_91087_().f_91073_.m_7702_(main), sound ->
        {
            if(sound instanceof CryoCrateMotorSound motorSound)
                motor.add(motorSound);
        });
        ResourceLocation unlock = SoundEvents.f_11937_.m_11660_();
        ResourceLocation note = SoundEvents.f_12216_.get().m_11660_();
        // The keys are client timer readings: unlock and note at 5, note again at 15, the workshop
        // moving sound at 25, a vanilla sound at 125, the spaceship start at 150, and unlock again
        // at 240.
        assertEquals(Map.of(5, List.of(unlock, note), 15, List.of(note), 25, List.of(ModSounds.BLOCK_ADVANCED_WORKSHOP_MOVING.getId()), 125, List.of(SoundEvents.f_12011_.m_11660_()),
            150, List.of(ModSounds.ENTITY_SPACESHIP_START.getId()), 240, List.of(unlock)), heard);
        // The motor ran at the crate's centre until it faded out after 125.
        assertEquals(301.0, motor.get(0).m_7772_());
        // The motor's coordinates, 301 and 240, match the crate's centre column. By the end the
        // motor has faded, so the manager no longer reports it as active.
        assertEquals(240.0, motor.get(0).m_7778_());
        assertFalse(Minecraft.m_91087_().m_91106_().m_120403_(motor.get(0)));

        // The car rises by RISE_HEIGHT above the crate's level, at the same first and third
        // coordinates as the motor.
        carAt(301, 64 + CryoCrateTileEntity.RISE_HEIGHT, 240);
        assertTrue(allCells(main, Blocks.f_50016_));
    }
}
