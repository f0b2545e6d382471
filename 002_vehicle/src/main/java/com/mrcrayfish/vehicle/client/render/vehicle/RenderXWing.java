/*
 * Draws the X-wing body, its two wings and two propellers whose color shifts with propeller speed,
 * and keeps seated players in line with the craft's pitch and roll. render draws each part inside
 * its own func_179094_E and func_179121_F pair. applyPlayerModel sets fixed angles on two model
 * parts. applyPlayerRender shifts a seated player to the seat point, turns them by the blended
 * roll and pitch, and shifts them back. renderWheel draws a leg and a wheel at a given offset, and
 * the wheel spins only while the vehicle is moving.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.EntityXWing;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class RenderXWing extends AbstractRenderVehicle<EntityXWing>
{
    @Override
	public void render(EntityXWing entity, float partialTicks) {
    	/* Body */
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0F, 0.59, 0.8D);
		this.renderDamagedPart(entity, SpecialModels.XWING_PLANE_BODY.getModel());
        
		// These offsets add to those above inside the same pair. The left wing ends up at
		// 1.875, 0.3625, -0.19 in total.
		GlStateManager.func_179137_b(0F, -0.1875, 0.5D);
        
	    GlStateManager.func_179137_b(1.625, -0.04, -1.49D);
	    GlStateManager.func_179137_b(0.25, 0F, 0F);
		this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_XWING_LEFT.getModel());
        GlStateManager.func_179121_F();
        
		// The second wing opens a new pair, so it starts without the body's 0.59, 0.8 offset. It
		// reuses the left-wing model after a 180 turn about the z axis, and the offsets that
		// follow act in that turned frame.
		GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0F, -0.1875, 0.5D);
		GlStateManager.func_179114_b(180F, 0F, 0F, 1F);
	    GlStateManager.func_179137_b(1.625, -1, -0.7D);
	    GlStateManager.func_179137_b(0.25, 0F, 0F);
		this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_XWING_LEFT.getModel());
        GlStateManager.func_179121_F();
        
        
        GlStateManager.func_179094_E();
		GlStateManager.func_179121_F();
        
        GlStateManager.func_179094_E();
	    
        /* Propeller */
        
        float propellerRotation = entity.prevPropellerRotation + (entity.propellerRotation - entity.prevPropellerRotation) * partialTicks;
        // The two propellers sit 0.75 either side of x = 0 at the same height and depth. They use
        // the same blended angle and speed, so they spin in step and share one color.
        GlStateManager.func_179137_b(0.75, 0.3125, -0.0625);
        GlStateManager.func_179114_b(propellerRotation, 0, 0, 1);
        // Heat runs from 0 at rest to 1 at a propellerSpeed of 120 or more, and only the top end
        // is clamped. At a speed of 60, heat is 0.5, which gives an even mix of each cold and hot
        // channel.
        float heat = Math.min(entity.propellerSpeed / 120F, 1F);
        int cold = 16777215;
        int hot = 16738816;
        // Each byte is masked out, mixed and truncated by the int cast, then rejoined below.
        int r = (int) (((cold >> 16) & 0xFF) * (1 - heat) + ((hot >> 16) & 0xFF) * heat);
        int g = (int) (((cold >> 8) & 0xFF) * (1 - heat) + ((hot >> 8) & 0xFF) * heat);
        int b = (int) ((cold & 0xFF) * (1 - heat) + (hot & 0xFF) * heat);
        int heatColor = r << 16 | g << 8 | b;
        IBakedModel model = SpecialModels.SPORTS_PLANE_PROPELLER_AT.getModel();
        RenderUtil.renderColoredModel(model, ItemCameraTransforms.TransformType.NONE, heatColor);
        GlStateManager.func_179121_F();
        
        /* Mirror Propeller */
        GlStateManager.func_179094_E();
        // This repeats the first propeller's blend and heat math under mirror names, so a change
        // to one must also be made to the other.
        float mirrorPropellerRotation = entity.prevPropellerRotation + (entity.propellerRotation - entity.prevPropellerRotation) * partialTicks;
        GlStateManager.func_179137_b(-0.75, 0.3125, -0.0625);
        GlStateManager.func_179114_b(mirrorPropellerRotation, 0, 0, 1);
        float mirrorHeat = Math.min(entity.propellerSpeed / 120F, 1F);
        int mirrorCold = 16777215;
        int mirrorHot = 16738816;
        int mirrorR = (int) (((mirrorCold >> 16) & 0xFF) * (1 - mirrorHeat) + ((mirrorHot >> 16) & 0xFF) * mirrorHeat);
        int mirrorG = (int) (((mirrorCold >> 8) & 0xFF) * (1 - mirrorHeat) + ((mirrorHot >> 8) & 0xFF) * mirrorHeat);
        int mirrorB = (int) ((mirrorCold & 0xFF) * (1 - mirrorHeat) + (mirrorHot & 0xFF) * mirrorHeat);
        int mirrorHeatColor = mirrorR << 16 | mirrorG << 8 | mirrorB;
        IBakedModel mirrorModel = SpecialModels.SPORTS_PLANE_PROPELLER_AT.getModel();
        RenderUtil.renderColoredModel(mirrorModel, ItemCameraTransforms.TransformType.NONE, mirrorHeatColor);
        GlStateManager.func_179121_F();   
	}
    
	/**
	 * Draws the leg model, then the wheel below it, each inside nested pairs so that their offsets
	 * and spin do not reach the second leg draw. legRotation turns only that second NONEWHEEL
	 * draw.
	 */
	private void renderWheel(EntityXWing vehicle, float offsetX, float offsetY, float offsetZ, float legRotation, float partialTicks)
	{
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(offsetX, offsetY, offsetZ);
		this.renderDamagedPart(vehicle, SpecialModels.NONEWHEEL.getModel());
	
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(0, -0.140625F, 0);
	
		GlStateManager.func_179094_E();
		// The spin is added only while isMoving is true; otherwise the wheel is drawn with no spin
		// applied.
		if(vehicle.isMoving())
		{
			float wheelRotation = vehicle.prevWheelRotation + (vehicle.wheelRotation - vehicle.prevWheelRotation) * partialTicks;
			GlStateManager.func_179114_b(-wheelRotation, 1, 0, 0);
		}
		GlStateManager.func_179152_a(0.8F, 0.8F, 0.8F);
		IBakedModel model = RenderUtil.getWheelModel(vehicle);
		// A null wheel model skips the wheel draw, but the pairs still close, so the calls stay
		// balanced.
		if(model != null)
		{
			RenderUtil.renderColoredModel(model, ItemCameraTransforms.TransformType.NONE, vehicle.getWheelColor());
		}
		GlStateManager.func_179121_F();
	
		GlStateManager.func_179121_F();
	
		GlStateManager.func_179114_b(legRotation, 0, 1, 0);
		this.renderDamagedPart(vehicle, SpecialModels.NONEWHEEL.getModel());
		GlStateManager.func_179121_F();
	}

	@Override
	public void applyPlayerModel(EntityXWing entity, EntityPlayer player, ModelPlayer model, float partialTicks)
	{
		// These poses are set for every rider whatever their seat: both parts tilt -85 degrees,
		// and yaws of 10 and -10 spread them apart evenly.
		model.field_178721_j.field_78795_f = (float) Math.toRadians(-85);
		model.field_178721_j.field_78796_g = (float) Math.toRadians(10);
		model.field_178722_k.field_78795_f = (float) Math.toRadians(-85);
		model.field_178722_k.field_78796_g = (float) Math.toRadians(-10);
	}
	
	@Override
	public void applyPlayerRender(EntityXWing entity, EntityPlayer player, float partialTicks) {
		int index = entity.getSeatTracker().getSeatIndex(player.func_110124_au());
		// An index of -1 means the player is not in a tracked seat, so nothing is shifted or
		// turned.
		if(index != -1)
		{
			VehicleProperties properties = entity.getProperties();
			Seat seat = properties.getSeats().get(index);
			// The seat position gets the axle and wheel offsets added to y, is scaled by the body
			// scale, has its x negated, and is then divided by 16.
			Vec3d seatVec = seat.getPosition().func_72441_c(0, properties.getAxleOffset() + properties.getWheelOffset(), 0).func_186678_a(properties.getBodyPosition().getScale());
			seatVec = new Vec3d(-seatVec.field_72450_a, seatVec.field_72448_b, seatVec.field_72449_c);
			seatVec = seatVec.func_186678_a(1D / 16);
	
			// Take a seat y of 4 with an axle plus wheel offset of 4 at body scale 1: this gives
			// 8, which becomes 0.5 after the divide. If func_70033_W returns 0, offsetY is (0.5 -
			// 0.5) × 1/0.9375 + 1.5 = 1.5.
			double scale = 1 / 0.9375;
			double offsetX = seatVec.field_72450_a * scale;
			double offsetY = (seatVec.field_72448_b + player.func_70033_W() - 0.5) * scale + 1.5;
			double offsetZ = seatVec.field_72449_c * scale;
			// The offset here and its negation below make the roll and pitch pivot about the
			// seat point. Roll comes first, then the negated pitch.
			GlStateManager.func_179137_b(offsetX, offsetY, offsetZ);
			float bodyPitch = entity.prevBodyRotationX + (entity.bodyRotationX - entity.prevBodyRotationX) * partialTicks;
			float bodyRoll = entity.prevBodyRotationZ + (entity.bodyRotationZ - entity.prevBodyRotationZ) * partialTicks;
			GlStateManager.func_179114_b(bodyRoll, 0F, 0F, 1F);
			GlStateManager.func_179114_b(-bodyPitch, 1F, 0F, 0F);
			GlStateManager.func_179137_b(-offsetX, -offsetY, -offsetZ);
		}
	}
}
