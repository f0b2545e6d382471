/*
 * The five hull faces a tank fits armour plates to. The order is the order of the armour slots in
 * TankAmmoContainer.ARMOR_SLOTS (a plan view: front above, left, top, right, rear below) and of the
 * plate parts in the HUD. Each face gives the tank-local block offset of its centre (+X is the
 * tank's left, +Z its front), where a breaking plate's sound and debris appear.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

public enum TankArmorFace
{
    FRONT("front", 0, 1.2, 4.1),
    LEFT("left", 1.81, 1.2, 0.175),
    TOP("top", 0, 2.5, 0.175),
    RIGHT("right", -1.81, 1.2, 0.175),
    REAR("rear", 0, 1.2, -3.75);

    private final String id;
    private final double x, y, z;

    TankArmorFace(String id, double x, double y, double z)
    {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

    public double getZ()
    {
        return this.z;
    }

    public String getTranslationKey()
    {
        return "gui.vehicle_restored.tank.armor." + this.id;
    }
}
