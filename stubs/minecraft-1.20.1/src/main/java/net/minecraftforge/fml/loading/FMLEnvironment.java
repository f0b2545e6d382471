// Stand-in for FML's FMLEnvironment: the physical side (the stand-in runs as a client with its own server).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment
{
    public static Dist dist = Dist.CLIENT;
}
