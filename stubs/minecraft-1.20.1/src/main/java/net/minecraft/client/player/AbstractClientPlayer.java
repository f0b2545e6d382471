// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: a player in the client level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player
{
    public AbstractClientPlayer(ClientLevel level, GameProfile profile)
    {
        super(level, BlockPos.f_121853_, 0F, profile);
    }
}
