/*
 * Block entity base of the vehicle crates. It keeps the vehicle, colour, engine, wheels and
 * creative flag that the crate item placed under BlockEntityTag. Once opened, a timer runs on both
 * sides and hands each value to playOpeningEffects; when it reaches END the server spawns the
 * vehicle at getVehiclePosition facing getVehicleYaw and removes the crate. A creative crate
 * without an engine gets the iron engine of the vehicle's engine type.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.common.VehicleRegistry;
import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.item.EngineItem;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class VehicleCrateTileEntity extends TileEntitySynced
{
    /** Timer value at which the vehicle is let out, when the cryo crate's rise ends. */
    public static final int END = 250;

    @Nullable
    private ResourceLocation vehicle;
    private int color = VehicleEntity.DYE_TO_COLOR[0];
    private ItemStack engineStack = ItemStack.f_41583_;
    private ItemStack wheelStack = ItemStack.f_41583_;
    private boolean creative;
    private boolean opened;
    private int timer;

    public VehicleCrateTileEntity(BlockEntityType<?> type, BlockPos pos, BlockState state)
    {
        super(type, pos, state);
    }

    protected abstract Vec3 getVehiclePosition();

    protected abstract float getVehicleYaw();

    protected abstract Vec3 getCentre();

    protected void playOpeningEffects(int timer) {}

    /**
     * Opens the crate unless it is already open or its vehicle is not a registered entity.
     */
    public void open(UUID opener)
    {
        if(this.opened || this.vehicle == null || !ForgeRegistries.ENTITY_TYPES.containsKey(this.vehicle))
            return;
        this.opened = true;
        this.syncToClient();
    }

    public boolean isOpened()
    {
        return this.opened;
    }

    public int getTimer()
    {
        return this.timer;
    }

    public void tick()
    {
        if(!this.opened)
            return;
        this.timer++;
        this.playOpeningEffects(this.timer);
        if(this.timer >= END && this.f_58857_ != null && !this.f_58857_.m_5776_())
        {
            this.spawnVehicle();
        }
    }

    private void spawnVehicle()
    {
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(this.vehicle).m_20615_(this.f_58857_);
        // Removing the main cell clears every other cell of the crate.
        this.f_58857_.m_7731_(this.f_58858_, Blocks.f_50016_.m_49966_(), 3);
        if(entity == null)
            return;
        Vec3 position = this.getVehiclePosition();
        entity.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, this.getVehicleYaw(), 0.0F);
        if(entity instanceof VehicleEntity vehicleEntity)
        {
            vehicleEntity.setColor(this.color);
        }
        if(entity instanceof PoweredVehicleEntity poweredVehicle)
        {
            ItemStack engine = this.engineStack;
            if(engine.m_41619_() && this.creative)
            {
                EngineItem item = VehicleRegistry.getEngineItem(poweredVehicle.getProperties().getEngineType(), EngineTier.IRON);
                engine = item != null ? new ItemStack(item) : ItemStack.f_41583_;
            }
            poweredVehicle.setEngineStack(engine.m_41777_());
            poweredVehicle.setWheelStack(this.wheelStack.m_41777_());
        }
        this.f_58857_.m_7967_(entity);
    }

    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);
        if(tag.m_128425_("Vehicle", 8))
        {
            this.vehicle = ResourceLocation.m_135820_(tag.m_128461_("Vehicle"));
        }
        if(tag.m_128425_("Color", 3))
        {
            this.color = tag.m_128451_("Color");
        }
        this.engineStack = ItemStack.m_41712_(tag.m_128469_("EngineStack"));
        this.wheelStack = ItemStack.m_41712_(tag.m_128469_("WheelStack"));
        this.creative = tag.m_128471_("Creative");
        this.opened = tag.m_128471_("Opened");
        this.timer = tag.m_128451_("Timer");
    }

    @Override
    protected void m_183515_(CompoundTag tag)
    {
        super.m_183515_(tag);
        if(this.vehicle != null)
        {
            tag.m_128359_("Vehicle", this.vehicle.toString());
        }
        tag.m_128405_("Color", this.color);
        tag.m_128365_("EngineStack", this.engineStack.m_41739_(new CompoundTag()));
        tag.m_128365_("WheelStack", this.wheelStack.m_41739_(new CompoundTag()));
        tag.m_128379_("Creative", this.creative);
        tag.m_128379_("Opened", this.opened);
        tag.m_128405_("Timer", this.timer);
    }
}
