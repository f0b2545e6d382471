// Stand-in for Minecraft 1.20.1's SoundType: the sound sets blocks name (sounds do nothing here).
package net.minecraft.world.level.block;

public class SoundType
{
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType();
    /** METAL */
    public static final SoundType f_56743_ = new SoundType();
}
