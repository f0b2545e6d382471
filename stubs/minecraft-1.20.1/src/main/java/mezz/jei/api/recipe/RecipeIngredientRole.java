// Stand-in for the JEI 15 API's RecipeIngredientRole.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole
{
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
