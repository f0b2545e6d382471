/*
 * Spawns six water-bubble particles across the submarine's width, 0.2 above the bottom of its
 * bounding box, rising and drifting against half its horizontal motion.
 */
package com.mrcrayfish.vehicle.client.particle;

import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;

import net.minecraft.util.EnumParticleTypes;

public class SubmarineBubbleParticles
{
    public static void spawn(EntitySubmarine submarine)
    {
        for(int i = 0; i < 6; i++)
        {
            // The offsets span up to half the width on either side of centre.
            submarine.field_70170_p.func_175688_a(EnumParticleTypes.WATER_BUBBLE,
                    submarine.field_70165_t + (submarine.field_70170_p.field_73012_v.nextFloat() - 0.5) * submarine.field_70130_N,
                    submarine.func_174813_aQ().field_72338_b + 0.2,
                    submarine.field_70161_v + (submarine.field_70170_p.field_73012_v.nextFloat() - 0.5) * submarine.field_70130_N,
                    -submarine.field_70159_w * 0.5, 0.1, -submarine.field_70179_y * 0.5);
        }
    }
}
