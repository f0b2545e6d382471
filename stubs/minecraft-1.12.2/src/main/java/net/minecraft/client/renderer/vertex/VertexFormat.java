// Stand-in for Minecraft 1.12.2's VertexFormat: a marker.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {}
