// Stand-in for Minecraft 1.20.1's LootItemFunctionType.
package net.minecraft.world.level.storage.loot.functions;

public class LootItemFunctionType {}
