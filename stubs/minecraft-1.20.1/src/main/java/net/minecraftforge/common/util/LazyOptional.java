// Stand-in for Forge's LazyOptional: a capability that may be absent, made once on first use, until invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public class LazyOptional<T>
{
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final Supplier<T> supplier;
    @Nullable
    private T resolved;
    private boolean valid = true;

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

    @Nullable
    private T getValue()
    {
        if(!this.valid || this.supplier == null)
            return null;
        // A null supplier result stays unresolved and the supplier is asked again next call,
        // whereas Forge throws on a null supplier result.
        if(this.resolved == null)
            this.resolved = this.supplier.get();
        return this.resolved;
    }

    public T orElse(T other)
    {
        T value = this.getValue();
        return value != null ? value : other;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast()
    {
        return (LazyOptional<X>) this;
    }

    public void ifPresent(Consumer<? super T> consumer)
    {
        T value = this.getValue();
        if(value != null)
            consumer.accept(value);
    }

    public Optional<T> resolve()
    {
        return Optional.ofNullable(this.getValue());
    }

    /** The capability went away: it resolves to nothing from now on. */
    public void invalidate()
    {
        if(this != EMPTY)
            this.valid = false;
    }
}
