/*
 * Draws the vehicle a player is carrying, rebuilt from the vehicle tag stored for that player. On
 * the first frame with a non-empty tag, it creates an entity from the tag's id, loads the tag into
 * it and caches it with a CachedVehicle. Later frames reuse that cache while the tag stays the
 * same. Each player drawn with the layer has a cache of their own, so players carrying different
 * vehicles are each drawn with theirs without rebuilding them. Each draw shifts the model by the
 * pickup animation progress, then by the held offset, then rotates and lifts it before rendering.
 */
package com.mrcrayfish.vehicle.client.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.client.handler.HeldVehicleHandler;
import com.mrcrayfish.vehicle.client.render.AbstractVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.Axis;
import com.mrcrayfish.vehicle.client.render.CachedVehicle;
import com.mrcrayfish.vehicle.common.entity.HeldVehicleDataHandler;
import com.mrcrayfish.vehicle.entity.VehicleEntity;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class LayerHeldVehicle extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>
{
    /**
     * One cache per player, forgotten with the player.
     */
    private final Map<AbstractClientPlayer, Held> cache = new WeakHashMap<>();

    private static class Held
    {
        /**
         * Entity built from the tag and passed to the renderer so it draws the saved state.
         */
        private VehicleEntity vehicle;
        private CachedVehicle cachedVehicle;
        private CompoundTag cachedTag;
        /**
         * -1 means no vehicle is cached; otherwise it holds the entity's width, which the pickup
         * animation uses.
         */
        private float width = -1F;
    }

    public LayerHeldVehicle(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer)
    {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        CompoundTag tagCompound = HeldVehicleDataHandler.getHeldVehicle(player);
        // An empty tag means nothing is carried, which sends control to the reset branch.
        if(!tagCompound.m_128456_())
        {
            Held held = this.cache.computeIfAbsent(player, p -> new Held());
            // If there's no cached model of this tag, create a new one and cache it
            if(held.cachedVehicle == null || !tagCompound.equals(held.cachedTag))
            {
                // Type comes from the tag's "id" string. An unknown id leaves the cache empty, so
                // the lookup is retried on every frame.
                Optional<EntityType<?>> optional = EntityType.m_20632_(tagCompound.m_128461_("id"));
                if(optional.isPresent())
                {
                    EntityType<?> type = optional.get();
                    Entity entity = type.m_20615_(player.m_9236_());
                    // Types that do not create a vehicle are skipped and are also retried each
                    // frame.
                    if(entity instanceof VehicleEntity)
                    {
                        // Loads the whole tag into the new entity, so the rendered vehicle carries
                        // the stored data rather than defaults.
                        entity.m_20258_(tagCompound);
                        held.vehicle = (VehicleEntity) entity;
                        held.width = entity.m_20205_();
                        held.cachedVehicle = new CachedVehicle(type);
                        held.cachedTag = tagCompound;
                    }
                }
            }

            if(held.cachedVehicle != null)
            {
                // Render the model with animation
                matrixStack.m_85836_();
                // The counter is looked up by the player's UUID. Without one, no animation shift
                // is applied.
                HeldVehicleHandler.AnimationCounter counter = HeldVehicleHandler.idToCounter.get(player.m_20148_());
                if(counter != null)
                {
                    float halfWidth = held.width / 2F;
                    // With progress p, the shift is y = 1 - p and z = -0.5·sin(πp) - (width/2)(1 -
                    // p). For width 2: p 0 gives (1, -1), p 0.5 gives (0.5, -1) and p 1 gives (0,
                    // 0).
                    matrixStack.m_85837_(0, 1.0F - counter.getProgress(partialTicks), -0.5 * Math.sin(Math.PI * counter.getProgress(partialTicks)) - halfWidth * (1.0F - counter.getProgress(partialTicks)));
                }

                // Apply the vehicle's held offset
                Vec3 heldOffset = held.cachedVehicle.getProperties().getHeldOffset();
                // The held offset is in sixteenths, so an x of 8 moves half a unit. It is applied
                // before the rotations, in unrotated layer space.
                matrixStack.m_85837_(heldOffset.f_82479_ * 1 / 16D, heldOffset.f_82480_ * 1 / 16D, heldOffset.f_82481_ * 1 / 16D);
                // Rotates 180 degrees about X and then -90 about Y, so the model's axes differ
                // from the layer's for the lift below.
                matrixStack.m_252781_(Axis.POSITIVE_X.m_252977_(180F));
                matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(-90F));
                // The lift is 0.3125 while crouching and 0.5625 otherwise, along the rotated y
                // axis.
                matrixStack.m_252880_(0, player.m_6047_() ? 0.3125F : 0.5625F, 0);

                // Render the cached model with the animation applied
                ((AbstractVehicleRenderer) held.cachedVehicle.getRenderer()).setupTransformsAndRender(held.vehicle, matrixStack, renderTypeBuffer, partialTicks, light);
                // Restores the pose pushed before the animation shift, so later layers are
                // unaffected.
                matrixStack.m_85849_();
            }
        }
        else
        {
            // Reset this player's cache if the data tag has become empty. With the cache cleared,
            // the next non-empty tag builds a fresh entity, so a different vehicle picked up later
            // is shown.
            this.cache.remove(player);
        }
    }
}
