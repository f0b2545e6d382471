// Stand-in for Minecraft 1.20.1's Fluids: the empty fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;

public class Fluids
{
    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid()
    {
        @Override
        public Item m_6859_()
        {
            return Items.f_41852_;
        }

        @Override
        public FluidType getFluidType()
        {
            return FluidType.EMPTY;
        }
    };
}
