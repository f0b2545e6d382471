/*
 * Registers every vehicle and trailer entity with Forge and stores a VehicleProperties layout for
 * each class. Each call to the private register takes the next number from nextId as the entity's
 * network id, so the order of the calls in register() fixes every id. The helpers car, truck and
 * trailer build the shared layouts, and callers chain seats and extra positions onto the returned
 * object. truck() builds on car(), so changes to car() also change every truck.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.client.render.Wheel;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.EntityVehicle;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.trailer.EntityFertilizerTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntityFluidTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntitySeederTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntityStorageTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntityVehicleTrailer;
import com.mrcrayfish.vehicle.entity.vehicle.*;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.registry.EntityRegistry;

/**
 * Registers every vehicle and trailer with the layout of its body, wheels and seats.
 */
public class ModEntities
{
    /**
     * Starts at 0 and goes up by one per registration. For example, asphalt_paving_truck gets 0,
     * bicycle gets 2 and fertilizer_trailer gets 22; adding or moving an entry shifts the id of
     * every entry after it.
     */
    private static int nextId;

    public static void register()
    {
        register("asphalt_paving_truck", EntityAsphaltPavingTruck.class, car(1.5, 12, 14, -14).addSeat(0, 10, 4));
        register("backhoe_excavator", EntityBackhoeExcavator.class, car(1.2, 12, 14, -12).addSeat(0, 10, -2));
        register("bicycle", EntityBicycle.class, new VehicleProperties().setBodyPosition(new PartPosition(0, 0, 0, 0, 0, 0, 1)).setWheelOffset(4).addWheel(new Wheel(Wheel.Side.NONE, Wheel.Position.REAR, 2, 1, 0, 0, -9)).setRearAxelVec(new Vec3d(0, 0, -9)).addSeat(0, 8, -2));
        // The seats sit at X 5 and -5, both at height 10 and Z 12.
        register("box_truck", EntityBoxTruck.class, truck().addSeat(5, 10, 12).addSeat(-5, 10, 12));
        register("bucket_truck", EntityBucketTruck.class, truck().addSeat(5, 10, 12).addSeat(-5, 10, 12));
        register("cargo_ship", EntityCargoShip.class, new VehicleProperties().setBodyPosition(new PartPosition(0, 0, 0, 0, 0, 0, 1.5)).setEnginePosition(new PartPosition(0, 8, -30, 0, 180, 0, 1.2)).addSeat(0, 8, 12));
        // The helicopter class is named in full. Its body, fuel port and key port positions come
        // from constants on that class rather than from a helper.
        register("helicopter", com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter.class, new VehicleProperties().setBodyPosition(com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter.BODY_POSITION).setFuelPortPosition(com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter.FUEL_PORT_POSITION).setKeyPortPosition(com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter.KEY_PORT_POSITION).addSeat(5, 6, 0).addSeat(-5, 6, 0));
        // car() has already set the tow bar to (0, 8, 18), since -(-8) + 10 = 18, and the trailer
        // offset to (0, 0, -2); this chain calls both setters again with (0, 8, -16) and (0, 0,
        // -1.2).
        register("lawn_mower", EntityLawnMower.class, car(1.6, 8, 8, -8).setEnginePosition(new PartPosition(0, 9, 8, 0, 0, 0, 0.8)).setTowBarPosition(new Vec3d(0, 8, -16)).setTrailerOffset(new Vec3d(0, 0, -1.2)).addSeat(0, 8, -2));
        // One seat up front at X 5, then five seats in a row down the middle, 5 apart on Z from -8
        // to -28.
        register("live_load_truck", EntityLiveLoadTruck.class, truck().addSeat(5, 10, 12).addSeat(0, 10, -8).addSeat(0, 10, -13).addSeat(0, 10, -18).addSeat(0, 10, -23).addSeat(0, 10, -28));
        register("mini_bike", EntityMiniBike.class, new VehicleProperties().setBodyPosition(new PartPosition(0, 0, 0, 0, 0, 0, 1.7)).setFuelPortPosition(EntityMiniBike.FUEL_PORT_POSITION).addSeat(0, 10, 6));
        register("muscle_car", EntityMuscleCar.class, car(1.35, 12, 14, -14).addSeat(5, 6, -2).addSeat(-5, 6, -2));
        register("off_roader", EntityOffRoader.class, car(1.3, 13, 15, -15).addSeat(5, 8, 2).addSeat(-5, 8, 2).addSeat(5, 8, -10).addSeat(-5, 8, -10));
        // The seaplane, submarine and tank ship set no body position here; the seaplane sets only
        // a fuel port and a seat.
        register("seaplane", EntitySeaplane.class, new VehicleProperties().setFuelPortPosition(EntitySeaplane.FUEL_PORT_POSITION).addSeat(0, 8, 0));
        register("submarine", EntitySubmarine.class, new VehicleProperties().addSeat(0, 6, 0));
        register("tank_ship", EntityTankShip.class, new VehicleProperties().addSeat(0, 12, 8));
        register("tow_truck", EntityTowTruck.class, truck().addSeat(5, 10, 12).addSeat(0, 18, -12));
        register("wood_cutting_truck", EntityWoodCuttingTruck.class, truck().addSeat(5, 10, 12));
        register("xwing", EntityXWing.class, new VehicleProperties().setBodyPosition(new PartPosition(0, 0, 0, 0, 0, 0, 1.5)).addSeat(0, 12, 4));
        // All five trailers share the layout from trailer(); they differ only in entity class.
        register("vehicle_trailer", EntityVehicleTrailer.class, trailer());
        register("storage_trailer", EntityStorageTrailer.class, trailer());
        register("fluid_trailer", EntityFluidTrailer.class, trailer());
        register("seeder_trailer", EntitySeederTrailer.class, trailer());
        register("fertilizer_trailer", EntityFertilizerTrailer.class, trailer());
    }

