// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD layers the mod touches.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Only four vanilla layers are listed here, far fewer than Forge's enum.
 */
public enum VanillaGuiOverlay
{
    CROSSHAIR("crosshair"), HOTBAR("hotbar"), EXPERIENCE_BAR("experience_bar"), ITEM_NAME("item_name");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id)
    {
        this.id = new ResourceLocation("minecraft", id);
    }

    public ResourceLocation id()
    {
        return this.id;
    }

    public NamedGuiOverlay type()
    {
        return new NamedGuiOverlay(this.id);
    }
}
