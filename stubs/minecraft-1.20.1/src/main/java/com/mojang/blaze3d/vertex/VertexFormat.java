// Stand-in for Blaze3D's VertexFormat: the primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat
{
    public enum Mode
    {
        LINES,
        TRIANGLES,
        QUADS
    }
}
