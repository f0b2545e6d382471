// Stand-in for Minecraft 1.20.1's ShaderInstance: a shader program (none is compiled here).
package net.minecraft.client.renderer;

public class ShaderInstance {}
