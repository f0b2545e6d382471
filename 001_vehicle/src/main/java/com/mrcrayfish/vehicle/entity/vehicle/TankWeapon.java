/*
 * Lists the tank's selectable weapons, each with an id used in its translation key, a firing
 * interval and an automatic flag.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

public enum TankWeapon
{
    CANNON("cannon", 100, false),
    COAX("coax", 2, true),
    HEAVY_MG("heavy_mg", 3, true),
    LIGHT_SHELLS("light_shells", 5, true),
    ALL("all", 2, true);

    private final String id;
    private final int interval;
    private final boolean automatic;

    TankWeapon(String id, int interval, boolean automatic)
    {
        this.id = id;
        this.interval = interval;
        this.automatic = automatic;
    }

    public String getId()
    {
        return this.id;
    }

    public int getInterval()
    {
        return this.interval;
    }

    public boolean isAutomatic()
    {
        return this.automatic;
    }

    public String getTranslationKey()
    {
        return "vehicle_restored.tank.weapon." + this.id;
    }

    public static TankWeapon byId(int index)
    {
        TankWeapon[] values = TankWeapon.values();
        // Indexes follow declaration order, so reordering the constants changes what stored
        // indexes mean. Any index outside 0–4 falls back to CANNON instead of throwing.
        if(index >= 0 && index < values.length)
        {
            return values[index];
        }
        return CANNON;
    }
}
