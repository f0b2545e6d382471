// Stand-in for Minecraft 1.12.2's Entity: id, world, position, motion, rotation, size, riding, synced data and NBT.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class Entity implements ICapabilityProvider
{
    private static int nextEntityID;

    private int field_145783_c;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public boolean field_70122_E;
    public boolean field_70128_L;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70138_W;
    public int field_70173_aa;
    protected Random field_70146_Z = new Random();
    protected EntityDataManager field_70180_af;
    protected UUID field_96093_i = UUID.randomUUID();
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private final List<Entity> riddenByEntities = new ArrayList<>();
    private Entity ridingEntity;
    private String customName = "";
    private boolean sneaking;
    private int air = 300;

    public Entity(World world)
    {
        this.field_145783_c = nextEntityID++;
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        this.func_70107_b(0, 0, 0);
        this.func_70088_a();
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound compound);

    protected abstract void func_70014_b(NBTTagCompound compound);

    public int func_145782_y()
    {
        return this.field_145783_c;
    }

    public void func_145769_d(int id)
    {
        this.field_145783_c = id;
    }

    public UUID func_110124_au()
    {
        return this.field_96093_i;
    }

    public EntityDataManager func_184212_Q()
    {
        return this.field_70180_af;
    }

    public void func_184206_a(DataParameter<?> key) {}

    public void func_70106_y()
    {
        this.field_70128_L = true;
    }

    public boolean func_70089_S()
    {
        return !this.field_70128_L;
    }

    protected void func_70105_a(float width, float height)
    {
        this.field_70130_N = width;
        this.field_70131_O = height;
        this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
    }

    public void func_70107_b(double x, double y, double z)
    {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double half = this.field_70130_N / 2.0;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + this.field_70131_O, z + half);
    }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch)
    {
        // Unlike Minecraft, this stub does not clamp pitch to between -90 and 90 and leaves the
        // previous yaw and pitch as they were, so they are only brought up to date by the next
        // func_70030_z.
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        this.func_70107_b(x, y, z);
    }

    public AxisAlignedBB func_174813_aQ()
    {
        return this.boundingBox;
    }

    public void func_174826_a(AxisAlignedBB box)
    {
        this.boundingBox = box;
    }

    /**
     * Moves by the given amount. The only collision is with the top of the first solid block under the centre on the
     * way down, which stops the fall and sets field_70122_E.
     */
    public void func_70091_d(MoverType type, double x, double y, double z)
    {
        double newY = this.field_70163_u + y;
        this.field_70122_E = false;
        if(y <= 0 && this.field_70170_p != null)
        {
            for(int blockY = MathHelper.func_76128_c(this.field_70163_u - 1.0E-4); blockY >= MathHelper.func_76128_c(newY - 1.0E-4); blockY--)
            {
                if(this.field_70170_p.func_180495_p(new BlockPos(this.field_70165_t + x, blockY, this.field_70161_v + z)).func_185904_a().func_76220_a())
                {
                    newY = blockY + 1;
                    this.field_70122_E = true;
                    this.field_70181_x = 0;
                    break;
                }
            }
        }
        this.func_70107_b(this.field_70165_t + x, newY, this.field_70161_v + z);
    }

    public void func_70071_h_()
    {
        // Minecraft's per-tick update also handles fire, water, portals and falling out of the
        // world; this stub only copies the previous position and rotation and counts the tick.
        this.func_70030_z();
    }

    public void func_70030_z()
    {
        this.field_70169_q = this.field_70165_t;
        this.field_70167_r = this.field_70163_u;
        this.field_70166_s = this.field_70161_v;
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
        this.field_70173_aa++;
    }

    public boolean func_70093_af()
    {
        return this.sneaking;
    }

    public void func_70095_a(boolean sneaking)
    {
        this.sneaking = sneaking;
    }

    public String func_70005_c_()
    {
        if(!this.customName.isEmpty())
            return this.customName;
        // Minecraft translates the "entity.<name>.name" key into the display name; this stub
        // returns the key itself untranslated.
        EntityEntry entry = EntityRegistry.getEntry(this.getClass());
        return "entity." + (entry == null ? "generic" : entry.getName()) + ".name";
    }

    public boolean func_145818_k_()
    {
        return !this.customName.isEmpty();
    }

    public void func_96094_a(String name)
    {
        this.customName = name;
    }

    public ITextComponent func_145748_c_()
    {
        return new TextComponentString(this.func_70005_c_());
    }

    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
        return false;
    }

    public float func_70032_d(Entity entity)
    {
        double dx = this.field_70165_t - entity.field_70165_t;
        double dy = this.field_70163_u - entity.field_70163_u;
        double dz = this.field_70161_v - entity.field_70161_v;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public List<Entity> func_184188_bt()
    {
        return this.riddenByEntities;
    }

    public boolean func_184207_aI()
    {
        return !this.riddenByEntities.isEmpty();
    }

    @Nullable
    public Entity func_184187_bx()
    {
        return this.ridingEntity;
    }

    public boolean func_184218_aH()
    {
        return this.ridingEntity != null;
    }

    @Nullable
    public Entity func_184179_bs()
    {
        return null;
    }

    public boolean func_184220_m(Entity entity)
    {
        return this.func_184205_a(entity, false);
    }

    public boolean func_184205_a(Entity entity, boolean force)
    {
        if(entity == this || entity == null || (!force && !entity.func_184219_q(this)))
            return false;
        if(this.func_184218_aH())
            this.func_184210_p();
        this.ridingEntity = entity;
        entity.func_184200_o(this);
        return true;
    }

    public void func_184210_p()
    {
        if(this.ridingEntity != null)
        {
            Entity entity = this.ridingEntity;
            this.ridingEntity = null;
            entity.func_184225_p(this);
        }
    }

    protected void func_184200_o(Entity passenger)
    {
        this.riddenByEntities.add(passenger);
    }

    protected void func_184225_p(Entity passenger)
    {
        this.riddenByEntities.remove(passenger);
    }

    protected boolean func_184219_q(Entity passenger)
    {
        return this.riddenByEntities.isEmpty();
    }

    public void func_184232_k(Entity passenger)
    {
        if(this.func_184196_w(passenger))
            passenger.func_70107_b(this.field_70165_t, this.field_70163_u + this.func_70042_X() + passenger.func_70033_W(), this.field_70161_v);
    }

    public boolean func_184196_w(Entity entity)
    {
        return this.riddenByEntities.contains(entity);
    }

    public double func_70042_X()
    {
        return this.field_70131_O * 0.75;
    }

    public double func_70033_W()
    {
        return 0.0;
    }

    public NBTTagCompound func_189511_e(NBTTagCompound compound)
    {
        // This stub writes fewer tags than Minecraft, which also saves Air, Fire, FallDistance,
        // Dimension, Invulnerable, PortalCooldown and the passengers, so air set through
        // func_70050_g is not saved or loaded.
        NBTTagList pos = new NBTTagList();
        pos.func_74742_a(new NBTTagDouble(this.field_70165_t));
        pos.func_74742_a(new NBTTagDouble(this.field_70163_u));
        pos.func_74742_a(new NBTTagDouble(this.field_70161_v));
        compound.func_74782_a("Pos", pos);
        NBTTagList motion = new NBTTagList();
        motion.func_74742_a(new NBTTagDouble(this.field_70159_w));
        motion.func_74742_a(new NBTTagDouble(this.field_70181_x));
        motion.func_74742_a(new NBTTagDouble(this.field_70179_y));
        compound.func_74782_a("Motion", motion);
        NBTTagList rotation = new NBTTagList();
        rotation.func_74742_a(new NBTTagFloat(this.field_70177_z));
        rotation.func_74742_a(new NBTTagFloat(this.field_70125_A));
        compound.func_74782_a("Rotation", rotation);
        compound.func_74757_a("OnGround", this.field_70122_E);
        compound.func_186854_a("UUID", this.field_96093_i);
        if(this.func_145818_k_())
            compound.func_74778_a("CustomName", this.customName);
        this.func_70014_b(compound);
        return compound;
    }

    public void func_70020_e(NBTTagCompound compound)
    {
        NBTTagList pos = compound.func_150295_c("Pos", 6);
        NBTTagList motion = compound.func_150295_c("Motion", 6);
        NBTTagList rotation = compound.func_150295_c("Rotation", 5);
        if(pos.func_74745_c() == 3)
            this.func_70107_b(((NBTTagDouble) pos.func_179238_g(0)).func_150286_g(), ((NBTTagDouble) pos.func_179238_g(1)).func_150286_g(), ((NBTTagDouble) pos.func_179238_g(2)).func_150286_g());
        if(motion.func_74745_c() == 3)
        {
            this.field_70159_w = ((NBTTagDouble) motion.func_179238_g(0)).func_150286_g();
            this.field_70181_x = ((NBTTagDouble) motion.func_179238_g(1)).func_150286_g();
            this.field_70179_y = ((NBTTagDouble) motion.func_179238_g(2)).func_150286_g();
        }
        if(rotation.func_74745_c() == 2)
        {
            this.field_70177_z = MathHelper.func_76142_g(((NBTTagFloat) rotation.func_179238_g(0)).func_150288_h());
            this.field_70125_A = ((NBTTagFloat) rotation.func_179238_g(1)).func_150288_h();
        }
        this.field_70122_E = compound.func_74767_n("OnGround");
        if(compound.func_186855_b("UUID"))
            this.field_96093_i = compound.func_186857_a("UUID");
        this.customName = compound.func_74779_i("CustomName");
        this.func_70037_a(compound);
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing)
    {
        // Unlike Forge, which asks the capabilities attached to the entity, this stub reports no
        // capabilities, and getCapability below always gives null.
        return false;
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing)
    {
        return null;
    }

    public void func_184226_ay()
    {
        for(Entity passenger : new ArrayList<>(this.riddenByEntities))
            passenger.func_184210_p();
    }

    public float func_70079_am()
    {
        return 0.0F;
    }

    public float func_70047_e()
    {
        return this.field_70131_O * 0.85F;
    }

    public Vec3d func_174824_e(float partialTicks)
    {
        // partialTicks is ignored here; Minecraft blends the previous and current position when
        // partialTicks is below 1.
        return new Vec3d(this.field_70165_t, this.field_70163_u + this.func_70047_e(), this.field_70161_v);
    }

    /**
     * The unit vector the entity looks along (yaw 0 faces +Z).
     */
    public Vec3d func_70676_i(float partialTicks)
    {
        // partialTicks is ignored, so the current rotation is always used; Minecraft blends the
        // previous and current rotation when partialTicks is below 1.
        float yaw = this.field_70177_z * 0.017453292F;
        float pitch = this.field_70125_A * 0.017453292F;
        return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3d func_70040_Z()
    {
        return this.func_70676_i(1.0F);
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_184177_bl()
    {
        return this.func_174813_aQ();
    }

    public boolean func_70097_a(DamageSource source, float amount)
    {
        return false;
    }

    public void func_70024_g(double x, double y, double z)
    {
        this.field_70159_w += x;
        this.field_70181_x += y;
        this.field_70179_y += z;
    }

    public void func_70050_g(int air)
    {
        this.air = air;
    }

    public int func_70086_ai()
    {
        return this.air;
    }
}
