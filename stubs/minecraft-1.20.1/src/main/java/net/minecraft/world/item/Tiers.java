// Stand-in for Minecraft 1.20.1's Tiers: the vanilla tool materials the project names.
package net.minecraft.world.item;

public enum Tiers implements Tier
{
    WOOD(59),
    IRON(250);

    private final int uses;

    Tiers(int uses)
    {
        this.uses = uses;
    }

    @Override
    public int m_6609_()
    {
        return this.uses;
    }
}
