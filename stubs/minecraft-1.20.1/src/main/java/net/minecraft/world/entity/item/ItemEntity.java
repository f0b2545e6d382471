// Stand-in for Minecraft 1.20.1's ItemEntity: a stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity
{
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item)
    {
        super(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.item = item;
    }

    /** getItem */
    public ItemStack m_32055_()
    {
        return this.item;
    }

    /** getAddEntityPacket: entities are not tracked in the stand-in */
    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return null;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        this.item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        // Only the stack is saved here, where Minecraft also saves the entity's health, age and
        // pickup delay.
        tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
    }
}
