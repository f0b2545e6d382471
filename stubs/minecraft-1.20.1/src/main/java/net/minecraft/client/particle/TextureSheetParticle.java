// Stand-in for Minecraft 1.20.1's TextureSheetParticle: a sprite picked from a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle
{
    /** sprite */
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z)
    {
        super(level, x, y, z);
    }

    /** pickSprite */
    public void m_108335_(SpriteSet sprites)
    {
        this.f_108321_ = sprites.m_213979_(this.f_107223_);
    }

    /** setSpriteFromAge */
    public void m_108339_(SpriteSet sprites)
    {
        if(!this.f_107220_)
            this.f_108321_ = sprites.m_5819_(this.f_107224_, this.f_107225_);
    }
}
