// Stand-in for Forge's ViewportEvent: the field of view and camera angles of a frame, which listeners may change.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Drops the renderer and camera it is given, while Forge keeps both and returns them from
 * getRenderer and getCamera.
 */
public abstract class ViewportEvent extends Event
{
    private final double partialTick;

    public ViewportEvent(GameRenderer renderer, Camera camera, double partialTick)
    {
        this.partialTick = partialTick;
    }

    public double getPartialTick()
    {
        return this.partialTick;
    }

    public static class ComputeFov extends ViewportEvent
    {
        private final boolean usedConfiguredFov;
        private double fov;

        public ComputeFov(GameRenderer renderer, Camera camera, double partialTick, double fov, boolean usedConfiguredFov)
        {
            super(renderer, camera, partialTick);
            this.usedConfiguredFov = usedConfiguredFov;
            this.fov = fov;
        }

        public double getFOV()
        {
            return this.fov;
        }

        public void setFOV(double fov)
        {
            this.fov = fov;
        }

        public boolean usedConfiguredFov()
        {
            return this.usedConfiguredFov;
        }
    }

    public static class ComputeCameraAngles extends ViewportEvent
    {
        private float pitch;

        /**
         * Yaw and roll are taken but not kept here, unlike Forge, which stores all three angles
         * with a getter and setter each.
         */
        public ComputeCameraAngles(GameRenderer renderer, Camera camera, double partialTick, float yaw, float pitch, float roll)
        {
            super(renderer, camera, partialTick);
            this.pitch = pitch;
        }

        public float getPitch()
        {
            return this.pitch;
        }

        public void setPitch(float pitch)
        {
            this.pitch = pitch;
        }
    }
}
