/*
 * Registers the mod's menu types.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.inventory.container.AdvancedWorkshopContainer;
import com.mrcrayfish.vehicle.inventory.container.EditVehicleContainer;
import com.mrcrayfish.vehicle.inventory.container.TankAmmoContainer;
import com.mrcrayfish.vehicle.inventory.container.WorkstationContainer;
import com.mrcrayfish.vehicle.tileentity.AdvancedWorkshopTileEntity;
import com.mrcrayfish.vehicle.tileentity.WorkstationTileEntity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModContainers
{
    public static final DeferredRegister<MenuType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.MENU_TYPES, Reference.MOD_ID);

    // The client's menu is built from the main cell's position that NetworkHooks.openScreen writes.
    public static final RegistryObject<MenuType<AdvancedWorkshopContainer>> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", () -> IForgeMenuType.create((windowId, inventory, data) ->
        new AdvancedWorkshopContainer(windowId, inventory, (AdvancedWorkshopTileEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()), new SimpleContainerData(AdvancedWorkshopTileEntity.DATA_COUNT))));

    // The client's menu is built for the vehicle whose entity id NetworkHooks.openScreen writes.
    public static final RegistryObject<MenuType<EditVehicleContainer>> EDIT_VEHICLE = REGISTER.register("edit_vehicle", () -> IForgeMenuType.create((windowId, inventory, data) ->
    {
        PoweredVehicleEntity vehicle = (PoweredVehicleEntity) inventory.f_35978_.m_9236_().m_6815_(data.m_130242_());
        return new EditVehicleContainer(windowId, vehicle.getVehicleInventory(), vehicle, inventory.f_35978_, inventory);
    }));
    public static final RegistryObject<MenuType<TankAmmoContainer>> TANK_AMMO = REGISTER.register("tank_ammo", () -> IForgeMenuType.create((windowId, playerInventory, data) -> {
        // The tank's entity id comes first; a tank the client does not know gives empty stores.
        if(playerInventory.f_35978_.m_9236_().m_6815_(data.m_130242_()) instanceof TankEntity tank)
        {
            return new TankAmmoContainer(windowId, playerInventory, tank.getAmmoStore(), tank.getArmorStore(), tank);
        }
        return new TankAmmoContainer(windowId, playerInventory, new SimpleContainer(12), new SimpleContainer(5), null);
    }));

    // The client's menu is built for the workstation at the position NetworkHooks.openScreen writes.
    public static final RegistryObject<MenuType<WorkstationContainer>> WORKSTATION = REGISTER.register("workstation", () -> IForgeMenuType.create((windowId, inventory, data) ->
        new WorkstationContainer(windowId, inventory, (WorkstationTileEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()))));
}
