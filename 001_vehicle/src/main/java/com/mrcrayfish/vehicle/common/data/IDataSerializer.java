/*
 * Converts values of type T to and from a network buffer; read must consume exactly what write
 * produced.
 */
package com.mrcrayfish.vehicle.common.data;

import net.minecraft.network.FriendlyByteBuf;

public interface IDataSerializer<T>
{
    void write(FriendlyByteBuf buffer, T data);

    T read(FriendlyByteBuf buffer);
}
