// Stand-in for Minecraft 1.20.1's ResourceProvider: no resources.
package net.minecraft.server.packs.resources;

public interface ResourceProvider
{
}
