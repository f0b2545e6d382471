// Stand-in for Minecraft 1.20.1's MenuType: the factory of a menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {}
