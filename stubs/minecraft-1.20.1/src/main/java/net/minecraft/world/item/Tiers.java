// Stand-in for Minecraft 1.20.1's Tiers: the vanilla tool materials the project names.
package net.minecraft.world.item;

public enum Tiers implements Tier
{
    WOOD(0, 59, 2.0F, 0.0F, 15);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue)
    {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int m_6609_()
    {
        return this.uses;
    }

    @Override
    public float m_6624_()
    {
        return this.speed;
    }

    @Override
    public float m_6631_()
    {
        return this.damage;
    }

    @Override
    public int m_6604_()
    {
        return this.level;
    }

    @Override
    public int m_6601_()
    {
        return this.enchantmentValue;
    }
}
