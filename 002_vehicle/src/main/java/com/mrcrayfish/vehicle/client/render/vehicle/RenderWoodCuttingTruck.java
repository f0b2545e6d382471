/*
 * Draws the wood cutting truck each frame: the colored body and back, a mirrored pair of saw
 * supports and blades, up to six logs and a steering wheel, and it also poses the driver to match.
 * Each part is drawn between a func_179094_E and a func_179121_F call, so the offsets, turns and
 * scales set for one part do not carry into the next. The saw and wheel angles are blended between
 * the previous and current tick values using partialTicks. render and applyPlayerModel use the
 * same wheel-angle blend, so the steering wheel and the driver's pose stay in step.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityWoodCuttingTruck;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;

public class RenderWoodCuttingTruck extends AbstractRenderVehicle<EntityWoodCuttingTruck> {
	
	private static final float SAW_Y_OFFSET = 0F;
	/**
	 * Both saw sides share these offsets; the second side uses -SAW_X_OFFSET, so the two sides sit
	 * 1.0 apart, mirrored across x = 0.
	 */
	private static final float SAW_Z_OFFSET = 1.85F;
	private static final float SAW_X_OFFSET = 0.5F;

	/**
	 * One x, y, z offset per visible log. The length caps how many logs can show, because the loop
	 * bound in render takes the smaller of this and the fill level.
	 */
	private static final float[][] LOG_POSITIONS = { { 0.1F, 0.3F, -1.8F },
			{ 0F, 0.7F, -1.8F },
			{ 0F, 0.9F, -1.8F },
			{ 0F, 1.1F, -1.8F },
			{ 0F, 1.3F, -1.8F },
			{ 0F, 1.5F, -1.8F } };

	@Override
	public SpecialModels getTowBarModel() {
		return SpecialModels.BIG_TOW_BAR;
	}
	
	@Override
	public void render(EntityWoodCuttingTruck entity, float partialTicks) {

		/* Main body */
		this.renderDamagedPart(entity, SpecialModels.WOOD_TRUCK_BODY.getModel());

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(0F, 0F, -2.9F);
		this.renderDamagedPart(entity, SpecialModels.WOOD_BACK.getModel());
		GlStateManager.func_179121_F();

		/* Saw */
		float sawRotation = entity.prevSawRotation + (entity.sawRotation - entity.prevSawRotation) * partialTicks;
		// sawRotation blends the last and current tick angles: with prevSawRotation 10,
		// sawRotation 30 and partialTicks 0.25, the blades are drawn at 15.
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(SAW_X_OFFSET, SAW_Y_OFFSET, SAW_Z_OFFSET);
		GlStateManager.func_179139_a(0.8D, 0.8D, 0.8D);
		RenderUtil.renderColoredModel(SpecialModels.SAW_SUPPORT.getModel(),
				ItemCameraTransforms.TransformType.NONE,
				entity.getColor());
		GlStateManager.func_179121_F();

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(SAW_X_OFFSET, SAW_Y_OFFSET, SAW_Z_OFFSET);
		if (entity.isSawModeActive()) {
			// The blade only turns while saw mode is active. The other blade below uses the
			// negated angle, so the two spin in opposite directions.
			GlStateManager.func_179114_b(sawRotation, 0.0F, 1.0F, 0F);
		}
		GlStateManager.func_179139_a(0.8D, 0.8D, 0.8D);
		RenderUtil.renderColoredModel(SpecialModels.SAW_FRONT.getModel(),
				ItemCameraTransforms.TransformType.NONE,
				entity.getColor());
		GlStateManager.func_179121_F();

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(-SAW_X_OFFSET, SAW_Y_OFFSET, SAW_Z_OFFSET);
		GlStateManager.func_179139_a(0.8D, 0.8D, 0.8D);
		RenderUtil.renderColoredModel(SpecialModels.SAW_SUPPORT.getModel(),
				ItemCameraTransforms.TransformType.NONE, entity.getColor());
		GlStateManager.func_179121_F();

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(-SAW_X_OFFSET, SAW_Y_OFFSET, SAW_Z_OFFSET);
		if (entity.isSawModeActive()) {
			GlStateManager.func_179114_b(-sawRotation, 0.0F, 1.0F, 0F);
		}
		GlStateManager.func_179139_a(0.8D, 0.8D, 0.8D);
		RenderUtil.renderColoredModel(SpecialModels.SAW_FRONT.getModel(),
				ItemCameraTransforms.TransformType.NONE,
				entity.getColor());
		GlStateManager.func_179121_F();

		/* Logs from the inventory */
		int fillLevel = entity.getInventoryFillLevel();
		// No more than LOG_POSITIONS.length logs are drawn. A fill level of 3 shows three logs, a
		// level of 10 shows six, and zero or below shows none.
		for (int i = 0; i < Math.min(fillLevel, LOG_POSITIONS.length); i++) {
			GlStateManager.func_179094_E();
			float[] pos = LOG_POSITIONS[i];
			GlStateManager.func_179109_b(pos[0], pos[1], pos[2]);
			// Odd slots turn 15 and even slots turn -10 about the vertical axis, so the logs in
			// the stack alternate rather than line up.
			if(i % 2 == 1) {
				GlStateManager.func_179114_b(15F, 0F, 1F, 0F);
			} else {
				GlStateManager.func_179114_b(-10F, 0F, 1F, 0F);
			}
			GlStateManager.func_179139_a(0.6D, 0.6D, 0.6D);
			RenderUtil.renderModel(SpecialModels.WOOD_LOG.getModel(), ItemCameraTransforms.TransformType.NONE);
			GlStateManager.func_179121_F();
		}

		GlStateManager.func_179094_E();
		// The steering wheel gets an offset, then a -67.5 tilt about x, then a small -0.02 drop
		// taken after the tilt, then a 0.75 scale, and only then its turn.
		GlStateManager.func_179137_b(0.2825, 0.225, 1.0625);
		GlStateManager.func_179114_b(-67.5F, 1F, 0F, 0F);
		GlStateManager.func_179137_b(0, -0.02D, 0F);
		GlStateManager.func_179139_a(0.75D, 0.75D, 0.75D);
		float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
		// The wheel angle is scaled by 25/45. A wheel angle of 45 turns the steering wheel 25, 18
		// turns it 10, and negative angles turn it the other way.
		float wheelAngleNormal = wheelAngle / 45F;
		float turnRotation =  wheelAngleNormal * 25.0F;
		GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F);
		RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(),
				ItemCameraTransforms.TransformType.NONE,
				entity.getColor());
		GlStateManager.func_179121_F();
	}
	
	@Override
	public void applyPlayerModel(EntityWoodCuttingTruck entity, EntityPlayer player, ModelPlayer model, float partialTicks) {
		// Only the player returned by func_184179_bs is posed here; other riders are left
		// unchanged.
		if(entity.func_184179_bs() == player) {
			float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
			float wheelAngleNormal = wheelAngle / 45F;
			// This is the same blend scaled by 6/45. At a wheel angle of 45, turnRotation is 6, so
			// field_178723_h goes to -71 and field_178724_i goes to -59 degrees, moving in
			// opposite directions as the wheel turns.
			float turnRotation =  wheelAngleNormal * 6.0F;
			model.field_178723_h.field_78795_f = (float) Math.toRadians(-65 - turnRotation);
			model.field_178723_h.field_78796_g = (float) Math.toRadians(-7);
			model.field_178724_i.field_78795_f = (float) Math.toRadians(-65 + turnRotation);
			model.field_178724_i.field_78796_g = (float) Math.toRadians(7);
		}
	}
}
