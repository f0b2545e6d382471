// Stand-in for Minecraft 1.12.2's SoundHandler: keeps the sounds playing (none is heard), ticks the tickable ones and
// drops those that are done.
package net.minecraft.client.audio;

import net.minecraft.util.ITickable;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler implements ITickable
{
    private final List<ISound> playing = new ArrayList<>();

    public void func_147682_a(ISound sound)
    {
        this.playing.add(sound);
    }

    /**
     * What is playing now (a stand-in count of the sounds started and not done).
     */
    public List<ISound> getPlayingSounds()
    {
        return this.playing;
    }

    public boolean func_147692_c(ISound sound)
    {
        return this.playing.contains(sound);
    }

    @Override
    public void func_73660_a()
    {
        for(ISound sound : new ArrayList<>(this.playing))
        {
            if(sound instanceof ITickableSound)
            {
                ((ITickableSound) sound).func_73660_a();
                if(((ITickableSound) sound).func_147667_k())
                    this.playing.remove(sound);
            }
        }
    }
}
