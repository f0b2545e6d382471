// Stand-in for the JEI 15 API's IJeiHelpers: the gui helper only.
package mezz.jei.api.helpers;

public interface IJeiHelpers
{
    IGuiHelper getGuiHelper();
}
