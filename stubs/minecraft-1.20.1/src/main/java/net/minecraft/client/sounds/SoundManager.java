// Stand-in for Minecraft 1.20.1's SoundManager: keeps the playing sounds, ticks the tickable ones and drops them once stopped (no audio).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager
{
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound)
    {
        this.playing.add(sound);
    }

    /** tick: one-off sounds end at once */
    public void m_120389_(boolean paused)
    {
        if(paused)
            return;
        this.playing.removeIf(sound -> !(sound instanceof TickableSoundInstance));
        for(SoundInstance sound : new ArrayList<>(this.playing))
        {
            TickableSoundInstance tickable = (TickableSoundInstance) sound;
            if(!tickable.m_7801_())
                tickable.m_7788_();
        }
        this.playing.removeIf(sound -> ((TickableSoundInstance) sound).m_7801_());
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound)
    {
        return this.playing.contains(sound);
    }

    /** Stand-in only: the sounds playing now. */
    public List<SoundInstance> getPlayingSounds()
    {
        return this.playing;
    }
}
