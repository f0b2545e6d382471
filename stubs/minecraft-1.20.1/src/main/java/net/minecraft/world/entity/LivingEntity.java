// Stand-in for Minecraft 1.20.1's LivingEntity: an entity with items in its hands, a head yaw and health.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity
{
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    /** yHeadRot */
    public float f_20885_;
    /**
     * Every living entity starts at 20 here, where Minecraft starts it at its max-health
     * attribute.
     */
    private float health = 20.0F;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level)
    {
        super(type, level);
    }

    /** getAddEntityPacket: entities are not tracked in the stand-in */
    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return null;
    }

    /** getYHeadRot */
    public float m_6080_()
    {
        return this.f_20885_;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand)
    {
        return this.hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack)
    {
        this.hands.put(hand, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_()
    {
        return this.m_21120_(InteractionHand.MAIN_HAND);
    }

    /** isPickable */
    @Override
    public boolean m_6087_()
    {
        return !this.m_213877_();
    }

    /** getHealth */
    public float m_21223_()
    {
        return this.health;
    }

    /** hurt: takes the amount off the health */
    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        if(this.m_6673_(source))
            return false;
        // Damage comes straight off the health here, with no armor, effects, hurt cooldown or
        // death, unlike Minecraft.
        this.health = Math.max(0.0F, this.health - amount);
        this.lastDamageSource = source;
        return true;
    }

    /** getLastDamageSource */
    @Nullable
    public DamageSource m_21225_()
    {
        return this.lastDamageSource;
    }
}
