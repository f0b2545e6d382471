// Stand-in for Minecraft 1.20.1's MenuType: the factory of a menu (Forge's kind reads the opening data).
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu>
{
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
}
