/*
 * The two turning axes the vehicle renderers use, as the host's own axis values.
 */
package com.mrcrayfish.vehicle.client.render;

public final class Axis
{
    public static final com.mojang.math.Axis POSITIVE_X = com.mojang.math.Axis.f_252529_;
    public static final com.mojang.math.Axis POSITIVE_Y = com.mojang.math.Axis.f_252436_;

    private Axis() {}
}
