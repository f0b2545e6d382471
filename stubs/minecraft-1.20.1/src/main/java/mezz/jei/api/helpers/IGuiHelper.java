// Stand-in for the JEI 15 API's IGuiHelper: the drawables the categories make.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper
{
    IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height);

    IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height);

    IDrawable createDrawableItemStack(ItemStack stack);

    IDrawable getRecipeArrow();
}
