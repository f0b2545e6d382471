// Stand-in for the JEI 15 API's IDrawable.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable
{
    int getWidth();

    int getHeight();

    default void draw(GuiGraphics graphics)
    {
        this.draw(graphics, 0, 0);
    }

    void draw(GuiGraphics graphics, int x, int y);
}
