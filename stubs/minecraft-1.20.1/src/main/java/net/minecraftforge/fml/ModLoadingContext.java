// Stand-in for FML's ModLoadingContext: the loading mod's id and its registered configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext
{
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String modId = "minecraft";

    public static ModLoadingContext get()
    {
        return INSTANCE;
    }

    public String getActiveNamespace()
    {
        return this.modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec)
    {
        this.configs.add(new ModConfig(type, spec, this.modId));
    }

    /** Stand-in only: the launcher sets the mod being constructed. */
    public void setActiveNamespace(String modId)
    {
        this.modId = modId;
    }

    /** Stand-in only: the configs registered so far, for the launcher to load. */
    public List<ModConfig> getConfigs()
    {
        return this.configs;
    }
}
