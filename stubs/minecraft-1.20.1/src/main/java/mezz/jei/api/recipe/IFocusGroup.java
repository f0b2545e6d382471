// Stand-in for the JEI 15 API's IFocusGroup: passed through only.
package mezz.jei.api.recipe;

public interface IFocusGroup
{
}
