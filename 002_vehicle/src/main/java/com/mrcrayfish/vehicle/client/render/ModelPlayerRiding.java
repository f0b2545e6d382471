/*
 * Replaces the player model in every player renderer so a vehicle renderer can change the pose of
 * a player riding it. After the host poses the model, the matching vehicle renderer gets
 * applyPlayerModel; before a riding player is drawn, onRenderPlayerPre pushes a transform in which
 * applyPlayerRender runs with the vehicle as origin, and onRenderPlayerPost pops it.
 * getRenderVehicle is the single test both hooks use to decide whether a player is riding.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The player model, posed by the renderer of the vehicle the player rides once the host has posed
 * it. The render hooks put this model into the player renderers and let the vehicle's renderer
 * move a riding player before it is drawn.
 */
@Mod.EventBusSubscriber(modid = VehicleMod.MOD_ID, value = Side.CLIENT)
public class ModelPlayerRiding extends ModelPlayer
{
    /**
     * Name of the private RenderLivingBase field that holds the renderer's model; it is read and
     * written by reflection, so the name must match the runtime field.
     */
    private static final String MAIN_MODEL = "field_77045_g";

    public ModelPlayerRiding(float modelSize, boolean smallArms)
    {
        super(modelSize, smallArms);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
    {
        // The host pose comes first, so the vehicle renderer only adjusts it.
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        AbstractRenderVehicle<EntityPoweredVehicle> renderVehicle = getRenderVehicle(entity);
        if(renderVehicle != null)
        {
            // The last argument becomes the partial tick: ageInTicks 120.25 with the entity's
            // counter at 120 gives 0.25.
            renderVehicle.applyPlayerModel((EntityPoweredVehicle) entity.func_184187_bx(), (EntityPlayer) entity, this, ageInTicks - entity.field_70173_aa);
            // These four calls run after applyPlayerModel, so they act on the pose the vehicle
            // renderer left.
            func_178685_a(this.field_178723_h, this.field_178732_b);
            func_178685_a(this.field_178724_i, this.field_178734_a);
            func_178685_a(this.field_178721_j, this.field_178731_d);
            func_178685_a(this.field_178722_k, this.field_178733_c);
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event)
    {
        EntityPlayer player = event.getEntityPlayer();
        RenderPlayer renderer = event.getRenderer();
        // Swaps the model only once per renderer; later frames find a ModelPlayerRiding and skip
        // the reflection.
        if(!(ObfuscationReflectionHelper.getPrivateValue(RenderLivingBase.class, renderer, MAIN_MODEL) instanceof ModelPlayerRiding))
        {
            // A "slim" value gives the small-arm model.
            boolean smallArms = "slim".equals(((AbstractClientPlayer) player).func_175154_l());
            ObfuscationReflectionHelper.setPrivateValue(RenderLivingBase.class, renderer, new ModelPlayerRiding(0.0F, smallArms), MAIN_MODEL);
        }

        AbstractRenderVehicle<EntityPoweredVehicle> renderVehicle = getRenderVehicle(player);
        if(renderVehicle != null)
        {
            // Popped in onRenderPlayerPost. The renderer measures its pivots from the vehicle, so
            // they are applied with the vehicle as origin.
            Entity vehicle = player.func_184187_bx();
            // With event X at 2.0 and the vehicle 1.5 behind the player on that axis, x is 0.5,
            // the vehicle's place in render space.
            double x = event.getX() + vehicle.field_70165_t - player.field_70165_t;
            double y = event.getY() + vehicle.field_70163_u - player.field_70163_u;
            double z = event.getZ() + vehicle.field_70161_v - player.field_70161_v;
            GlStateManager.func_179094_E();
            GlStateManager.func_179137_b(x, y, z);
            renderVehicle.applyPlayerRender((EntityPoweredVehicle) vehicle, player, event.getPartialRenderTick());
            // Only the move to the vehicle is undone here; whatever applyPlayerRender added stays
            // on the stack for the drawing of the player.
            GlStateManager.func_179137_b(-x, -y, -z);
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event)
    {
        // Must take the same branch as onRenderPlayerPre for the same player, or the pushed
        // transform would stay on the stack or an extra one would be popped.
        if(getRenderVehicle(event.getEntityPlayer()) != null)
        {
            GlStateManager.func_179121_F();
        }
    }

    /**
     * The renderer of the vehicle a player rides, or null for anyone else.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    private static AbstractRenderVehicle<EntityPoweredVehicle> getRenderVehicle(Entity entity)
    {
        if(!(entity instanceof EntityPlayer) || !(entity.func_184187_bx() instanceof EntityPoweredVehicle))
            return null;

        // Returns null when the vehicle is not drawn by RenderEntityVehicle, so vehicles with
        // other renderers get no posing.
        Render<Entity> render = Minecraft.func_71410_x().func_175598_ae().func_78713_a(entity.func_184187_bx());
        return render instanceof RenderEntityVehicle ? ((RenderEntityVehicle) render).getWrapper().getRenderVehicle() : null;
    }
}
