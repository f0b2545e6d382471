// Stand-in for Forge 47's PlayMessages: the message that opens a menu on the client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class PlayMessages
{
    /** The client builds the menu from its type and the extra data, makes it the open menu, and shows its screen if one is registered. */
    public record OpenContainer(MenuType<?> type, int windowId, Component name, FriendlyByteBuf additionalData) implements Packet<ClientGamePacketListener>
    {
        @Override
        public void m_5797_(ClientGamePacketListener listener)
        {
            Minecraft minecraft = Minecraft.m_91087_();
            AbstractContainerMenu menu = this.type.create(this.windowId, minecraft.f_91074_.m_150109_(), new FriendlyByteBuf(this.additionalData));
            minecraft.f_91074_.f_36096_ = menu;
            MenuScreens.open(this.type, minecraft, menu, this.name);
        }
    }
}
