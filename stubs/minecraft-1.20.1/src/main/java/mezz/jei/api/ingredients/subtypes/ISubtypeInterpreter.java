// Stand-in for the JEI 15 API's ISubtypeInterpreter: what tells stacks of one item apart.
package mezz.jei.api.ingredients.subtypes;

import javax.annotation.Nullable;

public interface ISubtypeInterpreter<T>
{
    @Nullable
    Object getSubtypeData(T ingredient, UidContext context);

    String getLegacyStringSubtypeInfo(T ingredient, UidContext context);
}
