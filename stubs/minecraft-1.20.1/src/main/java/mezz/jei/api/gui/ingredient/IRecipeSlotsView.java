// Stand-in for the JEI 15 API's IRecipeSlotsView: passed through only.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView
{
}
