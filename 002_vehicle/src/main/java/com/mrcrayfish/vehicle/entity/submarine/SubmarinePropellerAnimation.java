/*
 * Advances a submarine's propeller angle once per call, saving the previous angle first, with spin
 * speed easing toward a target scaled by the current share of top speed.
 */
package com.mrcrayfish.vehicle.entity.submarine;

import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;

import net.minecraft.util.math.MathHelper;

public class SubmarinePropellerAnimation
{
    private static final float MAX_ROTATION_SPEED = 45.0F;

    public static void update(EntitySubmarine submarine)
    {
        submarine.prevPropellerRotation = submarine.propellerRotation;
        // The 0.001 floor avoids dividing by zero; a speed of -3 against a maximum of 6 gives 0.5,
        // a target of 22.5.
        float speedNormal = Math.abs(submarine.currentSpeed) / Math.max(0.001F, submarine.getMaxSpeed());
        float targetSpeed = MathHelper.func_76131_a(speedNormal, 0.0F, 1.0F) * MAX_ROTATION_SPEED;
        if(submarine.isMoving())
        {
            // Ease the propeller speed towards the target
            submarine.propellerSpeed = MathHelper.func_76131_a(submarine.propellerSpeed + (targetSpeed - submarine.propellerSpeed) * 0.35F, 0.0F, MAX_ROTATION_SPEED);
        }
        else
        {
            // When not moving, the speed decays by 15% per call, so it winds down gradually.
            submarine.propellerSpeed *= 0.85F;
        }
        submarine.propellerRotation += submarine.propellerSpeed;
    }
}
