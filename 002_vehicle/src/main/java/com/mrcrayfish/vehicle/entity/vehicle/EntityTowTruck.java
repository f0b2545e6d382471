/*
 * Implements a land tow truck that carries other vehicles as passengers. A non-sneaking player
 * holding the wrench loads the nearest eligible vehicle within reach onto the truck, or unloads
 * one it already carries; every other interaction falls back to the normal vehicle handling.
 * Carried vehicles are placed each tick at their own trailer offset rotated with the truck's yaw,
 * while players use the default seating.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.entity.EntityVehicle;
import com.mrcrayfish.vehicle.entity.trailer.EntityFertilizerTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntityFluidTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntitySeederTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntityStorageTrailer;
import com.mrcrayfish.vehicle.entity.trailer.EntityVehicleTrailer;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class EntityTowTruck extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable {
    /**
     * Declared for per-passenger positions but not read or written by the methods in this class.
     */
    private Map<Entity, Vec3d> passengerPositions = new HashMap<>();

    public EntityTowTruck(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(15.0F);
        this.setTurnSensitivity(2);
        this.setFuelCapacity(30000);
        this.setFuelConsumption(0.375F);
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {

    	// The held item is read once up front and compared by its registry name in both wrench
    	// branches below.
    	ItemStack heldItem = player.func_184586_b(hand);
        if (!player.func_70093_af()) {

            // Looks at entities within the truck's bounding box grown by 6 blocks on each side,
            // excluding the interacting player.
            List<Entity> entities = field_70170_p.func_72839_b(player, func_174813_aQ().func_186662_g(6.0D));
            // Sorting by distance to the truck means the closest matching vehicle is handled
            // first.
            entities.sort(Comparator.comparingDouble(entity -> entity.func_70032_d(this)));

            for (Entity entity : entities) {
                System.out.println("Found entity: " + entity.func_70005_c_());

                // Only vehicles go on; anything else in range is skipped.
                if (!(entity instanceof EntityVehicle)) continue;

                // Vehicles of these types can't be towed
                Set<Class<? extends Entity>> filteredEntities = new HashSet<>();
                filteredEntities.add(EntityPlayer.class);
                filteredEntities.add(EntityTowTruck.class);
                filteredEntities.add(EntityTankShip.class);
                filteredEntities.add(EntityMiniBike.class);
                filteredEntities.add(EntityCargoShip.class);
                filteredEntities.add(EntityFertilizerTrailer.class);
                filteredEntities.add(EntityFluidTrailer.class);
                filteredEntities.add(EntitySeederTrailer.class);
                filteredEntities.add(EntityStorageTrailer.class);
                filteredEntities.add(EntityVehicleTrailer.class);

                // Compares the exact runtime class, so subclasses of the listed types are not
                // excluded by this check.
                if (filteredEntities.contains(entity.getClass())) continue;

                // The nearest vehicle that qualifies ends the loop. With the wrench held and no
                // controlling passenger, it is mounted on the truck. If it already rides this
                // truck, it is dismounted.
                if (heldItem != null &&
                        heldItem.func_77973_b().getRegistryName().toString().equals("vehicle:wrench") &&
                        entity.func_70089_S() && !entity.func_184218_aH() && this.func_184179_bs() == null) {
                    // Applies only while the truck has no controlling passenger and the target is
                    // alive and not riding anything else.
                    entity.func_184220_m(this);
                    return true;
                } else if (heldItem != null &&
                        heldItem.func_77973_b().getRegistryName().toString().equals("vehicle:wrench") &&
                        entity.func_70089_S() && entity.func_184187_bx() == this) {
                    // A vehicle already riding this truck is taken off by the same wrench
                    // interaction.
                    entity.func_184210_p();
                    return true;
                }
            }
        }

        // Reached when sneaking, when no wrench is held or when no vehicle in range qualifies.
        return super.func_184230_a(player, hand);
    }

    @Override
    public void func_184232_k(Entity passenger)
    {
        if (passenger instanceof EntityVehicle) {
            // The trailer offset is rotated by the negated yaw in radians, so the load keeps the
            // same place relative to the truck as it turns.
            Vec3d offset = ((EntityVehicle) passenger).getProperties().getTrailerOffset().func_178785_b((float) Math.toRadians(-this.field_70177_z));
            passenger.func_70107_b(this.field_70165_t + offset.field_72450_a, this.field_70163_u + this.func_70042_X() + offset.field_72448_b, this.field_70161_v + offset.field_72449_c);
            passenger.field_70126_B = this.field_70126_B;
            passenger.field_70177_z = this.field_70177_z;
        } else if (passenger instanceof EntityPlayer) {
            // Passengers that are neither vehicles nor players are not positioned by this method.
            super.func_184232_k(passenger);
        }
    }

    public double func_70042_X()
    {
        // Mounted height of 1.18 is added to the truck's Y when placing a carried vehicle.
        return 1.18D;
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_STEREO;
    }

    @Override
    public float getMinEnginePitch()
    {
        return 0.75F;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 1.25F;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean canTowTrailer()
    {
        return true;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        Set<Fluid> fuels = new HashSet<Fluid>();
        // Diesel is added without a registry check, unlike biodiesel, which is added only when
        // registered.
        fuels.add(FluidRegistry.getFluid("diesel"));
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if (biodiesel != null)
        {
            fuels.add(biodiesel);
        }
        return fuels;
    }
}
