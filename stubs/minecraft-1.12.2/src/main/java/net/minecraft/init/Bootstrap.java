// Stand-in for Minecraft 1.12.2's Bootstrap: registers the vanilla blocks and items once.
package net.minecraft.init;

public class Bootstrap
{
    private static boolean alreadyRegistered;

    public static void func_151354_b()
    {
        if(!alreadyRegistered)
        {
            alreadyRegistered = true;
            Blocks.field_150350_a.getRegistryName();
            Items.field_190931_a.getRegistryName();
        }
    }
}
