/*
 * A drum block entity whose inherited tank accepts only fluids that isGasFluid classifies as gas,
 * and which calls syncToClient on every change to its contents. Capacity starts at 0. It comes
 * from the sized constructor or from a saved "capacity" entry, which the write path stores after
 * the superclass data.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.VehicleConfig;
import com.mrcrayfish.vehicle.util.FluidUtils;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

public class TileEntityGasFuelDrum extends TileFluidHandlerSynced
{
    public TileEntityGasFuelDrum()
    {
        tank = new FluidTank(0) { // Capacity is set later by the sized constructor or from NBT
            @Override
            public boolean canFillFluidType(FluidStack fluid) {
                return fluid != null && isGasFluid(fluid.getFluid());
            }
            
            @Override
            protected void onContentsChanged() {
                syncToClient();
            }
        };
        tank.setCanFill(true);
        tank.setCanDrain(true);
    }
    
    public TileEntityGasFuelDrum(int size)
    {
        this();
        setCapacity(size);
    }
    
    /**
     * The checks run in a fixed order. The forceLiquidFluids list overrides everything, so a fluid
     * that is gaseous but named there (in any letter case) counts as liquid. After that come
     * isGaseous, then a negative density, then the extraGasFluids list.
     */
    public static boolean isGasFluid(Fluid fluid) {
        if (fluid == null) {
            return false;
        }
        String fluidName = fluid.getName();
        for (String forcedFluid : VehicleConfig.SERVER.forceLiquidFluids) {
            if (forcedFluid.equalsIgnoreCase(fluidName)) {
                return false;
            }
        }
        if (fluid.isGaseous()) {
            return true;
        }
        if (fluid.getDensity() < 0) {
            return true;
        }
        for (String gasFluid : VehicleConfig.SERVER.extraGasFluids) {
            if (gasFluid.equalsIgnoreCase(fluidName)) {
                return true;
            }
        }
        return false;
    }
    
    public FluidTank getFluidTank() {
        return tank;
    }
    
    public boolean hasFluid() {
        return tank.getFluid() != null;
    }
    
    public int getAmount() {
        return tank.getFluidAmount();
    }
    
    public int getCapacity() {
        return tank.getCapacity();
    }
    
    private void setCapacity(int capacity) {
        tank.setCapacity(capacity);
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        // fixEmptyTag runs before the superclass reads the compound, so the tank loads from the
        // adjusted tag.
        FluidUtils.fixEmptyTag(compound);
        super.func_145839_a(compound);
        // Without an int "capacity" entry, the tank keeps its current capacity, which is 0 for a
        // drum made by the no-arg constructor.
        if (compound.func_150297_b("capacity", Constants.NBT.TAG_INT)) {
            setCapacity(compound.func_74762_e("capacity"));
        }
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("capacity", tank.getCapacity());
        return compound;
    }
}
