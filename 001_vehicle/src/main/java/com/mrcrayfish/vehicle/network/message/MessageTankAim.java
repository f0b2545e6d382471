/*
 * The driver's aim, solved on the client: turret yaw relative to the hull, gun pitch and the aimed
 * point. The server records it on the tank the sender drives, and the turret slews toward it.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class MessageTankAim
{
    private final float yaw;
    private final float pitch;
    private final Vec3 target;

    public MessageTankAim(float yaw, float pitch, Vec3 target)
    {
        this.yaw = yaw;
        this.pitch = pitch;
        this.target = target;
    }

    public static void encode(MessageTankAim message, FriendlyByteBuf buffer)
    {
        buffer.writeFloat(message.yaw);
        buffer.writeFloat(message.pitch);
        buffer.writeDouble(message.target.f_82479_);
        buffer.writeDouble(message.target.f_82480_);
        buffer.writeDouble(message.target.f_82481_);
    }

    public static MessageTankAim decode(FriendlyByteBuf buffer)
    {
        return new MessageTankAim(buffer.readFloat(), buffer.readFloat(), new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
    }

    public static void handle(MessageTankAim message, Supplier<NetworkEvent.Context> supplier)
    {
        supplier.get().enqueueWork(() -> {
            ServerPlayer player = supplier.get().getSender();
            if(player != null && player.m_20202_() instanceof TankEntity tank && tank.m_6688_() == player)
            {
                tank.setAim(message.yaw, message.pitch, message.target);
            }
        });
        supplier.get().setPacketHandled(true);
    }
}
