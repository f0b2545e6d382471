/*
 * Renders the helicopter from four parts: an arm, a golf cart body, a main blade and a tail
 * propeller, with both rotors spun by the entity's interpolated blade rotation. Any rider gets a
 * fixed pose. A seated rider is also turned against the body's interpolated roll and pitch, about
 * a pivot at the seat.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class RenderHelicopter extends AbstractRenderVehicle<EntityHelicopter>
{
    @Override
    public void render(EntityHelicopter entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.0D, 0.5D, 0.0D);
        // The arm is raised 0.5 with no other transform.
        this.renderDamagedPart(entity, SpecialModels.COUCH_HELICOPTER_ARM.getModel());
        GlStateManager.func_179121_F();

        GlStateManager.func_179094_E();

        /* Golf cart body */
        GlStateManager.func_179137_b(0.0D, 0.5D, -3D);
        this.renderDamagedPart(entity, SpecialModels.GOLF_CART_BODY.getModel());
        GlStateManager.func_179121_F();

        /* Spinning main blade */
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.0D, 2.0D, 0.0D);
        // Interpolating between the previous and current angle keeps the spin smooth between
        // ticks; the 1.5 scale comes after the rotation, so the blade grows about its own centre
        // at height 2.
        float bladeRotation = entity.prevBladeRotation + (entity.bladeRotation - entity.prevBladeRotation) * partialTicks;
        GlStateManager.func_179114_b(bladeRotation, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        this.renderDamagedPart(entity, SpecialModels.HELICE.getModel());
        GlStateManager.func_179121_F();

        /* Tail propeller */
        GlStateManager.func_179094_E();
        // Uses the same angle as the main blade, so both turn in step; here the rotation is about
        // the x axis, 1.45 up and 4.2 back.
        float propellerRotation = entity.prevBladeRotation + (entity.bladeRotation - entity.prevBladeRotation) * partialTicks;
        GlStateManager.func_179109_b(0.0F, 1.45F, -4.2F);
        GlStateManager.func_179152_a(1F, 1F, 1F);
        GlStateManager.func_179114_b(propellerRotation, 1.0F, 0.0F, 0.0F);
        this.renderDamagedPart(entity, SpecialModels.HELI_PROP.getModel());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityHelicopter entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // Fixed pose for any rider: the first pair at -55 pitch spread by 25 each way, and the
        // second pair at -90 spread by 15.
        model.field_178723_h.field_78795_f = (float) Math.toRadians(-55);
        model.field_178723_h.field_78796_g = (float) Math.toRadians(25);
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-55);
        model.field_178724_i.field_78796_g = (float) Math.toRadians(-25);

        model.field_178721_j.field_78795_f = (float) Math.toRadians(-90);
        model.field_178721_j.field_78796_g = (float) Math.toRadians(15);
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-90);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-15);
    }

    @Override
    public void applyPlayerRender(EntityHelicopter entity, EntityPlayer player, float partialTicks)
    {
        // Players without a seat (-1) get nothing applied.
        int index = entity.getSeatTracker().getSeatIndex(player.func_110124_au());
        if(index != -1)
        {
            VehicleProperties properties = entity.getProperties();
            Seat seat = properties.getSeats().get(index);
            // The seat is raised by axle plus wheel offset, body-scaled, mirrored in x and
            // converted with 0.0625; the -x below undoes the mirror.
            Vec3d renderSeatVec = seat.getPosition().func_72441_c(0.0D, properties.getAxleOffset() + properties.getWheelOffset(), 0.0D).func_186678_a(properties.getBodyPosition().getScale());
            renderSeatVec = new Vec3d(-renderSeatVec.field_72450_a, renderSeatVec.field_72448_b, renderSeatVec.field_72449_c);
            renderSeatVec = renderSeatVec.func_186678_a(0.0625D);

            double scale = 1.0666666666666667D;
            double x = -renderSeatVec.field_72450_a * scale;
            // Lifts the seat an extra 0.3 before scaling, which adds 0.32 at a scale of 1.0666...
            double y = (renderSeatVec.field_72448_b + player.func_70033_W() + 0.3) * scale + 1.5D;
            double z = renderSeatVec.field_72449_c * scale;
            float entityYaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
            // The -yaw/+yaw pair around the two counter-rotations makes them act about axes turned
            // by the body's yaw rather than the unturned axes; the outer translate pair keeps the
            // pivot at the seat.
            GlStateManager.func_179137_b(x, y, z);
            GlStateManager.func_179114_b(-entityYaw, 0.0F, 1.0F, 0.0F); //Counter entire body yaw.
            GlStateManager.func_179114_b(-(entity.prevBodyRotationX + (entity.bodyRotationX - entity.prevBodyRotationX) * partialTicks), 0.0F, 0.0F, 1.0F); //Counter entire body roll
            GlStateManager.func_179114_b((entity.prevBodyRotationZ + (entity.bodyRotationZ - entity.prevBodyRotationZ) * partialTicks), 1.0F, 0.0F, 0.0F); //Counter entire body pitch
            GlStateManager.func_179114_b(entityYaw, 0.0F, 1.0F, 0.0F); //Restore entire body yaw.
            GlStateManager.func_179137_b(-x, -y, -z);
        }
    }
}
