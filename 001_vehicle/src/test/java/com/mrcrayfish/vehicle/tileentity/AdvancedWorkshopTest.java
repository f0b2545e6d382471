/*
 * The advanced workshop and the creative battery, through the start: placing and breaking the
 * machine, its menu's buttons, running a job on energy, automation, and saving.
 */
package com.mrcrayfish.vehicle.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.block.AdvancedWorkshopBlock;
import com.mrcrayfish.vehicle.client.render.WorkshopBuildPlan;
import com.mrcrayfish.vehicle.client.screen.AdvancedWorkshopScreen;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipe;
import com.mrcrayfish.vehicle.crafting.WorkstationIngredient;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;
import com.mrcrayfish.vehicle.inventory.container.AdvancedWorkshopContainer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * All tests share one joined player and its server level, set once in join. Each test builds at
 * its own x, from 100 to 280 along z 0, so machines from earlier tests are never near.
 */
class AdvancedWorkshopTest
{
    /**
     * Used to find the tank shell's row, to check the selected recipe, and as the id handed to the
     * serializer.
     */
    private static final ResourceLocation TANK_SHELL = new ResourceLocation("vehicle_restored", "tank_shell");

    private static ServerPlayer player;
    private static ServerLevel level;

    @BeforeAll
    static void join()
    {
        player = TestHost.clientPlayer();
        level = player.m_284548_();
    }

    private static InteractionResult useItemAt(BlockPos pos, ItemStack stack)
    {
        return TestHost.useItemAt(player, pos, stack);
    }

    private static AdvancedWorkshopTileEntity place(BlockPos pos)
    {
        // Placement must return CONSUME. The main cell's block entity is then read at the same
        // position.
        assertEquals(InteractionResult.CONSUME, useItemAt(pos, new ItemStack(ModItems.ADVANCED_WORKSHOP.get())));
        return (AdvancedWorkshopTileEntity) level.m_7702_(pos);
    }

    /** Uses a cell of the machine with an empty hand; the menu opens on both sides. */
    private static AdvancedWorkshopContainer open(BlockPos cell)
    {
        // The hand is emptied first because an earlier step may have left an item in it. The hit
        // vector is fixed, so only the cell position varies.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        level.m_8055_(cell).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.NORTH, cell, false));
        return (AdvancedWorkshopContainer) player.f_36096_;
    }

    /** Clicks a menu button on the client, as the screen does. */
    private static void click(int button)
    {
        // Sends the button index with the open menu's container id. Indexes that are not
        // BUTTON_START or BUTTON_CANCEL choose a recipe row, as startTankShell shows.
        Minecraft.m_91087_().f_91072_.m_105208_(player.f_36096_.f_38840_, button);
    }

    private static void tick(int ticks)
    {
        // Only the server level ticks here. The client's copy of the workshop is checked in later
        // tests through synced data.
        for(int i = 0; i < ticks; i++)
            level.m_8793_(() -> true);
    }

    private static void fill(AdvancedWorkshopTileEntity workshop, int iron, int gunpowder)
    {
        // Slot 0 takes iron and slot 5 gunpowder. The tank shell recipe needs 4 iron, so fill
        // amounts below 4 cannot start it.
        workshop.getItems().setStackInSlot(0, new ItemStack(Items.f_42416_, iron));
        workshop.getItems().setStackInSlot(5, new ItemStack(Items.f_42403_, gunpowder));
    }

    /** Selects the tank shell recipe by its row and starts it, through the menu's buttons. */
    private static void startTankShell()
    {
        List<AdvancedWorkshopRecipe> recipes = AdvancedWorkshopRecipe.list(Minecraft.m_91087_().f_91073_.m_7465_());
        // The row is the recipe's index in the list built from the client's recipe manager. The
        // screen test clicks the same row, and startTankShell checks the server ends up with that
        // recipe selected.
        click(recipes.indexOf(recipes.stream().filter(r -> r.m_6423_().equals(TANK_SHELL)).findFirst().orElseThrow()));
        click(AdvancedWorkshopContainer.BUTTON_START);
    }

