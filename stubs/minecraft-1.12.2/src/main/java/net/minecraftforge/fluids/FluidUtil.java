// Stand-in for Forge 1.12.2's FluidUtil: moves fluid between a held container and a fluid handler, as a right-click does.
package net.minecraftforge.fluids;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import javax.annotation.Nullable;

public class FluidUtil
{
    public static boolean interactWithFluidHandler(EntityPlayer player, EnumHand hand, World world, BlockPos pos, @Nullable EnumFacing side)
    {
        IFluidHandler handler = getFluidHandler(world, pos, side);
        return handler != null && interactWithFluidHandler(player, hand, handler);
    }

    /**
     * Fills the held container from the handler, or else empties it into the handler. The player keeps the
     * container's result in hand (a creative player keeps the container as it was).
     */
    public static boolean interactWithFluidHandler(EntityPlayer player, EnumHand hand, IFluidHandler handler)
    {
        ItemStack heldItem = player.func_184586_b(hand);
        if(heldItem.func_190926_b())
            return false;
        FluidActionResult result = tryFillContainer(heldItem, handler, Integer.MAX_VALUE, player, true);
        if(!result.isSuccess())
            result = tryEmptyContainer(heldItem, handler, Integer.MAX_VALUE, player, true);
        if(!result.isSuccess())
            return false;
        if(!player.field_71075_bZ.field_75098_d)
        {
            // A stack of one is replaced by the result. For a larger stack, one container is taken
            // off and the filled or emptied copy goes nowhere, whereas Forge puts it in the
            // player's inventory or drops it at the player.
            if(heldItem.func_190916_E() == 1)
                player.func_184611_a(hand, result.getResult());
            else
                heldItem.func_190918_g(1);
        }
        return true;
    }

    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount, @Nullable EntityPlayer player, boolean doFill)
    {
        IFluidHandlerItem containerHandler = getFluidHandler(single(container));
        if(containerHandler != null)
        {
            FluidStack simulated = tryFluidTransfer(containerHandler, fluidSource, maxAmount, false);
            if(simulated != null && doFill)
            {
                tryFluidTransfer(containerHandler, fluidSource, maxAmount, true);
                return new FluidActionResult(containerHandler.getContainer());
            }
            if(simulated != null)
                return new FluidActionResult(containerHandler.getContainer());
        }
        return FluidActionResult.FAILURE;
    }

    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler fluidDestination, int maxAmount, @Nullable EntityPlayer player, boolean doDrain)
    {
        IFluidHandlerItem containerHandler = getFluidHandler(single(container));
        if(containerHandler != null && tryFluidTransfer(fluidDestination, containerHandler, maxAmount, doDrain) != null)
            return new FluidActionResult(containerHandler.getContainer());
        return FluidActionResult.FAILURE;
    }

    @Nullable
    public static FluidStack tryFluidTransfer(IFluidHandler fluidDestination, IFluidHandler fluidSource, int maxAmount, boolean doTransfer)
    {
        FluidStack drainable = fluidSource.drain(maxAmount, false);
        if(drainable != null && drainable.amount > 0)
        {
            int fillable = fluidDestination.fill(drainable, false);
            if(fillable > 0)
            {
                FluidStack drained = fluidSource.drain(fillable, doTransfer);
                if(drained != null)
                {
                    drained.amount = fluidDestination.fill(drained, doTransfer);
                    return drained;
                }
            }
        }
        return null;
    }

    @Nullable
    public static IFluidHandlerItem getFluidHandler(ItemStack itemStack)
    {
        return itemStack.func_190926_b() ? null : itemStack.getCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null);
    }

    @Nullable
    public static IFluidHandler getFluidHandler(World world, BlockPos blockPos, @Nullable EnumFacing side)
    {
        // Only a tile entity's capability is asked for here. Forge's version also wraps fluid
        // blocks and vanilla water and lava, so those blocks give null in this stub.
        TileEntity tileEntity = world.func_175625_s(blockPos);
        return tileEntity == null ? null : tileEntity.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, side);
    }

    @Nullable
    public static FluidStack getFluidContained(ItemStack container)
    {
        IFluidHandlerItem handler = getFluidHandler(single(container));
        return handler == null ? null : handler.drain(Integer.MAX_VALUE, false);
    }

    private static ItemStack single(ItemStack stack)
    {
        ItemStack copy = stack.func_77946_l();
        if(!copy.func_190926_b())
            copy.func_190920_e(1);
        return copy;
    }
}
