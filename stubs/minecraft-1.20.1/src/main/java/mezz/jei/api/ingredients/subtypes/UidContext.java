// Stand-in for the JEI 15 API's UidContext.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext
{
    Ingredient, Recipe
}
