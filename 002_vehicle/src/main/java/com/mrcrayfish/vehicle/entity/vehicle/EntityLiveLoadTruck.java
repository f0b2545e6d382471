/*
 * Defines a diesel land truck that takes nearby animals on and off as passengers according to the
 * item the interacting player holds. When func_70093_af() is false, func_184230_a walks the
 * entities found around the truck's box passed through func_186662_g(6), keeping only living,
 * peaceful entities that are neither players nor tow trucks. A carrot on a stick hands the first
 * eligible one to func_184220_m with this truck, and a stick calls func_184210_p on the first one
 * whose func_184187_bx() is this truck; each adjusts passengerCount. Any other case goes to the
 * base class.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class EntityLiveLoadTruck extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable {

    private Map<Entity, Vec3d> passengerPositions;

    public EntityLiveLoadTruck(World worldIn) {
        super(worldIn);
        this.passengerPositions = new HashMap<>();
        this.setMaxSpeed(15);
        this.setTurnSensitivity(2);
        this.setFuelCapacity(30000);
        this.setFuelConsumption(0.375F);
    }

    /**
     * Changed only by the load and unload paths in func_184230_a, one step per successful
     * interaction.
     */
    public double passengerCount = 0;  // Keeps track of number of passengers

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        ItemStack heldItem = player.func_184586_b(hand);
        if (!player.func_70093_af()) {
            // The search box is built around the truck, while the player is the entity left out of
            // the results.
            List<Entity> entities = field_70170_p.func_72839_b(player, func_174813_aQ().func_186662_g(6));

            for (Entity entity : entities) {
                System.out.println("Found entity: " + entity.func_70005_c_());

                if (entity instanceof EntityLivingBase) {
                    EntityLivingBase livingEntity = (EntityLivingBase) entity;

                    // Players and tow trucks are excluded even when isPeacefulCreature accepts
                    // them.
                    if (isPeacefulCreature(livingEntity) && !(entity instanceof EntityPlayer) && !(entity instanceof EntityTowTruck)) {
                        // Items are matched by their full registry name string; loading also
                        // requires func_184179_bs() to be null.
                        if (heldItem != null && heldItem.func_77973_b().getRegistryName().toString().equals("minecraft:carrot_on_a_stick")) {
                            if (entity.func_70089_S() && !entity.func_184218_aH() && func_184179_bs() == null) {
                                entity.func_184220_m(this);
                                passengerCount ++;
                                // Returning on the first match moves at most one animal per
                                // interaction.
                                return true;
                            }
                        } else if (heldItem != null && heldItem.func_77973_b().getRegistryName().toString().equals("minecraft:stick")) {
                            // Unloading applies only to entities whose func_184187_bx() is this
                            // truck, so passengers of other vehicles are never touched.
                            if (entity.func_70089_S() && entity.func_184187_bx() == this) {
                                entity.func_184210_p();
                                passengerCount --;
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // Reached when func_70093_af() is true, when no entity qualified, or when the held item
        // matched neither name.
        return super.func_184230_a(player, hand);
    }

    private boolean isPeacefulCreature(EntityLivingBase entity) {
        // Any EntityAnimal qualifies; an EntityTameable that is not an EntityAnimal qualifies only
        // when func_70909_n() is true.
        return (entity instanceof EntityAnimal) || (entity instanceof EntityTameable && ((EntityTameable) entity).func_70909_n());
    }

    @Override
    public SoundEvent getMovingSound() {
        return ModSounds.MINI_BUS_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound() {
        return ModSounds.MINI_BUS_ENGINE_STEREO;
    }

    @Override
    public float getMinEnginePitch() {
        return 0.75F;
    }

    /**
     * The engine sound pitch ranges from 0.75 to 1.25.
     */
    @Override
    public float getMaxEnginePitch() {
        return 1.25F;
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public boolean canBeColored() {
        return true;
    }

    @Override
    public boolean canMountTrailer() { return false; }
    @Override
    public boolean canTowTrailer() {
        return false;
    }

    @Override
    public Set<Fluid> getAcceptedFuels() {
        Set<Fluid> fuels = new HashSet<>();
        // Diesel is always added; biodiesel only when a fluid by that name is registered.
        fuels.add(FluidRegistry.getFluid("diesel"));
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if (biodiesel != null) {
            fuels.add(biodiesel);
        }
        return fuels;
    }
}
