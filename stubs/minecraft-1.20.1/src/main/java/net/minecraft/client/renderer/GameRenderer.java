// Stand-in for Minecraft 1.20.1's GameRenderer: the main camera; no shaders are loaded.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;

public class GameRenderer
{
    private final Camera mainCamera = new Camera();

    /** getMainCamera */
    public Camera m_109153_()
    {
        return this.mainCamera;
    }

    /** getPositionShader */
    @Nullable
    public static ShaderInstance m_172829_()
    {
        return null;
    }
}
