/*
 * Registers the mod's entity types.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.entity.EntityJack;
import com.mrcrayfish.vehicle.entity.TankBulletEntity;
import com.mrcrayfish.vehicle.entity.TankShellEntity;
import com.mrcrayfish.vehicle.entity.vehicle.SpaceshipEntity;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Declares the mod's entity types on a DeferredRegister for the entity type registry. Each
 * supplier builds its type with MobCategory.MISC, a size pair and a build id equal to its registry
 * path. These ids also decide which files VehicleProperties.loadProperties reads, e.g. tank leads
 * to data/<namespace>/vehicles/tank.json, so a vehicle type without such a file fails at
 * VehicleProperties.get.
 */
public class ModEntities
{
    public static final DeferredRegister<EntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Reference.MOD_ID);

    public static final RegistryObject<EntityType<SportsCarEntity>> SPORTS_CAR = REGISTER.register("sports_car", () -> EntityType.Builder.m_20704_(SportsCarEntity::new, MobCategory.MISC).m_20699_(1.5F, 1.0F).m_20712_("sports_car"));
    /**
     * The explicit type argument lets the builder take TankEntity::new; SPORTS_CAR and SPACESHIP
     * rely on inference instead.
     */
    public static final RegistryObject<EntityType<TankEntity>> TANK = REGISTER.register("tank", () -> EntityType.Builder.<TankEntity>m_20704_(TankEntity::new, MobCategory.MISC).m_20699_(3.6F, 2.5F).m_20712_("tank"));
    public static final RegistryObject<EntityType<TankShellEntity>> TANK_SHELL = REGISTER.register("tank_shell", () -> EntityType.Builder.<TankShellEntity>m_20704_(TankShellEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("tank_shell"));
    public static final RegistryObject<EntityType<TankBulletEntity>> TANK_BULLET = REGISTER.register("tank_bullet", () -> EntityType.Builder.<TankBulletEntity>m_20704_(TankBulletEntity::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20712_("tank_bullet"));
    public static final RegistryObject<EntityType<SpaceshipEntity>> SPACESHIP = REGISTER.register("spaceship", () -> EntityType.Builder.m_20704_(SpaceshipEntity::new, MobCategory.MISC).m_20699_(3.0F, 2.0F).m_20712_("spaceship"));
    /**
     * The only entry with a zero size pair.
     */
    public static final RegistryObject<EntityType<EntityJack>> JACK = REGISTER.register("jack", () -> EntityType.Builder.<EntityJack>m_20704_(EntityJack::new, MobCategory.MISC).m_20699_(0F, 0F).m_20712_("jack"));
}
