/*
 * Registers the mod's items. The registration order is the creative tab's order.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.item.ArmorPlateItem;
import com.mrcrayfish.vehicle.item.EngineItem;
import com.mrcrayfish.vehicle.item.HammerItem;
import com.mrcrayfish.vehicle.item.KeyItem;
import com.mrcrayfish.vehicle.item.TankAmmoItem;
import com.mrcrayfish.vehicle.item.VehicleCrateItem;
import com.mrcrayfish.vehicle.item.WheelItem;
import com.mrcrayfish.vehicle.item.WrenchItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Declares the mod's items on a DeferredRegister for the item registry. Block items call get() on
 * ModBlocks entries and buckets take ModFluids RegistryObjects, all inside suppliers, so those
 * blocks and fluids are only reached when the items are built at registration. The engine, wheel,
 * wrench, key and buckets pass 1 to m_41487_; the hammer, armour plate, ammo and block items leave
 * it unset.
 */
public class ModItems
{
    public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, Reference.MOD_ID);

    /**
     * Built from the SMALL_MOTOR engine type and the IRON tier.
     */
    public static final RegistryObject<Item> IRON_SMALL_ENGINE = REGISTER.register("iron_small_engine", () -> new EngineItem(EngineType.SMALL_MOTOR, EngineTier.IRON, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> STANDARD_WHEEL = REGISTER.register("standard_wheel", () -> new WheelItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WRENCH = REGISTER.register("wrench", () -> new WrenchItem(new Item.Properties().m_41487_(1)));
    /**
     * VehicleEntity checks for a HammerItem on right-click and repairs 5 health per use.
     */
    public static final RegistryObject<Item> HAMMER = REGISTER.register("hammer", () -> new HammerItem(new Item.Properties()));
    public static final RegistryObject<Item> KEY = REGISTER.register("key", () -> new KeyItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ARMOR_PLATE = REGISTER.register("armor_plate", () -> new ArmorPlateItem(new Item.Properties()));
    /**
     * The three ammo items share TankAmmoItem and differ only in their first argument: 1, 4 and
     * 100.
     */
    public static final RegistryObject<Item> TANK_SHELL = REGISTER.register("tank_shell", () -> new TankAmmoItem(1, new Item.Properties()));
    public static final RegistryObject<Item> LIGHT_SHELL_PACK = REGISTER.register("light_shell_pack", () -> new TankAmmoItem(4, new Item.Properties()));
    public static final RegistryObject<Item> BULLET_BELT = REGISTER.register("bullet_belt", () -> new TankAmmoItem(100, new Item.Properties()));
    /**
     * Each block item looks up its block with get() inside the supplier, since the block exists
     * only after block registration.
     */
    public static final RegistryObject<Item> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", () -> new BlockItem(ModBlocks.ADVANCED_WORKSHOP.get(), new Item.Properties()));
    public static final RegistryObject<Item> CREATIVE_BATTERY = REGISTER.register("creative_battery", () -> new BlockItem(ModBlocks.CREATIVE_BATTERY.get(), new Item.Properties()));
    public static final RegistryObject<Item> BOOST_RAMP = REGISTER.register("boost_ramp", () -> new BlockItem(ModBlocks.BOOST_RAMP.get(), new Item.Properties()));
    public static final RegistryObject<Item> JACK = REGISTER.register("jack", () -> new BlockItem(ModBlocks.JACK.get(), new Item.Properties()));
    /**
     * The three crates use VehicleCrateItem instead of a plain BlockItem.
     */
    public static final RegistryObject<Item> VEHICLE_CRATE = REGISTER.register("vehicle_crate", () -> new VehicleCrateItem(ModBlocks.VEHICLE_CRATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MILITARY_CRATE = REGISTER.register("military_crate", () -> new VehicleCrateItem(ModBlocks.MILITARY_CRATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> WORKSTATION = REGISTER.register("workstation", () -> new BlockItem(ModBlocks.WORKSTATION.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLUID_EXTRACTOR = REGISTER.register("fluid_extractor", () -> new BlockItem(ModBlocks.FLUID_EXTRACTOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLUID_MIXER = REGISTER.register("fluid_mixer", () -> new BlockItem(ModBlocks.FLUID_MIXER.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRYO_CRATE = REGISTER.register("cryo_crate", () -> new VehicleCrateItem(ModBlocks.CRYO_CRATE.get(), new Item.Properties()));
    /**
     * Each bucket takes the fluid's RegistryObject, not the fluid itself.
     */
    public static final RegistryObject<Item> FUELIUM_BUCKET = REGISTER.register("fuelium_bucket", () -> new BucketItem(ModFluids.FUELIUM, bucketProperties()));
    public static final RegistryObject<Item> ENDER_SAP_BUCKET = REGISTER.register("ender_sap_bucket", () -> new BucketItem(ModFluids.ENDER_SAP, bucketProperties()));
    public static final RegistryObject<Item> BLAZE_JUICE_BUCKET = REGISTER.register("blaze_juice_bucket", () -> new BucketItem(ModFluids.BLAZE_JUICE, bucketProperties()));

    /**
     * Returns a new Properties on each call, so each bucket gets its own instance.
     */
    private static Item.Properties bucketProperties()
    {
        return new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1);
    }
}
