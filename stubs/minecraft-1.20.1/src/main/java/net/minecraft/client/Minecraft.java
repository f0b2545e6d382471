// Stand-in for Minecraft 1.20.1's Minecraft: the client with its level, player, connection, options, screen, renderers, particles, HUD, sound manager, font and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * One shared client whose subsystems do far less than Minecraft's; the differences are noted on
 * the methods below.
 */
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
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** gui */
    public final Gui f_91065_ = new ForgeGui();
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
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
        // Only the level ticks between the two events, whereas Minecraft's tick also runs the HUD,
        // game mode, particles and key bindings.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if(this.f_91073_ != null)
            this.f_91073_.m_104804_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** getTextureAtlas: every sprite is blank */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas)
    {
        // Any location gives a new blank sprite, whereas Minecraft's atlas returns the stitched
        // sprite or its missing-texture sprite.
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
        // The old screen gets no removal call and the mouse is not grabbed again, as it is in
        // Minecraft.
        this.f_91080_ = screen;
        if(screen != null)
            screen.m_6575_(this, this.window.m_85445_(), this.window.m_85446_());
    }

    /** getTextureManager */
    public TextureManager m_91097_()
    {
        return this.textureManager;
    }

    /** getFrameTime: the stand-in draws no frames between ticks */
    public float m_91296_()
    {
        // Minecraft returns the partial tick of the frame being drawn, not a fixed zero.
        return 0.0F;
    }

    /** Stand-in only: the inventory key asks the server to open the inventory of a vehicle that has its own (the part of handleKeybinds the mod relies on). */
    public void handleKeybinds()
    {
        // Presses are consumed and dropped unless the vehicle has its own inventory, whereas
        // Minecraft opens the player's inventory screen in that case.
        while(this.f_91066_.f_92092_.m_90859_())
        {
            if(this.f_91074_ != null && this.f_91074_.m_20202_() instanceof HasCustomInventoryScreen)
                this.f_91074_.f_108617_.send(new ServerboundPlayerCommandPacket(ServerboundPlayerCommandPacket.Action.OPEN_INVENTORY));
        }
    }
}
