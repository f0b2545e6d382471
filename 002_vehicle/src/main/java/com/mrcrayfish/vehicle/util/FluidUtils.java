package com.mrcrayfish.vehicle.util;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;

public class FluidUtils
{
    /**
     * Makes a tank tag's "Empty" marker agree with its contents: a tag that names a fluid is not empty, and one
     * that names none is.
     */
    public static void fixEmptyTag(NBTTagCompound compound)
    {
        if(compound.func_150297_b("FluidName", Constants.NBT.TAG_STRING))
        {
            compound.func_82580_o("Empty");
        }
        else
        {
            compound.func_74778_a("Empty", "");
        }
    }
}
