/*
 * Defines a plane-based vehicle with a 56-slot storage chest. On the client, right-clicking a
 * raytraced box sends an open-storage message to the server. The constructor sets the handling and
 * fuel values and builds the inventory. NBT reading rebuilds the inventory and fills it from the
 * "inventory" list, and NBT writing saves it back. Each tick advances the wheel and propeller
 * rotation, and the propeller's spin-up scales acceleration. Kerosene is the only accepted fuel,
 * and only when the fluid registry holds it.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.client.EntityRaytracer.IEntityRaytraceable;
import com.mrcrayfish.vehicle.client.EntityRaytracer.RayTracePart;
import com.mrcrayfish.vehicle.client.EntityRaytracer.RayTraceResultRotated;
import com.mrcrayfish.vehicle.client.EntityRaytracer.TriangleRayTraceList;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityPlane;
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
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import static com.mrcrayfish.vehicle.client.EntityRaytracer.boxToTriangles;

public class EntityMiniBike extends EntityPlane implements EntityRaytracer.IEntityRaytraceable, IStorage
{
    private static final int CHEST_SIZE = 56;

    /**
     * processHit matches the hit part by identity, so this one instance must be the key in the
     * static map and the entry in the applicable list.
     */
    private static final RayTracePart CHEST_BOX = new RayTracePart(new AxisAlignedBB(-1.3, 0.3, 0.8, 1.3, 3.5, -2.5));
    private static final Map<RayTracePart, TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();
    static
    {
        // The triangles are built only on the client side, so on a server the map stays empty.
        if(FMLCommonHandler.instance().getSide().isClient())
        {
            interactionBoxMapStatic.put(CHEST_BOX, boxToTriangles(CHEST_BOX.getBox(), null));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings("unchecked")
    public Map<RayTracePart, TriangleRayTraceList> getStaticInteractionBoxMap()
    {
        return interactionBoxMapStatic;
    }

    @Override
    @Nullable
    @SideOnly(Side.CLIENT)
    public List<RayTracePart> getApplicableInteractionBoxes()
    {
        // The chest box is the only part that can be hit.
        return ImmutableList.of(CHEST_BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        // Only the chest box is drawn, and the tessellator and buffer arguments go unused.
        RenderGlobal.func_189697_a(CHEST_BOX.getBox(), 0.0F, 1.0F, 0.0F, 1.0F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(RayTraceResultRotated result, boolean rightClick)
    {
        // Only a right click on the chest box is handled here. It sends a MessageOpenStorage built
        // from func_145782_y() to the server, calls func_184609_a with the main hand on
        // field_71439_g, and returns true. Every other hit falls through to the interface's
        // default processHit.
        if(rightClick && result.getPartHit() == CHEST_BOX)
        {
            PacketHandler.INSTANCE.sendToServer(new MessageOpenStorage(this.func_145782_y()));
            Minecraft.func_71410_x().field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
            return true;
        }
        return IEntityRaytraceable.super.processHit(result, rightClick);
    }

    public static final PartPosition FUEL_PORT_POSITION = new PartPosition(-5.8, 4, -15, 0, -112.5, 0, 0.3);

    public float wheelSpeed;
    public float wheelRotation;
    public float prevWheelRotation;

    public float propellerSpeed;
    public float propellerRotation;
    public float prevPropellerRotation;

    /**
     * The constructor creates this through initInventory, and reading a compound that holds an
     * "inventory" list replaces it.
     */
    private StorageInventory inventory;

    public EntityMiniBike(World worldIn)
    {
        super(worldIn);
        this.setAccelerationSpeed(0.2F);
        this.setMaxSpeed(20F);
        this.setMaxTurnAngle(12);
        this.setTurnSensitivity(1);
        this.func_70105_a(4.5F, 2.5F);
        this.setFuelCapacity(75000F);
        this.setFuelConsumption(6);
        this.initInventory();
    }

    /**
     * Each new StorageInventory is built with CHEST_SIZE slots, and any earlier one also came from
     * here. Every index from the old inventory therefore exists in the new one. Only non-empty
     * slots are written, storing func_77946_l() of each stack.
     */
    private void initInventory()
    {
        InventoryBasic original = this.inventory;
        this.inventory = new StorageInventory(this.func_70005_c_(), false, CHEST_SIZE, this);
        if(original != null)
        {
            for(int i = 0; i < original.func_70302_i_(); i++)
            {
                ItemStack stack = original.func_70301_a(i);
                if(!stack.func_190926_b())
                {
                    this.inventory.func_70299_a(i, stack.func_77946_l());
                }
            }
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        // The inventory is rebuilt only when the compound holds a list tag named "inventory".
        // Otherwise the current inventory is kept unchanged.
        if(compound.func_150297_b("inventory", Constants.NBT.TAG_LIST))
        {
            this.initInventory();
            InventoryUtil.readInventoryFromNBT(compound, "inventory", this.inventory);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        // The list is written only when an inventory exists.
        if(this.inventory != null)
        {
            InventoryUtil.writeInventoryToNBT(compound, "inventory", this.inventory);
        }
    }

    @Override
    public AxisAlignedBB func_184177_bl()
    {
        // This grows func_174813_aQ() with func_186662_g(3), where the seaplane uses 1.5.
        return this.func_174813_aQ().func_186662_g(3);
    }

    @Override
    public void updateVehicle()
    {
        // The previous values are saved before this tick's changes, so each prev field differs
        // from its current field by exactly one tick's step.
        this.prevWheelRotation = this.wheelRotation;
        this.prevPropellerRotation = this.propellerRotation;

        // When field_70122_E is set, wheelSpeed follows currentSpeed directly. For example, a
        // currentSpeed of 15 gives 0.5, and wheelRotation then drops by 45 each tick. Otherwise
        // wheelSpeed keeps 95% of its value each tick.
        if(this.field_70122_E)
        {
            this.wheelSpeed = this.currentSpeed / 30F;
        }
        else
        {
            this.wheelSpeed *= 0.95F;
        }

        this.wheelRotation -= 90F * this.wheelSpeed;

        // The propeller gains 1 per tick while canDrive() holds and func_184179_bs() is non-null,
        // reaching the cap of 120 after 120 ticks from rest. Otherwise it keeps 95% of its speed
        // each tick.
        if(this.canDrive() && this.func_184179_bs() != null)
        {
            this.propellerSpeed += 1F;
            if(this.propellerSpeed > 120F)
            {
                this.propellerSpeed = 120F;
            }
        }
        else
        {
            this.propellerSpeed *= 0.95F;
        }
        this.propellerRotation += this.propellerSpeed;
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.SPORTS_PLANE_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.SPORTS_PLANE_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.ELECTRIC_MOTOR;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    protected float getModifiedAccelerationSpeed()
    {
        // Acceleration scales with how far the propeller has spun up
        float speed = super.getModifiedAccelerationSpeed();
        // A propellerSpeed of 60 gives half the base acceleration, and a stopped propeller gives
        // zero.
        return speed * (this.propellerSpeed / 120F);
    }

    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    @Override
    public StorageInventory getInventory()
    {
        return this.inventory;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        // A new set is returned on each call, and it is empty when no fluid is registered as
        // "kerosene".
        Set<Fluid> fuels = new HashSet<>();
        Fluid kerosene = FluidRegistry.getFluid("kerosene");
        if(kerosene != null)
        {
            fuels.add(kerosene);
        }
        return fuels;
    }
}
