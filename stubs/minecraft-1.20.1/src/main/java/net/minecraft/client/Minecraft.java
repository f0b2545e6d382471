// Stand-in for Minecraft 1.20.1's Minecraft: the client with its level, player, connection, options, sound manager, font and window.
package net.minecraft.client;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import java.util.function.Function;
import com.mojang.blaze3d.platform.Window;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** gameMode */
    @Nullable
    public MultiPlayerGameMode f_91072_;
    /** screen: the open screen, or null */
    @Nullable
    public Screen f_91080_;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    /** font */
    public final Font f_91062_ = new Font();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    /** getInstance */
    public static Minecraft m_91087_()
    {
        return INSTANCE;
    }

    /** getSoundManager */
    public SoundManager m_91106_()
    {
        return this.soundManager;
    }

    /** tick: Forge's client tick events around the level's tick */
    public void m_91398_()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if(this.f_91073_ != null)
            this.f_91073_.m_104804_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** getTextureAtlas: every sprite is blank */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas)
    {
        return location -> new TextureAtlasSprite();
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_()
    {
        return this.blockEntityRenderDispatcher;
    }

    /** getModelManager */
    public ModelManager m_91304_()
    {
        return this.modelManager;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_()
    {
        return this.entityRenderDispatcher;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_()
    {
        return this.itemRenderer;
    }

    /** getWindow */
    public Window m_91268_()
    {
        return this.window;
    }

    /** getConnection */
    @Nullable
    public ClientPacketListener m_91403_()
    {
        return this.f_91074_ == null ? null : this.f_91074_.f_108617_;
    }

    /** setScreen */
    public void m_91152_(@Nullable Screen screen)
    {
        this.f_91080_ = screen;
    }
}
