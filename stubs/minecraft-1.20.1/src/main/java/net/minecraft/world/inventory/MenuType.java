// Stand-in for Minecraft 1.20.1's MenuType: the factory of a menu (Forge's kind reads the opening data).
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu>
{
    /** GENERIC_9x1 to GENERIC_9x6: chest menus of one to six rows */
    public static final MenuType<ChestMenu> f_39957_ = generic(1), f_39958_ = generic(2), f_39959_ = generic(3), f_39960_ = generic(4), f_39961_ = generic(5), f_39962_ = generic(6);

    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory)
    {
        this.factory = factory;
    }

    /** Forge: the client's menu, from the data the server wrote when it opened the menu. */
    public T create(int windowId, Inventory inventory, FriendlyByteBuf data)
    {
        return this.factory.create(windowId, inventory, data);
    }

    @SuppressWarnings("unchecked")
    private static MenuType<ChestMenu> generic(int rows)
    {
        MenuType<ChestMenu>[] type = new MenuType[1];
        type[0] = new MenuType<>((windowId, inventory, data) -> new ChestMenu(type[0], windowId, inventory, new SimpleContainer(rows * 9), rows));
        return type[0];
    }
}
