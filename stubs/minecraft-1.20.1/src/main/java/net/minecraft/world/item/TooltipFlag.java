// Stand-in for Minecraft 1.20.1's TooltipFlag: normal or advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag
{
    TooltipFlag.Default NORMAL = new TooltipFlag.Default(false);
    TooltipFlag.Default ADVANCED = new TooltipFlag.Default(true);

    /** isAdvanced */
    boolean m_7050_();

    record Default(boolean advanced) implements TooltipFlag
    {
        @Override
        public boolean m_7050_()
        {
            return this.advanced;
        }
    }
}
