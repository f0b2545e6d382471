// Stand-in for Minecraft 1.20.1's Player: a living entity with a game profile, abilities, an inventory and an open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity
{
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    /** inventory */
    public final Inventory f_36093_ = new Inventory(this);
    /** containerMenu: the open menu, or null while none is open */
    @Nullable
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile)
    {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.m_20084_(profile.getId());
    }

    /** tick: a menu that is no longer valid for the player closes on the server */
    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if(!this.m_9236_().m_5776_() && this.f_36096_ != null && !this.f_36096_.m_6875_(this))
            this.m_6915_();
    }

    /** closeContainer */
    public void m_6915_()
    {
        this.f_36096_.m_6877_(this);
        this.f_36096_ = null;
    }

    /** interactOn: Forge's EntityInteract event first; unless it is cancelled, the entity's own interact */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand)
    {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if(MinecraftForge.EVENT_BUS.post(event))
            return event.getCancellationResult();
        return entity.m_6096_(this, hand);
    }

    /** getGameProfile */
    public GameProfile m_36316_()
    {
        return this.gameProfile;
    }

    /** getAbilities */
    public Abilities m_150110_()
    {
        return this.abilities;
    }

    /** isLocalPlayer */
    public boolean m_7578_()
    {
        return false;
    }

    /** isCreative */
    public boolean m_7500_()
    {
        return this.abilities.f_35937_;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    /** getInventory */
    public Inventory m_150109_()
    {
        return this.f_36093_;
    }

    /** hasCorrectToolForDrops */
    public boolean m_36298_(BlockState state)
    {
        return !state.m_60834_() || this.m_21205_().m_41735_(state);
    }
}
