/*
 * A trigger pull on the driver's client for one tank weapon. The server hands it to the tank the
 * sender rides, whose fire checks the driver, the cooldown and the ammunition.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.entity.vehicle.TankWeapon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MessageFireTank
{
    private final TankWeapon weapon;

    public MessageFireTank(TankWeapon weapon)
    {
        this.weapon = weapon;
    }

    public static void encode(MessageFireTank message, FriendlyByteBuf buffer)
    {
        buffer.m_130130_(message.weapon.ordinal());
    }

    public static MessageFireTank decode(FriendlyByteBuf buffer)
    {
        return new MessageFireTank(TankWeapon.byId(buffer.m_130242_()));
    }

    public static void handle(MessageFireTank message, Supplier<NetworkEvent.Context> supplier)
    {
        supplier.get().enqueueWork(() -> {
            ServerPlayer player = supplier.get().getSender();
            if(player != null && player.m_20202_() instanceof TankEntity tank)
            {
                tank.fire(player, message.weapon);
            }
        });
        supplier.get().setPacketHandled(true);
    }
}
