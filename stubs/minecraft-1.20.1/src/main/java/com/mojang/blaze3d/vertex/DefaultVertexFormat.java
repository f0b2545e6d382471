// Stand-in for Blaze3D's DefaultVertexFormat: the particle format.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat
{
    /** PARTICLE */
    public static final VertexFormat f_85813_ = new VertexFormat();
}
