// Stand-in for the JEI 15 API's IIngredientAcceptor: item stacks and fluids.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>>
{
    THIS addItemStacks(List<ItemStack> stacks);

    THIS addItemStack(ItemStack stack);

    THIS addFluidStack(Fluid fluid, long amount);
}
