// Stand-in for Minecraft 1.12.2's DataSerializer: how a synced entity value is copied.
package net.minecraft.network.datasync;

public interface DataSerializer<T>
{
    T func_192717_a(T value);
}
