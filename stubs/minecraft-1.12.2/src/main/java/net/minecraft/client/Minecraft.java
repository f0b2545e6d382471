// Stand-in for Minecraft 1.12.2's Minecraft: the client's world, player, settings, screen, sounds, thread (a task runs at once), textures, font and render manager.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.IThreadListener;

import javax.annotation.Nullable;

public class Minecraft implements IThreadListener
{
    private static final Minecraft INSTANCE = new Minecraft();

    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public final GameSettings field_71474_y = new GameSettings();
    private final SoundHandler soundHandler = new SoundHandler();

    public static Minecraft func_71410_x()
    {
        return INSTANCE;
    }

    public SoundHandler func_147118_V()
    {
        return this.soundHandler;
    }

    @Nullable
    public NetHandlerPlayClient func_147114_u()
    {
        return this.field_71439_g == null ? null : this.field_71439_g.field_71174_a;
    }

    @Override
    public ListenableFuture<Object> func_152344_a(Runnable task)
    {
        // The task runs at once on the calling thread and the future is already done; the public
        // class queues it unless called from the client thread.
        task.run();
        return Futures.immediateFuture(null);
    }

    @Override
    public boolean func_152345_ab()
    {
        // Always true here, unlike the public class, which checks the current thread.
        return true;
    }

    @Nullable
    public GuiScreen field_71462_r;

    public void func_147108_a(@Nullable GuiScreen screen)
    {
        this.field_71462_r = screen;
        if(screen != null)
            screen.func_73866_w_();
    }

    public FontRenderer field_71466_p = new FontRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final TextureMap textureMapBlocks = new TextureMap();
    private RenderManager renderManager;

    public TextureManager func_110434_K()
    {
        return this.textureManager;
    }

    public TextureMap func_147117_R()
    {
        return this.textureMapBlocks;
    }

    /**
     * Built on first use, after the mods' pre-init, with the renderers they registered.
     */
    public RenderManager func_175598_ae()
    {
        if(this.renderManager == null)
            this.renderManager = new RenderManager();
        return this.renderManager;
    }
}
