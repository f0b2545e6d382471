// Stand-in for Minecraft 1.20.1's SwordItem: attack damage and speed on top of a tier.
package net.minecraft.world.item;

public class SwordItem extends TieredItem
{
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties)
    {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    /** getDamage */
    public float m_43299_()
    {
        return this.attackDamage;
    }

    /** Stand-in only: the attack speed modifier. */
    public float getAttackSpeed()
    {
        return this.attackSpeed;
    }
}
