/*
 * Defines a diesel-burning boat carrying an 84-slot chest that players open by right-clicking a
 * fixed box on the hull. On the client, a static block converts that box into triangles once, and
 * the raytracing hooks expose it so processHit can send an open request to the server carrying the
 * entity id. The chest is a StorageInventory built by initInventory in the constructor and built
 * again, with its stacks carried over, whenever saved data holds an inventory list; saving writes
 * it back under the same key. The remaining overrides fix engine sound, pitch, fuel and particle
 * behaviour.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.IStorage;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityBoat;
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
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityCargoShip extends EntityBoat implements EntityRaytracer.IEntityRaytraceable, IStorage
{
    /**
     * Slot count of the chest; initInventory passes it each time it builds a new inventory.
     */
    private static final int CHEST_SIZE = 84;
    /**
     * Chest hit box in the entity's local space; AxisAlignedBB sorts each coordinate pair itself,
     * so the z range is -2.0 to 0.5 even though it is given max-first.
     */
    private static final EntityRaytracer.RayTracePart CHEST_BOX = new EntityRaytracer.RayTracePart(new AxisAlignedBB(-1.0, 0.5, 0.5, 1.0, 3.1, -2.0));
    /**
     * One map shared by every cargo ship, filled by the static block and returned unchanged by
     * getStaticInteractionBoxMap.
     */
    private static final Map<EntityRaytracer.RayTracePart, EntityRaytracer.TriangleRayTraceList> interactionBoxMapStatic = Maps.newHashMap();

    static
    {
        // Only the client fills the map, so on a dedicated server it stays empty; the methods that
        // read it are client-only.
        if(FMLCommonHandler.instance().getSide().isClient())
        {
            // Keys the triangles by the same CHEST_BOX object, which processHit later compares by
            // identity.
            interactionBoxMapStatic.put(CHEST_BOX, EntityRaytracer.boxToTriangles(CHEST_BOX.getBox(), null));
        }
    }

    private StorageInventory inventory;

    /**
     * Handling, size and fuel settings come first and the chest is built last; on this first call
     * initInventory has no earlier inventory to carry over.
     */
    public EntityCargoShip(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(10);
        this.setTurnSensitivity(6);
        this.setMaxTurnAngle(8);
        this.func_70105_a(2.25F, 1.5F);
        this.setFuelCapacity(45000);
        this.setFuelConsumption(2.0F);
        this.initInventory();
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
        // Only the chest box can be hit; a new one-element list is returned on each call.
        return ImmutableList.of(CHEST_BOX);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer)
    {
        RenderGlobal.func_189697_a(CHEST_BOX.getBox(), 0, 1, 0, 1);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean processHit(EntityRaytracer.RayTraceResultRotated result, boolean rightClick)
    {
        // The == test works because the map and getApplicableInteractionBoxes hand out the same
        // CHEST_BOX instance; left clicks and other parts fall through to the interface default.
        if(rightClick && result.getPartHit() == CHEST_BOX)
        {
            // Only the entity id is sent; the chest is not opened on the client here.
            PacketHandler.INSTANCE.sendToServer(new MessageOpenStorage(this.func_145782_y()));
            Minecraft.func_71410_x().field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
            // Returning true reports the hit as handled, so the interface default is skipped.
            return true;
        }
        return EntityRaytracer.IEntityRaytraceable.super.processHit(result, rightClick);
    }

    /**
     * Replaces the chest with a new CHEST_SIZE inventory named after the entity and carries each
     * non-empty stack of the old one over to the same slot index, leaving empty slots alone.
     */
    private void initInventory()
    {
        // The old reference is kept so its contents can be carried over; it is null on the call
        // made from the constructor.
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
        // The chest is rebuilt only when saved data has a list under "inventory"; otherwise the
        // chest made in the constructor is kept.
        if(compound.func_150297_b("inventory", Constants.NBT.TAG_LIST))
        {
            // Rebuilding first gives readInventoryFromNBT a full-size chest to fill from the saved
            // list.
            this.initInventory();
            InventoryUtil.readInventoryFromNBT(compound, "inventory", this.inventory);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        if(this.inventory != null)
        {
            // Writes under the same key and in the same list form that reading checks for.
            InventoryUtil.writeInventoryToNBT(compound, "inventory", this.inventory);
        }
    }

    @Override
    public boolean isLockable()
    {
        return false;
    }

    @Override
    public void createParticles()
    {
        // Particles appear only while on water and accelerating forward: five splash and five
        // bubble particles per call, each placed 0.1 above the box bottom.
        if(this.state == State.ON_WATER && this.getAcceleration() == AccelerationDirection.FORWARD)
        {
            for(int i = 0; i < 5; i++)
            {
                // (nextFloat() - 0.5) gives an offset between -0.5 and 0.5 times field_70130_N on
                // x and z; horizontal speeds are the negated field_70159_w and field_70179_y times
                // 4 for splashes, with an upward speed of 1.5.
                this.field_70170_p.func_175688_a(EnumParticleTypes.WATER_SPLASH, this.field_70165_t + (this.field_70146_Z.nextFloat() - 0.5) * this.field_70130_N, this.func_174813_aQ().field_72338_b + 0.1, this.field_70161_v + (this.field_70146_Z.nextFloat() - 0.5) * this.field_70130_N, -this.field_70159_w * 4.0, 1.5D, -this.field_70179_y * 4.0, new int[0]);
            }
            for(int i = 0; i < 5; i++)
            {
                // Bubbles use the same spread at half the splash speed (factor 2) and no upward
                // speed.
                this.field_70170_p.func_175688_a(EnumParticleTypes.WATER_BUBBLE, this.field_70165_t + (this.field_70146_Z.nextFloat() - 0.5) * this.field_70130_N, this.func_174813_aQ().field_72338_b + 0.1, this.field_70161_v + (this.field_70146_Z.nextFloat() - 0.5) * this.field_70130_N, -this.field_70159_w * 2.0, 0.0, -this.field_70179_y * 2.0, new int[0]);
            }
        }
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.SPEED_BOAT_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.SPEED_BOAT_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public float getMinEnginePitch()
    {
        return 0.8F;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 1.5F;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        // Builds a new set on each call; diesel is always added, and biodiesel only when a fluid
        // by that name is registered.
        Set<Fluid> fuels = new HashSet<>();
        fuels.add(FluidRegistry.getFluid("diesel"));
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null)
        {
            fuels.add(biodiesel);
        }
        return fuels;
    }

    @Override
    public StorageInventory getInventory()
    {
        // Returns the current chest; reading saved data can replace it through initInventory, so a
        // reference held across a load may be stale.
        return inventory;
    }
}
