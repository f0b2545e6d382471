// Stand-in for Minecraft 1.20.1's TickableSoundInstance: a sound ticked by the sound manager until it stops.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance
{
    /** isStopped */
    boolean m_7801_();

    /** tick */
    void m_7788_();
}
