// Stand-in for FML's ModConfig: a spec, its type and its file name (modid-type.toml).
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig
{
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * Takes the mod id as a string, while Forge's ModConfig takes the mod's container.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId)
    {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.extension() + ".toml";
    }

    public Type getType()
    {
        return this.type;
    }

    public ForgeConfigSpec getSpec()
    {
        return this.spec;
    }

    public String getFileName()
    {
        return this.fileName;
    }

    public enum Type
    {
        COMMON, CLIENT, SERVER;

        public String extension()
        {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
