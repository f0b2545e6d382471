// Stand-in for FML's FMLConfig: the default config path (defaultconfigs).
package net.minecraftforge.fml.loading;

public class FMLConfig
{
    public static String defaultConfigPath()
    {
        return "defaultconfigs";
    }
}
