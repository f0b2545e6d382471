// Stand-in for Minecraft 1.20.1's BlockEntityType: the type of a block entity (compared by identity).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {}
