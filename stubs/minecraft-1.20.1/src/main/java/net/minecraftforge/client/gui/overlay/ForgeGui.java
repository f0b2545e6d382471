// Stand-in for Forge's ForgeGui: the heights the left and right HUD rows stack from.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui
{
    public int leftHeight = 39;
    public int rightHeight = 39;
}
