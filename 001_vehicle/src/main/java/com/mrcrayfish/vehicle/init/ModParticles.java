/*
 * Registers six particle types in the vehicle_restored namespace, named for tank fire, smoke,
 * flash, sparks, bullet impacts and explosions. Each is a SimpleParticleType, so spawning one
 * needs no extra data. The RegistryObjects resolve only after the deferred register has fired.
 */
package com.mrcrayfish.vehicle.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles
{
    public static final DeferredRegister<ParticleType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "vehicle_restored");

    /**
     * Every type passes true to SimpleParticleType's boolean, which is the flag that lets the
     * particle bypass the client's particle limit.
     */
    public static final RegistryObject<SimpleParticleType> TANK_FIRE = REGISTER.register("tank_fire", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> TANK_SMOKE = REGISTER.register("tank_smoke", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> TANK_FLASH = REGISTER.register("tank_flash", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> TANK_SPARK = REGISTER.register("tank_spark", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> TANK_BULLET_IMPACT = REGISTER.register("tank_bullet_impact", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> TANK_EXPLOSION = REGISTER.register("tank_explosion", () -> new SimpleParticleType(true));
}
