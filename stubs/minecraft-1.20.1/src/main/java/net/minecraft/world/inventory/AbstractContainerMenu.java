// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: a menu of a type with a window id.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

public abstract class AbstractContainerMenu
{
    @Nullable
    private final MenuType<?> menuType;
    /** containerId */
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId)
    {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_()
    {
        if(this.menuType == null)
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        return this.menuType;
    }
}
