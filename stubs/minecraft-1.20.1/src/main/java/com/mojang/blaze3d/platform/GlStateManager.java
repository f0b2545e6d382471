// Stand-in for Blaze3D's GlStateManager: the blend factor names only.
package com.mojang.blaze3d.platform;

public class GlStateManager
{
    public enum SourceFactor
    {
        ONE, SRC_ALPHA
    }

    public enum DestFactor
    {
        ONE_MINUS_SRC_ALPHA, ZERO
    }
}
