// Stand-in for Minecraft 1.20.1's ShaderInstance: a shader program (none is compiled here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance
{
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {}
}
