// Stand-in for the JEI 15 API's IDrawableAnimated.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable
{
    enum StartDirection
    {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
