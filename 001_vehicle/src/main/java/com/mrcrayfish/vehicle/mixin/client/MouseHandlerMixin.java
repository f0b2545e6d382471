/*
 * Scales how far the mouse turns the player by TankHandler.getSensitivityScale, so the look
 * slows down as the driver of a tank zooms in. Its targets are the host's SRG names, which
 * Forge 47 runs with, so none is remapped.
 */
package com.mrcrayfish.vehicle.mixin.client;

import com.mrcrayfish.vehicle.client.handler.TankHandler;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MouseHandler.class, remap = false)
public class MouseHandlerMixin
{
    @Redirect(method = "m_91523_", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;m_19884_(DD)V"))
    private void turnPlayerScaled(LocalPlayer player, double yaw, double pitch)
    {
        double scale = TankHandler.getSensitivityScale();
        player.m_19884_(yaw * scale, pitch * scale);
    }
}
