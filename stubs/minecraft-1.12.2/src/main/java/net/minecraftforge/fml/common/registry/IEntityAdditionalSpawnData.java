// Stand-in for Forge 1.12.2's IEntityAdditionalSpawnData: extra bytes sent with an entity's spawn.
package net.minecraftforge.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData
{
    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf additionalData);
}
