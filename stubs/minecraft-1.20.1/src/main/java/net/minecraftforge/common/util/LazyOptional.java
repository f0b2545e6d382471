// Stand-in for Forge's LazyOptional: a capability that may be absent, made on first use.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

import javax.annotation.Nullable;

public class LazyOptional<T>
{
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final Supplier<T> supplier;

    private LazyOptional(@Nullable Supplier<T> supplier)
    {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier)
    {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty()
    {
        return (LazyOptional<T>) EMPTY;
    }

    public T orElse(T other)
    {
        return this.supplier != null ? this.supplier.get() : other;
    }
}
