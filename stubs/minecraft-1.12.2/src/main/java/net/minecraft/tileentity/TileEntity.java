// Stand-in for Minecraft 1.12.2's TileEntity: world, position, NBT, update packets and capabilities.
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import javax.annotation.Nullable;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TileEntity implements ICapabilityProvider
{
    public static final Map<ResourceLocation, Class<? extends TileEntity>> field_190562_f = new LinkedHashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;

    public static void func_190560_a(String id, Class<? extends TileEntity> clazz)
    {
        field_190562_f.put(new ResourceLocation(id), clazz);
    }

    @Nullable
    public static ResourceLocation func_190559_a(Class<? extends TileEntity> clazz)
    {
        for(Map.Entry<ResourceLocation, Class<? extends TileEntity>> entry : field_190562_f.entrySet())
            if(entry.getValue() == clazz)
                return entry.getKey();
        return null;
    }

    @Nullable
    public static TileEntity func_190200_a(World world, NBTTagCompound compound)
    {
        Class<? extends TileEntity> clazz = field_190562_f.get(new ResourceLocation(compound.func_74779_i("id")));
        if(clazz == null)
            return null;
        try
        {
            TileEntity tileEntity = clazz.getDeclaredConstructor().newInstance();
            tileEntity.func_145834_a(world);
            tileEntity.func_145839_a(compound);
            return tileEntity;
        }
        catch(ReflectiveOperationException e)
        {
            // Throws here, while Minecraft logs the failure and returns null.
            throw new RuntimeException(e);
        }
    }

    public World func_145831_w()
    {
        return this.field_145850_b;
    }

    public void func_145834_a(World world)
    {
        this.field_145850_b = world;
    }

    public boolean func_145830_o()
    {
        return this.field_145850_b != null;
    }

    public BlockPos func_174877_v()
    {
        return this.field_174879_c;
    }

    public void func_174878_a(BlockPos pos)
    {
        this.field_174879_c = pos.func_185334_h();
    }

    public Block func_145838_q()
    {
        return this.field_145850_b.func_180495_p(this.field_174879_c).func_177230_c();
    }

    public void func_145839_a(NBTTagCompound compound)
    {
        // Reads only the position, while Forge also reads its saved capability data and custom
        // data.
        this.field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        return this.func_189516_d(compound);
    }

    private NBTTagCompound func_189516_d(NBTTagCompound compound)
    {
        ResourceLocation id = func_190559_a(this.getClass());
        if(id == null)
            throw new RuntimeException(this.getClass() + " is missing a mapping! This is a bug!");
        compound.func_74778_a("id", id.toString());
        compound.func_74768_a("x", this.field_174879_c.func_177958_n());
        compound.func_74768_a("y", this.field_174879_c.func_177956_o());
        compound.func_74768_a("z", this.field_174879_c.func_177952_p());
        return compound;
    }

    public void func_70296_d()
    {
        // Only marks the chunk dirty here, while Minecraft also refreshes the cached block state
        // and updates comparators.
        if(this.field_145850_b != null)
            this.field_145850_b.func_175646_b(this.field_174879_c, this);
    }

    public boolean func_145837_r()
    {
        return this.field_145846_f;
    }

    public void func_145843_s()
    {
        this.field_145846_f = true;
    }

    public void func_145829_t()
    {
        this.field_145846_f = false;
    }

    @Nullable
    public SPacketUpdateTileEntity func_189518_D_()
    {
        return null;
    }

    public NBTTagCompound func_189517_E_()
    {
        return this.func_189516_d(new NBTTagCompound());
    }

    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {}

    public void handleUpdateTag(NBTTagCompound tag)
    {
        this.func_145839_a(tag);
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing)
    {
        // Always false here, while Forge also asks the capabilities attached by events.
        return false;
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing)
    {
        return null;
    }
}
