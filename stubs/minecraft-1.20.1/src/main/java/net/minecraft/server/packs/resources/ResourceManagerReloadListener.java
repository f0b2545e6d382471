// Stand-in for Minecraft 1.20.1's ResourceManagerReloadListener: reloads in one step once the resources are loaded.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener
{
    /** onResourceManagerReload */
    void m_6213_(ResourceManager resourceManager);
}
