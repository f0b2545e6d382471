// Stand-in for the JEI 15 API's ITooltipBuilder.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.FormattedText;

public interface ITooltipBuilder
{
    void add(FormattedText line);
}
