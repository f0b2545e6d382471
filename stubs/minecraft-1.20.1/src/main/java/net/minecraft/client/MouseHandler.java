// Stand-in for Minecraft 1.20.1's MouseHandler: the class alone, which a client mixin of the mod targets.
package net.minecraft.client;

public class MouseHandler {}