    /** A workshop placed at main, filled with iron and two gunpowder, running the tank shell recipe. */
    private static AdvancedWorkshopTileEntity running(BlockPos main, int iron)
    {
        AdvancedWorkshopTileEntity workshop = place(main);
        fill(workshop, iron, 2);
        open(main);
        startTankShell();
        return workshop;
    }

    private static int dropped(BlockPos near, ItemStack kind)
    {
        // Counts are summed over all nearby item entities, so a drop split into several stacks
        // still counts in full. Only entities whose value from m_20238_ is under 16 are counted.
        return level.getEntities().stream().filter(e -> e instanceof ItemEntity item && item.m_32055_().m_150930_(kind.m_41720_()) && e.m_20238_(near.m_252807_()) < 16)
            .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    @Test
    void placingFillsEighteenCellsOrNothingAndAnyCellOpensTheMainMenu()
    {
        BlockPos main = new BlockPos(100, 64, 0);
        AdvancedWorkshopTileEntity workshop = place(main);
        // Each cell found by offset(SOUTH, part) must be a workshop block carrying its own PART
        // index and facing SOUTH.
        for(int part = 0; part < AdvancedWorkshopBlock.CELLS; part++)
        {
            var state = level.m_8055_(main.m_121955_(AdvancedWorkshopBlock.offset(Direction.SOUTH, part)));
            assertTrue(state.m_60713_(ModBlocks.ADVANCED_WORKSHOP.get()));
            assertEquals(part, state.m_61143_(AdvancedWorkshopBlock.PART));
            assertEquals(Direction.SOUTH, state.m_61143_(AdvancedWorkshopBlock.FACING));
        }

        // This position is a cell other than main, yet the menu it opens must belong to the main
        // cell's block entity.
        AdvancedWorkshopContainer menu = open(main.m_7918_(2, 2, -1));
        assertSame(workshop, menu.getWorkshop());
        // The client built its own menu for the same main cell.
        AdvancedWorkshopContainer clientMenu = (AdvancedWorkshopContainer) Minecraft.m_91087_().f_91074_.f_36096_;
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(main), clientMenu.getWorkshop());

        BlockPos blockedMain = new BlockPos(110, 64, 0);
        // A block is put where cell 17 would go. Placing must then fail as a whole: main stays air
        // and the stack keeps its one item.
        level.m_7731_(blockedMain.m_121955_(AdvancedWorkshopBlock.offset(Direction.SOUTH, 17)), Blocks.f_50069_.m_49966_(), 3);
        ItemStack stack = new ItemStack(ModItems.ADVANCED_WORKSHOP.get());
        assertEquals(InteractionResult.FAIL, useItemAt(blockedMain, stack));
        assertTrue(level.m_8055_(blockedMain).m_60795_());
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void breakingAnyCellRemovesAllAndDropsTheWorkshopOnceWithItsContents()
    {
        BlockPos main = new BlockPos(120, 64, 0);
        // Ten iron go in and 4 are taken when the job starts, so 6 stay in slot 0 while 4 are held
        // by the running job.
        AdvancedWorkshopTileEntity workshop = running(main, 10);
        workshop.getItems().setStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT, new ItemStack(ModItems.BULLET_BELT.get()));
        assertTrue(workshop.isCrafting());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42385_));
        // Cell 10 is broken, not main, so the checks below show that breaking any cell takes the
        // whole machine down.
        player.f_8941_.m_9280_(main.m_121955_(AdvancedWorkshopBlock.offset(Direction.SOUTH, 10)));

        for(int part = 0; part < AdvancedWorkshopBlock.CELLS; part++)
            assertTrue(level.m_8055_(main.m_121955_(AdvancedWorkshopBlock.offset(Direction.SOUTH, part))).m_60795_());
        assertNull(level.m_7702_(main));
        assertEquals(1, dropped(main, new ItemStack(ModItems.ADVANCED_WORKSHOP.get())));
        // Six iron stayed in the slot, four were consumed; both come out, with the gunpowder and the output.
        assertEquals(10, dropped(main, new ItemStack(Items.f_42416_)));
        assertEquals(2, dropped(main, new ItemStack(Items.f_42403_)));
        assertEquals(1, dropped(main, new ItemStack(ModItems.BULLET_BELT.get())));
    }

    @Test
    void choosingARowAndStartingTakesTheIngredientsButNotWhenTooFew()
    {
        BlockPos main = new BlockPos(140, 64, 0);
        AdvancedWorkshopTileEntity workshop = place(main);
        fill(workshop, 3, 2);
        open(main);
        // Three iron is one short of the 4 needed. The recipe is still selected, but nothing
        // starts and slot 0 keeps its 3 iron.
        startTankShell();
        assertEquals(TANK_SHELL, workshop.getSelected());
        assertFalse(workshop.isCrafting());
        assertEquals(3, workshop.getItems().getStackInSlot(0).m_41613_());

        // 3 in slot 0 plus 2 in slot 1 make 5. Start takes all 3 from slot 0 and 1 from slot 1,
        // leaving 1, and takes both gunpowder from slot 5.
        workshop.getItems().setStackInSlot(1, new ItemStack(Items.f_42416_, 2));
        click(AdvancedWorkshopContainer.BUTTON_START);
        assertTrue(workshop.isCrafting());
        assertTrue(workshop.getItems().getStackInSlot(0).m_41619_());
        assertEquals(1, workshop.getItems().getStackInSlot(1).m_41613_());
        assertTrue(workshop.getItems().getStackInSlot(5).m_41619_());
        // The recipe crossed the network: the client reads its ingredients back as workstation ingredients.
        AdvancedWorkshopRecipe clientRecipe = AdvancedWorkshopRecipe.get(Minecraft.m_91087_().f_91073_, TANK_SHELL);
        // The client's copy of the recipe lists 4 for its first material, the same 4 iron the
        // server took.
        assertEquals(4, clientRecipe.getMaterials().get(0).getCount());
        assertInstanceOf(WorkstationIngredient.class, clientRecipe.getMaterials().get(0));
    }

    @Test
    void aBatteryBesideAnyCellRunsTheJobWhichWaitsWhileTheOutputIsFull()
    {
        BlockPos main = new BlockPos(160, 64, 0);
        AdvancedWorkshopTileEntity workshop = running(main, 4);
        workshop.getItems().setStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT, new ItemStack(Items.f_42403_));
        // With no battery, five ticks leave progress at 0 and isPowered false.
        tick(5);
        assertEquals(0, workshop.getProgress());
        assertFalse(workshop.isPowered());

        // The battery touches the top of the far back corner cell only.
        level.m_7731_(main.m_121955_(AdvancedWorkshopBlock.offset(Direction.SOUTH, 17)).m_7494_(), ModBlocks.CREATIVE_BATTERY.get().m_49966_(), 3);
        // After 110 powered ticks the job is in phase 1, so phase 0 is shorter than 110 ticks.
        tick(110);
        assertTrue(workshop.isPowered());
        assertEquals(1, workshop.getCraftingRecipe().getPhaseIndex(workshop.getProgress()));
        // After 60 more ticks the job is finished but blocked, and the other item in the output
        // slot is left as it was.
        tick(60);
        assertTrue(workshop.isBlocked());
        assertTrue(workshop.getItems().getStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT).m_150930_(Items.f_42403_));

        workshop.getItems().setStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT, ItemStack.f_41583_);
        // Once the output slot is empty, one tick is enough to finish: the job ends and 2 tank
        // shells appear.
        tick(1);
        assertFalse(workshop.isCrafting());
        assertEquals(2, workshop.getItems().getStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT).m_41613_());
        assertTrue(workshop.getItems().getStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT).m_150930_(ModItems.TANK_SHELL.get()));
    }

    @Test
    void cancelPutsTheConsumedStacksBack()
    {
        BlockPos main = new BlockPos(180, 64, 0);
        AdvancedWorkshopTileEntity workshop = running(main, 4);
        // The consumed stacks come back from slot 0 onward: 4 iron in slot 0 and a stack of 2 in
        // slot 1, not in slot 5 where the gunpowder was placed.
        click(AdvancedWorkshopContainer.BUTTON_CANCEL);
        assertFalse(workshop.isCrafting());
        assertEquals(4, workshop.getItems().getStackInSlot(0).m_41613_());
        assertEquals(2, workshop.getItems().getStackInSlot(1).m_41613_());
    }

    @Test
    void pipesFillInputsAndEmptyOnlyTheOutputAndEnergyGoesInOnlyFromAnyCell()
    {
        BlockPos main = new BlockPos(200, 64, 0);
        AdvancedWorkshopTileEntity workshop = place(main);
        workshop.getItems().setStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT, new ItemStack(ModItems.TANK_SHELL.get(), 3));
        BlockPos part = main.m_121955_(AdvancedWorkshopBlock.offset(Direction.SOUTH, 13));
        // Both handlers come from cell 13 through its UP side, not from main, so pipes can attach
        // to any cell.
        IItemHandler items = level.m_7702_(part).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        IEnergyStorage energy = level.m_7702_(part).getCapability(ForgeCapabilities.ENERGY, Direction.UP).resolve().orElseThrow();

        // Inputs accept items but give nothing out. The output accepts nothing, returning the 1
        // iron offered, and gives out all 3 shells.
        assertTrue(items.insertItem(0, new ItemStack(Items.f_42416_, 5), false).m_41619_());
        assertEquals(1, items.insertItem(AdvancedWorkshopTileEntity.OUTPUT_SLOT, new ItemStack(Items.f_42416_), false).m_41613_());
        assertTrue(items.extractItem(0, 5, false).m_41619_());
        assertEquals(3, items.extractItem(AdvancedWorkshopTileEntity.OUTPUT_SLOT, 64, false).m_41613_());
        assertEquals(5, workshop.getItems().getStackInSlot(0).m_41613_());

        // 80,000 offered in one call is capped at MAX_RECEIVE. Extracting always returns 0, so
        // energy only goes in.
        assertEquals(AdvancedWorkshopTileEntity.MAX_RECEIVE, energy.receiveEnergy(80_000, false));
        assertEquals(0, energy.extractEnergy(100, false));
        assertEquals(AdvancedWorkshopTileEntity.MAX_RECEIVE, workshop.getEnergy());
    }

    @Test
    void savingKeepsTheJobAndTheClientMenuSeesTheServersData()
    {
        BlockPos main = new BlockPos(220, 64, 0);
        AdvancedWorkshopTileEntity workshop = running(main, 4);
        AdvancedWorkshopContainer menu = (AdvancedWorkshopContainer) player.f_36096_;
        // A battery one block west of main powers the job, as one placed against any cell does.
        level.m_7731_(main.m_7918_(-1, 0, 0), ModBlocks.CREATIVE_BATTERY.get().m_49966_(), 3);
        tick(30);
        // The menu's m_38946_ runs before the client menu is read, so the client can be compared
        // against the server's progress and energy.
        menu.m_38946_();

        AdvancedWorkshopContainer clientMenu = (AdvancedWorkshopContainer) Minecraft.m_91087_().f_91074_.f_36096_;
        assertEquals(menu.getProgress(), clientMenu.getProgress());
        assertEquals(menu.getEnergy(), clientMenu.getEnergy());
        assertTrue(clientMenu.isCrafting() && clientMenu.isPowered());

        // The tag is loaded into a new block entity at the same position and state. The selection,
        // running state, progress, total and energy must all carry over.
        CompoundTag tag = workshop.m_187482_();
        AdvancedWorkshopTileEntity loaded = new AdvancedWorkshopTileEntity(main, workshop.m_58900_());
        loaded.m_142466_(tag);
        assertEquals(TANK_SHELL, loaded.getSelected());
        assertTrue(loaded.isCrafting());
        assertEquals(workshop.getProgress(), loaded.getProgress());
        assertEquals(workshop.getTotal(), loaded.getTotal());
        assertEquals(workshop.getEnergy(), loaded.getEnergy());
        // Cancelling the loaded copy gives back 4 and 2, just as cancelling the live job does, so
        // the consumed stacks are part of the save.
        loaded.cancel();
        assertEquals(4, loaded.getItems().getStackInSlot(0).m_41613_());
        assertEquals(2, loaded.getItems().getStackInSlot(1).m_41613_());
    }

    @Test
    void theClientsCopyMovesOnBetweenSyncsAndPlaysItsLoopsWhileRunning()
    {
        BlockPos main = new BlockPos(240, 64, 0);
        running(main, 4);
        level.m_7731_(main.m_7918_(-1, 0, 0), ModBlocks.CREATIVE_BATTERY.get().m_49966_(), 3);
        tick(2);
        AdvancedWorkshopTileEntity client = (AdvancedWorkshopTileEntity) Minecraft.m_91087_().f_91073_.m_7702_(main);
        int progress = client.getProgress();
        // A single client level tick moves the client copy's progress up by exactly 1 with no new
        // data from the server.
        Minecraft.m_91087_().f_91073_.m_104804_();
        assertEquals(progress + 1, client.getProgress());
        Vec3 centre = AdvancedWorkshopBlock.getCentre(main, Direction.SOUTH);
        // Exactly two looping sounds must be placed at the machine's centre x and z, as given by
        // getCentre for main facing SOUTH.
        assertEquals(2, Minecraft.m_91087_().m_91106_().getPlayingSounds().stream()
            .filter(sound -> sound instanceof AbstractTickableSoundInstance loop && loop.m_7772_() == centre.f_82479_ && loop.m_7778_() == centre.f_82481_).count());
    }

    /** Draws the client's copy through the host's block entity renderer; the vertices drawn. */
    private static int draw(BlockPos main)
    {
        BufferBuilder builder = new BufferBuilder(256);
        // Every RenderType is sent to this one builder. A null result from the builder means
        // nothing was drawn and counts as 0 vertices.
        builder.m_166779_(VertexFormat.Mode.QUADS, new VertexFormat());
        Minecraft.m_91087_().m_167982_().m_112267_(Minecraft.m_91087_().f_91073_.m_7702_(main), 0.5F, new PoseStack(), type -> builder);
        BufferBuilder.RenderedBuffer drawn = builder.m_231168_();
        return drawn == null ? 0 : drawn.vertexCount();
    }

    @Test
    void theRendererDrawsAnIdleARunningAndABlockedWorkshop()
    {
        BlockPos main = new BlockPos(260, 64, 0);
        AdvancedWorkshopTileEntity workshop = place(main);
        int idle = draw(main);
        fill(workshop, 4, 2);
        open(main);
        startTankShell();
        // An item is put in the output slot before powering the job, so after 40 ticks it is
        // running, and after 130 more it is blocked rather than finished.
        workshop.getItems().setStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT, new ItemStack(Items.f_42416_));
        level.m_7731_(main.m_7918_(-1, 0, 0), ModBlocks.CREATIVE_BATTERY.get().m_49966_(), 3);
        tick(40);
        int running = draw(main);
        assertTrue(running > idle);
        tick(130);
        assertTrue(((AdvancedWorkshopTileEntity) Minecraft.m_91087_().f_91073_.m_7702_(main)).isBlocked());
        // A blocked workshop must still draw something.
        assertTrue(draw(main) > 0);
    }

    @Test
    void theBuildPlanKeepsAFaceLyingOnALayerBoundary()
    {
        // Flat 2 by 2 faces, in sixteenths: at y 0 and 2 over the first column, at y 1 over the
        // second, which only that face fills.
        WorkshopBuildPlan plan = WorkshopBuildPlan.get(new Object(), (pose, buffers) -> {
            // The faces lie at y 0, 1/16 and 2/16. The middle one spans x 2/16 to 4/16, a column
            // only it fills, so a count of 3 shows the face at 1/16 is not lost between layers.
            VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
            for(float[] face : new float[][]{{0, 0}, {2, 1}, {0, 2}})
                for(float[] corner : new float[][]{{0, 0}, {0, 2}, {2, 2}, {2, 0}})
                    consumer.m_5483_((face[0] + corner[0]) / 16, face[1] / 16, corner[1] / 16).m_5752_();
        });
        assertEquals(3, plan.count());
    }

    @Test
    void theScreenChoosesARecipeByItsRowStartsItByItsButtonAndDrawsEachState()
    {
        BlockPos main = new BlockPos(280, 64, 0);
        AdvancedWorkshopTileEntity workshop = place(main);
        fill(workshop, 4, 2);
        AdvancedWorkshopContainer menu = open(main);
        AdvancedWorkshopScreen screen = (AdvancedWorkshopScreen) Minecraft.m_91087_().f_91080_;
        screen.m_88315_(new GuiGraphics(), 0, 0, 0.0F);
        List<AdvancedWorkshopRecipe> recipes = AdvancedWorkshopRecipe.list(Minecraft.m_91087_().f_91073_.m_7465_());
        int row = recipes.indexOf(AdvancedWorkshopRecipe.get(Minecraft.m_91087_().f_91073_, TANK_SHELL));
        // The screen is 284 by 249, centred. Recipe rows start 22 pixels below the top and are 24
        // pixels apart, so the click lands 5 pixels into the tank shell's row at x 20.
        screen.m_6375_((screen.f_96543_ - 284) / 2 + 20, (screen.f_96544_ - 249) / 2 + 22 + row * 24 + 5, 0);
        assertEquals(TANK_SHELL, workshop.getSelected());
        // m_86600_ runs before the first renderable is pressed as a button, and that press starts
        // the job.
        screen.m_86600_();
        ((Button) screen.renderables.get(0)).m_5691_();
        assertTrue(workshop.isCrafting());

        // Running on a battery with the output taken by another item, then blocked; the pointer
        // rests on the phase bar and then on the energy gauge.
        workshop.getItems().setStackInSlot(AdvancedWorkshopTileEntity.OUTPUT_SLOT, new ItemStack(Items.f_42416_));
        level.m_7731_(main.m_7918_(-1, 0, 0), ModBlocks.CREATIVE_BATTERY.get().m_49966_(), 3);
        int left = (screen.f_96543_ - 284) / 2, top = (screen.f_96544_ - 249) / 2;
        tick(40);
        menu.m_38946_();
        // Drawn with the pointer at (150, 99) from the screen's corner, the phase bar, while the
        // job runs on the battery.
        screen.m_88315_(new GuiGraphics(), left + 150, top + 99, 0.0F);
        tick(130);
        menu.m_38946_();
        assertTrue(((AdvancedWorkshopContainer) Minecraft.m_91087_().f_91074_.f_36096_).isBlocked());
        // Drawn again at (270, 120), the energy gauge, once the client menu reports the job
        // blocked.
        screen.m_88315_(new GuiGraphics(), left + 270, top + 120, 0.0F);
    }

    @Test
    void aRecipeWithoutPhasesOrWithAnUnknownItemIsRefused()
    {
        String noPhases = "{\"result\": {\"item\": \"minecraft:gunpowder\"}, \"ingredients\": [], \"phases\": []}";
        // A recipe with an empty phases array must be refused with a JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> ModRecipeSerializers.ADVANCED_WORKSHOP.get().m_6729_(TANK_SHELL, JsonParser.parseString(noPhases).getAsJsonObject()));
        String unknown = "{\"result\": {\"item\": \"minecraft:gunpowder\"}, \"ingredients\": [{\"item\": \"minecraft:nothing\"}], \"phases\": [{\"name\": \"a\", \"ticks\": 1}]}";
        // The phases here are valid, so the exception comes only from the ingredient naming an
        // item id that is not registered.
        assertThrows(JsonSyntaxException.class, () -> ModRecipeSerializers.ADVANCED_WORKSHOP.get().m_6729_(TANK_SHELL, JsonParser.parseString(unknown).getAsJsonObject()));
    }
}