    /**
     * Four wheels at the given side offset and front and rear Z, with the body at the scale.
     */
    private static VehicleProperties car(double scale, float wheelX, float frontZ, float rearZ)
    {
        // Worked example for car(1.35, 12, 14, -14): body scale 1.35, front wheels at side offset
        // 12 and Z 14, rear wheels at side offset 12 and Z -14, fuel port at (-12, 8, -14) turned
        // -90, tow bar at (0, 8, 24) because -rearZ + 10 = 14 + 10, and trailer offset (0, 0, -2).
        return new VehicleProperties().setBodyPosition(new PartPosition(0, 0, 0, 0, 0, 0, scale)).setAxleOffset(-1.5F).setWheelOffset(3F).addWheels(Wheel.Position.FRONT, 3, 1, wheelX, 0, frontZ).addWheels(Wheel.Position.REAR, 3, 1, wheelX, 0, rearZ).setFuelPortPosition(new PartPosition(-wheelX, 8, rearZ, 0, -90, 0, 0.25)).setTowBarPosition(new Vec3d(0, 8, -rearZ + 10)).setTrailerOffset(new Vec3d(0, 0, -2));
    }

    private static VehicleProperties truck()
    {
        // Through car(1.3, 14, 20, -20) a truck gets wheels at side offset 14 and Z ±20, fuel port
        // (-14, 8, -20) and tow bar (0, 8, 30), plus an engine at Z 22 and a key port at (-4, 12,
        // 16).
        return car(1.3, 14, 20, -20).setEnginePosition(new PartPosition(0, 10, 22, 0, 0, 0, 1.2)).setKeyPortPosition(new PartPosition(-4, 12, 16, 0, 0, 0, 0.5));
    }

    private static VehicleProperties trailer()
    {
        // Trailers have only rear wheels, at side offset 12 and Z 0, no body position, and a tow
        // bar at Z -12.
        return new VehicleProperties().addWheels(Wheel.Position.REAR, 3, 1, 12, 0, 0).setTowBarPosition(new Vec3d(0, 8, -12)).setTrailerOffset(new Vec3d(0, 0, -1.5));
    }

    private static void register(String name, Class<? extends EntityVehicle> clazz, VehicleProperties properties)
    {
        // The Forge arguments after the mod instance are tracking range 64, update frequency 1 and
        // velocity updates on. nextId++ passes the current value and then increments it.
        EntityRegistry.registerModEntity(new ResourceLocation(VehicleMod.MOD_ID, name), clazz, VehicleMod.MOD_ID + "." + name, nextId++, VehicleMod.instance, 64, 1, true);
        // The layout is stored against the class, so every instance of that class shares it.
        VehicleProperties.setProperties(clazz, properties);
    }
}
