// Stand-in for Minecraft 1.12.2's SoundType: the sounds of a block (no sound events here).
package net.minecraft.block;

import net.minecraft.util.SoundEvent;

import javax.annotation.Nullable;

public class SoundType
{
    public static final SoundType field_185851_d = new SoundType();

    @Nullable
    public SoundEvent func_185845_c()
    {
        return null;
    }
}
