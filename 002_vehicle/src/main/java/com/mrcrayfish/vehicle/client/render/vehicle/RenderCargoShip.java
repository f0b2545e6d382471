/*
 * Renders the cargo ship body scaled up and raised, and gives any rider a fixed pose. A seated
 * rider is also tilted with the ship's interpolated speed and turn, pivoting about the seat
 * position.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.EntityCargoShip;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class RenderCargoShip extends AbstractRenderVehicle<EntityCargoShip>
{
    @Override
    public void render(EntityCargoShip entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        // Non-uniform scale of 1.5, 2.5 and 3.0; the 0.3 raise after it is in scaled units, so the
        // body ends up 0.75 higher.
        GlStateManager.func_179139_a(2.0D * 0.75D, 3.333333333333333D * 0.75D, 4.0D * 0.75D);
        GlStateManager.func_179137_b(0.0D, 0.3D, 0.0D);
        this.renderDamagedPart(entity, SpecialModels.CARGO_BOAT_BODY.getModel());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityCargoShip entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // Fixed angles for any rider: both parts at -85, spread by +20 and -20.
        model.field_178721_j.field_78795_f = (float)Math.toRadians(-85.0);
        model.field_178721_j.field_78796_g = (float)Math.toRadians(20.0);
        model.field_178722_k.field_78795_f = (float)Math.toRadians(-85.0);
        model.field_178722_k.field_78796_g = (float)Math.toRadians(-20.0);
    }

    @Override
    public void applyPlayerRender(EntityCargoShip entity, EntityPlayer player, float partialTicks)
    {
        int index = entity.getSeatTracker().getSeatIndex(player.func_110124_au());
        // A player with no seat yields -1 and gets no extra transform.
        if(index != -1)
        {
            VehicleProperties properties = entity.getProperties();
            Seat seat = properties.getSeats().get(index);
            // The seat position is raised by axle plus wheel offset, scaled by the body scale,
            // mirrored in x, and multiplied by 0.0625 to go from model units to blocks; the later
            // -x cancels the mirror.
            Vec3d renderSeatVec = seat.getPosition().func_72441_c(0.0D, properties.getAxleOffset() + properties.getWheelOffset(), 0.0D).func_186678_a(properties.getBodyPosition().getScale());
            renderSeatVec = new Vec3d(-renderSeatVec.field_72450_a, renderSeatVec.field_72448_b, renderSeatVec.field_72449_c);
            renderSeatVec = renderSeatVec.func_186678_a(0.0625D);

            double scale = 0.5D;
            double x = -renderSeatVec.field_72450_a * scale;
            // Pivot height is (seat y + offset from func_70033_W) * 0.5 + 1.5.
            double y = (renderSeatVec.field_72448_b + player.func_70033_W()) * scale + 1.5D;
            double z = renderSeatVec.field_72449_c * scale;
            // Moving to the pivot, rotating and moving back makes both tilts turn about the seat
            // rather than the origin.
            GlStateManager.func_179137_b(x, y, z);

            float currentSpeedNormal = (entity.prevCurrentSpeed + (entity.currentSpeed - entity.prevCurrentSpeed) * partialTicks) / entity.getMaxSpeed();
            float turnAngleNormal = (entity.prevTurnAngle + (entity.turnAngle - entity.prevTurnAngle) * partialTicks) / entity.getMaxTurnAngle();
            // Pitches back with speed, capped at -8 degrees, so half speed gives -4. The roll has
            // no cap: a full turn at full speed gives 15 degrees, and at half speed 7.5.
            GlStateManager.func_179114_b(-8.0F * Math.min(1.0F, currentSpeedNormal), 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179114_b(turnAngleNormal * currentSpeedNormal * 15.0F, 0.0F, 0.0F, 1.0F);

            GlStateManager.func_179137_b(-x, -y, -z);
        }
    }
}
