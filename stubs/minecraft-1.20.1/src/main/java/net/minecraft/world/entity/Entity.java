// Stand-in for Minecraft 1.20.1's Entity: id, uuid, type, level, synced data, position, rotation, motion, bounding box, riding and saving.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity
{
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    private Level level;
    private boolean removed;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    private double x, y, z;
    /** xo */
    public double f_19854_;
    /** yo */
    public double f_19855_;
    /** zo */
    public double f_19856_;
    private float yRot;
    private float xRot;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    /** tickCount */
    public int f_19797_;
    /** horizontalCollision */
    public boolean f_19862_;
    /** verticalCollision */
    public boolean f_19863_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean shiftKeyDown;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level)
    {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        // Minecraft defines the shared entries (flags, air, custom name, pose and others) before
        // this call; this stub defines none, so only the subclass's entries exist.
        this.m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getAddEntityPacket */
    public abstract Packet<ClientGamePacketListener> m_5654_();

    /** getId */
    public int m_19879_()
    {
        return this.id;
    }

    /** setId */
    public void m_20234_(int id)
    {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_()
    {
        return this.f_19820_;
    }

    /** setUUID */
    public void m_20084_(UUID uuid)
    {
        this.f_19820_ = uuid;
    }

    /** getType */
    public EntityType<?> m_6095_()
    {
        return this.type;
    }

    /** level */
    public Level m_9236_()
    {
        return this.level;
    }

    /** setLevel */
    protected void m_284535_(Level level)
    {
        this.level = level;
    }

    /** isAlive */
    public boolean m_6084_()
    {
        return !this.removed;
    }

    /** isRemoved */
    public boolean m_213877_()
    {
        return this.removed;
    }

    /** discard: it also leaves its vehicle and drops its passengers */
    public void m_146870_()
    {
        // Only the removed flag is set; unlike Minecraft, no level callback runs.
        this.removed = true;
        this.m_8127_();
        List.copyOf(this.passengers).forEach(Entity::m_8127_);
    }

    /** tick */
    public void m_8119_()
    {
        this.m_6075_();
    }

    /** baseTick */
    public void m_6075_()
    {
        // Minecraft's level saves the old position and counts tickCount before calling tick; this
        // stub does both here and skips fire, water, portals and the rest of the base tick.
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19860_ = this.xRot;
        this.f_19859_ = this.yRot;
        this.f_19797_++;
    }

    /** rideTick */
    public void m_6083_()
    {
        this.m_20256_(Vec3.f_82478_);
        this.m_8119_();
        if(this.vehicle != null)
            this.vehicle.m_7332_(this);
    }

    // Position, rotation and motion

    /** getX */
    public double m_20185_()
    {
        return this.x;
    }

    /** getY */
    public double m_20186_()
    {
        return this.y;
    }

    /** getZ */
    public double m_20189_()
    {
        return this.z;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getBlockX */
    public int m_146903_()
    {
        return Mth.m_14107_(this.x);
    }

    /** getBlockZ */
    public int m_146907_()
    {
        return Mth.m_14107_(this.z);
    }

    /** getBoundingBoxForCulling */
    public AABB m_6921_()
    {
        return this.m_20191_();
    }

    /** setMaxUpStep: no stepping without collisions */
    public void m_274367_(float maxUpStep) {}

    /** moveTo: the position, with no movement since the last tick, and the rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot)
    {
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        // Unlike Minecraft, yRotO and xRotO are not set to the new rotation.
        this.m_146922_(yRot);
        this.m_146926_(xRot);
    }

    /** getPosition: between the old and the current position */
    public Vec3 m_20318_(float partialTicks)
    {
        return new Vec3(this.f_19854_ + (this.x - this.f_19854_) * partialTicks, this.f_19855_ + (this.y - this.f_19855_) * partialTicks, this.f_19856_ + (this.z - this.f_19856_) * partialTicks);
    }

    /** setPos */
    public void m_146884_(Vec3 pos)
    {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** getEyeHeight */
    public float m_20192_()
    {
        return this.m_20206_() * 0.85F;
    }

    /** getEyePosition */
    public Vec3 m_146892_()
    {
        return this.m_20182_().m_82520_(0, this.m_20192_(), 0);
    }

    /** getEyePosition between the old and the current position */
    public Vec3 m_20299_(float partialTicks)
    {
        return this.m_20318_(partialTicks).m_82520_(0, this.m_20192_(), 0);
    }

    /** getViewYRot */
    public float m_5675_(float partialTicks)
    {
        // partialTicks is ignored here and in the next method; Minecraft blends yRotO toward yRot,
        // and xRotO toward xRot, unless partialTicks is 1.
        return this.yRot;
    }

    /** getViewXRot */
    public float m_5686_(float partialTicks)
    {
        return this.xRot;
    }

    /** getBbHeight */
    public float m_20206_()
    {
        return this.type.m_20679_();
    }

    /** getBbWidth */
    public float m_20205_()
    {
        return this.type.m_20678_();
    }

    /** getYRot */
    public float m_146908_()
    {
        return this.yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot)
    {
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_()
    {
        return this.xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot)
    {
        this.xRot = xRot;
    }

    /** turn: the mouse's movement turns the look, the pitch kept within ±90 degrees */
    public void m_19884_(double yaw, double pitch)
    {
        this.m_146922_(this.yRot + (float) yaw * 0.15F);
        // Minecraft also moves xRotO and yRotO by the same amounts; here they lag, so a yaw of 10
        // turns yRot by 1.5 degrees but leaves yRotO.
        this.m_146926_(Math.max(-90.0F, Math.min(90.0F, this.xRot + (float) pitch * 0.15F)));
    }

    /** setYBodyRot */
    public void m_5618_(float yBodyRot) {}

    /** getDeltaMovement */
    public Vec3 m_20184_()
    {
        return this.deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion)
    {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z)
    {
        this.deltaMovement = new Vec3(x, y, z);
    }

    /** move: no collisions in the stand-in; then the blocks the entity is inside act on it */
    public void m_6478_(MoverType type, Vec3 movement)
    {
        // No collision: the entity passes through blocks, and onGround and the two collision flags
        // are never set by this class.
        this.m_6034_(this.x + movement.f_82479_, this.y + movement.f_82480_, this.z + movement.f_82481_);
        this.m_20101_();
    }

    /** checkInsideBlocks */
    protected void m_20101_()
    {
        AABB box = this.m_20191_();
        for(int bx = (int) Math.floor(box.f_82288_ + 1.0E-7); bx <= (int) Math.floor(box.f_82291_ - 1.0E-7); bx++)
            for(int by = (int) Math.floor(box.f_82289_ + 1.0E-7); by <= (int) Math.floor(box.f_82292_ - 1.0E-7); by++)
                for(int bz = (int) Math.floor(box.f_82290_ + 1.0E-7); bz <= (int) Math.floor(box.f_82293_ - 1.0E-7); bz++)
                {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    this.level.m_8055_(pos).m_60682_(this.level, pos, this);
                }
    }

    /** getBoundingBox: from the type's size, centred on the feet */
    public AABB m_20191_()
    {
        double half = this.type.m_20678_() / 2.0;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.m_20206_(), this.z + half);
    }

    /** onGround */
    public boolean m_20096_()
    {
        return this.onGround;
    }

    /** isShiftKeyDown */
    public boolean m_6144_()
    {
        return this.shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean shiftKeyDown)
    {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** isCrouching: the stand-in has no poses, so an entity crouches while shift is down */
    public boolean m_6047_()
    {
        return this.shiftKeyDown;
    }

    // Interaction

    /** interact */
    public InteractionResult m_6096_(Player player, InteractionHand hand)
    {
        return InteractionResult.PASS;
    }

    /** hurt */
    public boolean m_6469_(DamageSource source, float amount)
    {
        return false;
    }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source)
    {
        // Only removal counts; Minecraft also checks the invulnerable flag and fire immunity.
        return this.removed;
    }

    /** handleEntityEvent */
    public void m_7822_(byte id) {}

    /** damageSources */
    public DamageSources m_269291_()
    {
        return this.level.m_269111_();
    }

    /** isSpectator */
    public boolean m_5833_()
    {
        return false;
    }

    /** isControlledByLocalInstance: by the local player when one controls it, else on the server */
    public boolean m_6109_()
    {
        return this.m_6688_() instanceof Player player ? player.m_7578_() : !this.level.m_5776_();
    }

    /** shouldRenderAtSqrDistance */
    public boolean m_6783_(double distance)
    {
        return true;
    }

    /** isPickable */
    public boolean m_6087_()
    {
        return false;
    }

    // Riding

    /** startRiding */
    public boolean m_20329_(Entity vehicle)
    {
        // Minecraft also refuses a vehicle that rides this entity, directly or further down, and
        // asks canRide; this stub checks only the same vehicle and canAddPassenger.
        if(vehicle == this.vehicle || !vehicle.m_7310_(this))
            return false;
        if(this.vehicle != null)
            this.m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_()
    {
        if(this.vehicle != null)
        {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.m_20351_(this);
        }
    }

    /** getVehicle */
    @Nullable
    public Entity m_20202_()
    {
        return this.vehicle;
    }

    /** getRootVehicle */
    public Entity m_20201_()
    {
        Entity root = this;
        while(root.vehicle != null)
            root = root.vehicle;
        return root;
    }

    /** canAddPassenger */
    protected boolean m_7310_(Entity passenger)
    {
        return this.passengers.isEmpty();
    }

    /** addPassenger */
    protected void m_20348_(Entity passenger)
    {
        this.passengers.add(passenger);
    }

    /** removePassenger */
    protected void m_20351_(Entity passenger)
    {
        this.passengers.remove(passenger);
    }

    /** getPassengers */
    public List<Entity> m_20197_()
    {
        return List.copyOf(this.passengers);
    }

    /** hasPassenger */
    public boolean m_20363_(Entity entity)
    {
        return this.passengers.contains(entity);
    }

    /** getControllingPassenger */
    @Nullable
    public LivingEntity m_6688_()
    {
        return null;
    }

    /** positionRider */
    public void m_7332_(Entity passenger)
    {
        this.m_19956_(passenger, Entity::m_6034_);
    }

    /** positionRider */
    protected void m_19956_(Entity passenger, Entity.MoveFunction callback)
    {
        if(this.m_20363_(passenger))
            callback.accept(passenger, this.x, this.y, this.z);
    }

    @FunctionalInterface
    public interface MoveFunction
    {
        void accept(Entity entity, double x, double y, double z);
    }

    // Saving

    /** saveWithoutId: the entity's own data only */
    public CompoundTag m_20240_(CompoundTag tag)
    {
        // Position, motion, rotation and UUID are neither written here nor read by load, unlike
        // Minecraft.
        this.m_7380_(tag);
        return tag;
    }

    /** saveAsPassenger: the type's id and the entity's own data */
    public boolean m_20086_(CompoundTag tag)
    {
        // Any removal blocks the save; Minecraft refuses only removal reasons that are not to be
        // saved, and types that cannot be serialized.
        if(this.removed)
            return false;
        tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(this.type).toString());
        this.m_20240_(tag);
        return true;
    }

    /** load: the entity's own data only */
    public void m_20258_(CompoundTag tag)
    {
        this.m_7378_(tag);
    }

    /** position */
    public Vec3 m_20182_()
    {
        return new Vec3(this.x, this.y, this.z);
    }

    /** distanceTo */
    public float m_20270_(Entity entity)
    {
        return (float) Math.sqrt(this.m_20238_(entity.m_20182_()));
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 point)
    {
        return this.m_20182_().m_82557_(point);
    }

    /** getDirection: the horizontal direction the entity looks toward */
    public Direction m_6350_()
    {
        return Direction.m_122364_(this.yRot);
    }
}
