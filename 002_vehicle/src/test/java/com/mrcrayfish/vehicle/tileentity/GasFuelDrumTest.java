/*
 * Exercises the gas fuel drum tile entity against a running test game: placing it, filling and
 * emptying it with a fluid canister item, saving and reloading it, and the config-driven rule for
 * which fluids count as gas. Server-side interactions go through the helpers `use` and `held`,
 * which share the one server player's main hand. Each interaction test then checks both the server
 * tile entity and the client world's copy, to confirm that changes reach the client. The config
 * test changes static server config arrays and restores them in a finally block so that later
 * tests see the original lists.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.TestGame;
import com.mrcrayfish.vehicle.VehicleConfig;
import com.mrcrayfish.vehicle.init.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;
import net.minecraftforge.fml.common.Loader;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GasFuelDrumTest
{
    /**
     * Static fields initialise in textual order, so the game is started before HYDROGEN and the
     * canister item are created.
     */
    private static final Loader GAME = TestGame.start();
    /**
     * Gaseous flag set with a positive density, so it should count as gas by its flag alone.
     */
    private static final Fluid HYDROGEN = fluid("hydrogen", true, 1000);

    /** Another mod's fluid canister: holds 1000 mB in its tag. */
    private static final Item CANISTER = new Item()
    {
        @Override
        public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt)
        {
            return new FluidHandlerItemStack(stack, 1000);
        }
    };

    /**
     * Returns the fluid looked up by name from the registry, not the freshly built instance.
     */
    private static Fluid fluid(String name, boolean gaseous, int density)
    {
        FluidRegistry.registerFluid(new Fluid(name, new ResourceLocation("othermod", name), new ResourceLocation("othermod", name)).setGaseous(gaseous).setDensity(density));
        return FluidRegistry.getFluid(name);
    }

    /**
     * Filling 1000 mB into a 1000 mB handler leaves the canister full.
     */
    private static ItemStack canister(Fluid fluid)
    {
        ItemStack stack = new ItemStack(CANISTER);
        FluidUtil.getFluidHandler(stack).fill(new FluidStack(fluid, 1000), true);
        return stack;
    }

    /**
     * Puts the stack in the server player's main hand, then runs the server-side block interaction
     * on the UP face with hit point 0.5, 1.0, 0.5.
     */
    private static void use(ItemStack stack, BlockPos pos)
    {
        EntityPlayerMP player = GAME.getServerPlayer();
        player.func_184611_a(EnumHand.MAIN_HAND, stack);
        player.field_71134_c.func_187251_a(player, GAME.getServerWorld(), stack, EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    /**
     * Re-reads the hand, because the interaction may replace the held stack instead of changing it
     * in place.
     */
    private static ItemStack held()
    {
        return GAME.getServerPlayer().func_184586_b(EnumHand.MAIN_HAND);
    }

    @Test
    void placedDrumTakesGasRefusesLiquidAndSyncsEveryChange()
    {
        WorldServer world = GAME.getServerWorld();
        BlockPos pos = new BlockPos(3, 64, 3);
        // A solid block gives the drum item something to be used against; placing on its UP face
        // puts the drum at pos.
        world.func_175656_a(pos.func_177977_b(), Blocks.field_150348_b.func_176223_P());
        use(new ItemStack(ModBlocks.GAS_FUEL_DRUM), pos.func_177977_b());
        TileEntityGasFuelDrum drum = (TileEntityGasFuelDrum) world.func_175625_s(pos);
        // The client world's copy, used to prove the server syncs every change.
        TileEntityGasFuelDrum clientDrum = (TileEntityGasFuelDrum) Minecraft.func_71410_x().field_71441_e.func_175625_s(pos);
        assertEquals(40000, drum.getCapacity());

        // Water is not gas, so the drum must refuse it and the canister keeps its full 1000 mB.
        use(canister(FluidRegistry.WATER), pos);
        assertFalse(drum.hasFluid());
        assertEquals(1000, FluidUtil.getFluidContained(held()).amount);

        // Hydrogen moves across whole: drum 1000, canister empty, client 1000.
        use(canister(HYDROGEN), pos);
        assertEquals(1000, drum.getAmount());
        assertNull(FluidUtil.getFluidContained(held()));
        assertEquals(1000, clientDrum.getAmount());

        // Using the now empty canister drains the drum back into it, leaving both copies of the
        // drum empty.
        use(held(), pos);
        assertEquals(1000, FluidUtil.getFluidContained(held()).amount);
        assertFalse(drum.hasFluid());
        assertFalse(clientDrum.hasFluid());
    }

    @Test
    void savedDrumLoadsWithItsCapacityAndContents()
    {
        TileEntityGasFuelDrum drum = new TileEntityGasFuelDrum(5000);
        // The drum accepts all 1200 mB, well under its 5000 capacity.
        assertEquals(1200, drum.getFluidTank().fill(new FluidStack(HYDROGEN, 1200), true));

        // Round-trips the drum through a saved tag into a fresh tile entity, which must keep the
        // non-default capacity as well as the contents.
        TileEntity loaded = TileEntity.func_190200_a(GAME.getServerWorld(), drum.func_189515_b(new NBTTagCompound()));
        assertEquals(5000, ((TileEntityGasFuelDrum) loaded).getCapacity());
        assertEquals(1200, ((TileEntityGasFuelDrum) loaded).getAmount());
    }

    @Test
    void loadReadsTheFluidBesideAStaleEmptyMarker()
    {
        NBTTagCompound tag = new FluidStack(HYDROGEN, 300).writeToNBT(new NBTTagCompound());
        // The tag carries an Empty key next to real fluid data; loading must still read 300 mB and
        // capacity 800.
        tag.func_74778_a("Empty", "");
        tag.func_74768_a("capacity", 800);
        TileEntityGasFuelDrum drum = new TileEntityGasFuelDrum();
        drum.func_145839_a(tag);
        assertEquals(300, drum.getAmount());
        assertEquals(800, drum.getCapacity());
    }

    @Test
    void gasRulesFollowTheConfigListsIgnoringCase()
    {
        // Not flagged gaseous, but with a negative density it is expected to count as gas.
        Fluid lighterThanAir = fluid("test_light_gas", false, -10);
        Fluid steam = fluid("test_steam", true, 1000);
        Fluid oil = fluid("test_oil", false, 1000);
        String[] forceLiquid = VehicleConfig.SERVER.forceLiquidFluids;
        String[] extraGas = VehicleConfig.SERVER.extraGasFluids;
        try
        {
            assertTrue(TileEntityGasFuelDrum.isGasFluid(lighterThanAir));
            assertTrue(TileEntityGasFuelDrum.isGasFluid(steam));
            assertFalse(TileEntityGasFuelDrum.isGasFluid(oil));

            // Matching ignores case, so "TEST_OIL" makes test_oil a gas.
            VehicleConfig.SERVER.extraGasFluids = new String[]{"TEST_OIL"};
            assertTrue(TileEntityGasFuelDrum.isGasFluid(oil));
            // The force-liquid list beats both the gaseous flag and the extra-gas list; the light
            // gas is not listed, so it stays gas.
            VehicleConfig.SERVER.forceLiquidFluids = new String[]{"Test_Steam", "test_oil"};
            assertFalse(TileEntityGasFuelDrum.isGasFluid(steam));
            assertFalse(TileEntityGasFuelDrum.isGasFluid(oil));
            assertTrue(TileEntityGasFuelDrum.isGasFluid(lighterThanAir));
        }
        finally
        {
            // Restores the static config so that other tests see the original lists.
            VehicleConfig.SERVER.forceLiquidFluids = forceLiquid;
            VehicleConfig.SERVER.extraGasFluids = extraGas;
        }
    }
}
