/*
 * Game-bus event handlers shared by both sides; registered as an instance in the mod constructor.
 * A sneaking player with an empty main hand picks up a vehicle nobody rides: the vehicle is saved
 * into the player's held-vehicle tag and removed. A sneaking player holding the wrench opens a
 * powered vehicle's edit menu instead. Using a block face while carrying one puts it
 * down against that face, rebuilt from the tag, which is then emptied.
 */
package com.mrcrayfish.vehicle.common;

import com.mrcrayfish.vehicle.common.entity.HeldVehicleDataHandler;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.inventory.container.EditVehicleContainer;
import com.mrcrayfish.vehicle.item.WrenchItem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkHooks;

public class CommonEvents
{
    @SubscribeEvent
    public void onPlayerInteractEntity(PlayerInteractEvent.EntityInteract event)
    {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        if(event.getHand() != InteractionHand.MAIN_HAND || !player.m_6144_() || !(target instanceof VehicleEntity))
            return;

        ItemStack heldItem = player.m_21120_(event.getHand());
        if(heldItem.m_41720_() instanceof WrenchItem && target instanceof PoweredVehicleEntity vehicle)
        {
            if(player instanceof ServerPlayer serverPlayer)
            {
                NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((windowId, playerInventory, p) -> new EditVehicleContainer(windowId, vehicle.getVehicleInventory(), vehicle, p, playerInventory), Component.m_237115_("container.vehicle_restored.edit_vehicle")), buffer -> buffer.m_130130_(vehicle.m_19879_()));
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
        else if(heldItem.m_41619_() && target.m_20197_().isEmpty() && HeldVehicleDataHandler.getHeldVehicle(player).m_128456_())
        {
            CompoundTag tag = new CompoundTag();
            if(!player.m_9236_().m_5776_() && target.m_20086_(tag))
            {
                HeldVehicleDataHandler.setHeldVehicle(player, tag);
                target.m_146870_();
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public void onPlayerRightClickBlock(PlayerInteractEvent.RightClickBlock event)
    {
        Player player = event.getEntity();
        CompoundTag tag = HeldVehicleDataHandler.getHeldVehicle(player);
        if(event.getHand() != InteractionHand.MAIN_HAND || tag.m_128456_())
            return;

        Level level = player.m_9236_();
        if(!level.m_5776_())
        {
            BlockPos pos = event.getPos().m_121945_(event.getFace());
            EntityType.m_20632_(tag.m_128461_("id")).map(type -> type.m_20615_(level)).ifPresent(entity ->
            {
                entity.m_20258_(tag);
                entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                entity.m_146922_(player.m_146908_());
                level.m_7967_(entity);
                HeldVehicleDataHandler.setHeldVehicle(player, new CompoundTag());
            });
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
