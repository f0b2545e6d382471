// Stand-in for the JEI 15 API's IDrawableBuilder.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder
{
    IDrawableBuilder setTextureSize(int width, int height);

    IDrawable build();

    IDrawableAnimated buildAnimated(int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted);
}
