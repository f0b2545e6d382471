// Stand-in for Minecraft 1.20.1's Registry: the type the registry keys name (the entries live in Forge's registries here).
package net.minecraft.core;

public interface Registry<T> {}
