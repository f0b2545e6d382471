/*
 * A land vehicle with a 54-slot storage inventory that the player reaches through a box-shaped hit
 * region on its back. On the client, the static block builds the triangle list for that box once,
 * and processHit sends a MessageOpenStorage to the server when the box is right-clicked; the
 * server then decides whether to open the storage screen. The inventory is written and read under
 * the "inventory" key next to the base vehicle data, and it is handed to InventoryHelper when the
 * vehicle is destroyed. Accepted fuel is diesel and biodiesel, as far as either is registered.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageOpenStorage;
import com.mrcrayfish.vehicle.util.InventoryUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A truck with a box on its back; a right-click on the box opens its storage.
 */
public class EntityBoxTruck extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable, IStorage
{
    /**
     * The box runs from -1.1 to 1.1 on X, 0.5 to 3.0 on Y and -2.7 to 0.2 on Z in the truck's own
     * coordinates. This one instance is the map key, the list entry and the object processHit
     * compares against.
     */
    private static final EntityRaytracer.RayTracePart BOX = new EntityRaytracer.RayTracePart(new AxisAlignedBB(-1.1, 0.5, -2.7, 1.1, 3.0, 0.2));
    /**
     * Shared by every box truck. It is filled only on the client, so on a dedicated server it
     * stays empty.
     */
    private static final Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();

    static
    {
        // Only the client-side ray trace methods below read this map, so the triangles are built
        // only when running on the client.
        if(FMLCommonHandler.instance().getSide().isClient())
        {
            interactionBoxMapStatic.put(BOX, EntityRaytracer.boxToTriangles(BOX.getBox(), null));
        }
    }

    private final StorageInventory inventory;

    public EntityBoxTruck(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(15);
        this.setTurnSensitivity(2);
        this.func_70105_a(2.0F, 2.5F);
        this.setFuelCapacity(30000);
        this.setFuelConsumption(0.375F);
        // 54 slots is six rows of nine.
        this.inventory = new StorageInventory(this.func_70005_c_(), false, 54, this);
    }

    @Override
    public StorageInventory getInventory()
    {
        return this.inventory;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> getStaticInteractionBoxMap()
    {
        return interactionBoxMapStatic;
    }

    @Override
    @Nullable
    @SideOnly(Side.CLIENT)
    public List<EntityRaytracer.RayTracePart> getApplicableInteractionBoxes()
    {
        // Returns the same BOX instance the static map uses, so the identity check in processHit
        // matches hits on it.
        return ImmutableList.of(BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        RenderGlobal.func_189697_a(BOX.getBox(), 0.0F, 1.0F, 0.0F, 0.4F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(EntityRaytracer.RayTraceResultRotated result, boolean rightClick)
    {
        // Only a right-click on the box is handled here; a left-click, or a hit on any other part,
        // falls through to the interface's default handling.
        if(rightClick && result.getPartHit() == BOX)
        {
            // The client only asks. The server looks the entity up by the id sent here and applies
            // its own distance check before opening anything.
            PacketHandler.INSTANCE.sendToServer(new MessageOpenStorage(this.func_145782_y()));
            Minecraft.func_71410_x().field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
            // Returning true marks the hit as handled, so the default handling is not run.
            return true;
        }
        return EntityRaytracer.IEntityRaytraceable.super.processHit(result, rightClick);
    }

    @Override
    protected void onVehicleDestroyed(EntityLivingBase entity)
    {
        super.onVehicleDestroyed(entity);
        // The base destruction runs first, then the inventory is passed to InventoryHelper with
        // the world and this truck.
        InventoryHelper.func_180176_a(this.field_70170_p, this, this.inventory);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        // Reads the same "inventory" key that func_70014_b writes; renaming one side alone would
        // make saved contents load empty.
        InventoryUtil.readInventoryFromNBT(compound, "inventory", this.inventory);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        InventoryUtil.writeInventoryToNBT(compound, "inventory", this.inventory);
    }

    @Override
    public SoundEvent getMovingSound()
    {
        // The box truck shares the mini bus engine sounds: mono for the sound heard around it,
        // stereo for riders.
        return ModSounds.MINI_BUS_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_STEREO;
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
        // A new set is built on each call. A name lookup that finds no registered fluid gives null
        // and is skipped, so the set holds zero, one or two fluids.
        Set<Fluid> fuels = new HashSet<>();
        Fluid diesel = FluidRegistry.getFluid("diesel");
        if(diesel != null) fuels.add(diesel);
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null) fuels.add(biodiesel);
        return fuels;
    }
}
