/*
 * Immutable descriptor for one piece of synced data: an id, a serializer for network transfer, a
 * default supplier, and whether the value survives death. Instances are made only through Builder,
 * which checks that the id and the default supplier are set before construction.
 */
package com.mrcrayfish.vehicle.common.data;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class SyncedDataKey<T>
{
    private final ResourceLocation id;
    private final IDataSerializer<T> serializer;
    private final Supplier<T> defaultValueSupplier;
    private final boolean resetOnDeath;

    private SyncedDataKey(ResourceLocation id, IDataSerializer<T> serializer, Supplier<T> defaultValueSupplier, boolean resetOnDeath)
    {
        this.id = id;
        this.serializer = serializer;
        this.defaultValueSupplier = defaultValueSupplier;
        this.resetOnDeath = resetOnDeath;
    }

    public ResourceLocation getId()
    {
        return this.id;
    }

    public IDataSerializer<T> getSerializer()
    {
        return this.serializer;
    }

    /**
     * Calls the supplier on every call, so a mutable default is a fresh object each time and is
     * never stored by this key.
     */
    public T getDefaultValue()
    {
        return this.defaultValueSupplier.get();
    }

    public boolean isResetOnDeath()
    {
        return this.resetOnDeath;
    }

    public static <T> Builder<T> builder(IDataSerializer<T> serializer)
    {
        return new Builder<>(serializer);
    }

    public static class Builder<T>
    {
        private final IDataSerializer<T> serializer;
        private ResourceLocation id;
        private Supplier<T> defaultValueSupplier;
        private boolean resetOnDeath;

        private Builder(IDataSerializer<T> serializer)
        {
            this.serializer = serializer;
        }

        public Builder<T> id(ResourceLocation id)
        {
            this.id = id;
            return this;
        }

        public Builder<T> defaultValueSupplier(Supplier<T> supplier)
        {
            this.defaultValueSupplier = supplier;
            return this;
        }

        public Builder<T> resetOnDeath()
        {
            this.resetOnDeath = true;
            return this;
        }

        /**
         * Throws NullPointerException if id() or defaultValueSupplier() was never called. The
         * serializer is not checked here, and resetOnDeath stays false unless resetOnDeath() was
         * called.
         */
        public SyncedDataKey<T> build()
        {
            return new SyncedDataKey<>(Objects.requireNonNull(this.id), this.serializer, Objects.requireNonNull(this.defaultValueSupplier), this.resetOnDeath);
        }
    }
}
