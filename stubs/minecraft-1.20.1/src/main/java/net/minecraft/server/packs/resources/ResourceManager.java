// Stand-in for Minecraft 1.20.1's ResourceManager: the loaded resource packs (the stand-in loads none).
package net.minecraft.server.packs.resources;

public interface ResourceManager {}
