// Stand-in for Forge 1.12.2's FMLPreInitializationEvent: config directory and suggested config file.
package net.minecraftforge.fml.common.event;

import java.io.File;

/**
 * Lacks Forge's getModLog, getModMetadata and source file accessors.
 */
public class FMLPreInitializationEvent extends FMLEvent
{
    private final File configDir;
    private final String modId;

    public FMLPreInitializationEvent(File configDir, String modId)
    {
        this.configDir = configDir;
        this.modId = modId;
    }

    public File getModConfigurationDirectory()
    {
        return this.configDir;
    }

    public File getSuggestedConfigurationFile()
    {
        return new File(this.configDir, this.modId + ".cfg");
    }
}
