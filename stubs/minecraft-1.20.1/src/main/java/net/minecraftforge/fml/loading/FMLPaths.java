// Stand-in for FML's FMLPaths: the game directory (system property forge.gameDir, default run/) and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths
{
    GAMEDIR(""),
    CONFIGDIR("config");

    private static Path gameDir;
    private final String relative;

    FMLPaths(String relative)
    {
        this.relative = relative;
    }

    public Path get()
    {
        if(gameDir == null)
            setGameDir(Paths.get(System.getProperty("forge.gameDir", "run")));
        return this.relative.isEmpty() ? gameDir : gameDir.resolve(this.relative);
    }

    /** Stand-in only: the launcher points the game at its directory. */
    public static void setGameDir(Path dir)
    {
        gameDir = dir.toAbsolutePath().normalize();
    }
}
