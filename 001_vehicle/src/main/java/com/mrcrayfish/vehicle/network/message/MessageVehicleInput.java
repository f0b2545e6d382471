/*
 * Carries the driver's input (acceleration, turn, horn and, for helicopters, altitude) from the
 * driver's client to the server, where it is written into the vehicle's synced data. Only the
 * controlling passenger of the vehicle the sender rides is heard.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.HelicopterEntity;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MessageVehicleInput
{
    private final PoweredVehicleEntity.AccelerationDirection acceleration;
    private final PoweredVehicleEntity.TurnDirection turnDirection;
    private final boolean horn;
    private final HelicopterEntity.AltitudeChange altitudeChange;

    /**
     * Takes a snapshot of the vehicle's current input. A vehicle that is not a helicopter sends
     * NONE, so the buffer always holds all four fields.
     */
    public MessageVehicleInput(PoweredVehicleEntity vehicle)
    {
        this(vehicle.getAcceleration(), vehicle.getTurnDirection(), vehicle.getHorn(), vehicle instanceof HelicopterEntity helicopter ? helicopter.getAltitudeChange() : HelicopterEntity.AltitudeChange.NONE);
    }

    public MessageVehicleInput(PoweredVehicleEntity.AccelerationDirection acceleration, PoweredVehicleEntity.TurnDirection turnDirection, boolean horn, HelicopterEntity.AltitudeChange altitudeChange)
    {
        this.acceleration = acceleration;
        this.turnDirection = turnDirection;
        this.horn = horn;
        this.altitudeChange = altitudeChange;
    }

    public static void encode(MessageVehicleInput message, FriendlyByteBuf buffer)
    {
        // The write order here must match the read order in decode: acceleration, turn, horn,
        // altitude.
        buffer.m_130068_(message.acceleration);
        buffer.m_130068_(message.turnDirection);
        buffer.writeBoolean(message.horn);
        buffer.m_130068_(message.altitudeChange);
    }

    public static MessageVehicleInput decode(FriendlyByteBuf buffer)
    {
        // Java evaluates arguments left to right, so the four reads happen in the same order
        // encode wrote them.
        return new MessageVehicleInput(buffer.m_130066_(PoweredVehicleEntity.AccelerationDirection.class), buffer.m_130066_(PoweredVehicleEntity.TurnDirection.class), buffer.readBoolean(), buffer.m_130066_(HelicopterEntity.AltitudeChange.class));
    }

    public static void handle(MessageVehicleInput message, Supplier<NetworkEvent.Context> supplier)
    {
        supplier.get().enqueueWork(() -> {
            ServerPlayer player = supplier.get().getSender();
            // Only the controlling passenger of the vehicle the sender rides is obeyed. Packets
            // from other riders, or from a player who has since dismounted, change nothing.
            if(player != null && player.m_20202_() instanceof PoweredVehicleEntity vehicle && vehicle.m_6688_() == player)
            {
                vehicle.setAcceleration(message.acceleration);
                vehicle.setTurnDirection(message.turnDirection);
                vehicle.setHorn(message.horn);
                // For any other vehicle the altitude field is read from the buffer but then
                // discarded.
                if(vehicle instanceof HelicopterEntity helicopter)
                {
                    helicopter.setAltitudeChange(message.altitudeChange);
                }
            }
        });
        // Marked handled straight away; the input itself is applied later, on the server thread.
        supplier.get().setPacketHandled(true);
    }
}
