// Stand-in for Minecraft 1.20.1's ClientLevel: the client's copy of a level, whose local sounds go to the sound manager.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level
{
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension)
    {
        super(true, dimension);
    }

    /** players */
    public List<AbstractClientPlayer> m_6907_()
    {
        return this.getEntities().stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay)
    {
        // distanceDelay is ignored and the sound plays at once, whereas the game delays it by its
        // distance from the camera.
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, this.f_46441_, x, y, z));
    }

    /** tickEntities: the entities, then the block entities */
    public void m_104804_()
    {
        this.tickEntities();
        this.m_46463_();
    }

    @Override
    public RecipeManager m_7465_()
    {
        return this.recipeManager;
    }
}
