/*
 * Poses a player who rides a vehicle: at the end of the player model's pose set-up, the ridden
 * vehicle's renderer applies its rider pose through applyPlayerModel. Its targets are the host's
 * SRG names, which Forge 47 runs with, so none is remapped.
 */
package com.mrcrayfish.vehicle.mixin.client;

import com.mrcrayfish.vehicle.client.render.AbstractVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.VehicleRenderRegistry;
import com.mrcrayfish.vehicle.entity.VehicleEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerModel.class, remap = false)
public class PlayerModelMixin
{
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Inject(method = "m_6973_(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void applyVehiclePlayerModel(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo info)
    {
        if(entity instanceof AbstractClientPlayer player && player.m_20202_() instanceof VehicleEntity vehicle)
        {
            AbstractVehicleRenderer renderer = VehicleRenderRegistry.getRenderer(vehicle.m_6095_());
            if(renderer != null)
            {
                renderer.applyPlayerModel(vehicle, player, (PlayerModel<AbstractClientPlayer>) (Object) this, Minecraft.m_91087_().m_91296_());
            }
        }
    }
}
