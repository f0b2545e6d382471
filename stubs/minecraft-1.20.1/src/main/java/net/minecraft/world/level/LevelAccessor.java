// Stand-in for Minecraft 1.20.1's LevelAccessor: what a level is to block snapshots.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {}
