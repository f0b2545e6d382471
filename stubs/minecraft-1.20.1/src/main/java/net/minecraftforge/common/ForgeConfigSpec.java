// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, ranges and comments over a night-config config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values)
    {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    public void setConfig(CommentedConfig config)
    {
        this.config = config;
    }

    public boolean isLoaded()
    {
        return this.config != null;
    }

    /** Sets every missing or invalid value to its default and writes the comments; returns how many values were changed. */
    public int correct(CommentedConfig config)
    {
        int count = 0;
        for(ConfigValue<?> value : this.values)
        {
            Object current = config.get(value.path);
            if(current == null || !value.validator.test(current))
            {
                config.set(value.path, value.defaultValue);
                count++;
            }
            if(value.comment != null)
                config.setComment(value.path, value.comment);
        }
        return count;
    }

    public static class Builder
    {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * This builder has no push or pop, so this prefix stays empty and every path comes only
         * from the dotted name.
         */
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... comment)
        {
            this.comment = String.join("\n", comment);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value)
        {
            value.comment = this.comment;
            this.comment = null;
            this.values.add(value);
            return value;
        }

        private List<String> path(String name)
        {
            List<String> full = new ArrayList<>(this.path);
            full.addAll(Arrays.asList(name.split("\\.")));
            return full;
        }

        public BooleanValue define(String name, boolean defaultValue)
        {
            return this.add(new BooleanValue(this.path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max)
        {
            return this.add(new IntValue(this.path(name), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator)
        {
            return this.add(new ConfigValue<>(this.path(name), defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build()
        {
            return new ForgeConfigSpec(new ArrayList<>(this.values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T>
    {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator)
        {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @Override
        public T get()
        {
            if(this.spec == null || this.spec.config == null)
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            // Reads the config on every call and falls back to the default for a stored value that
            // fails validation; Forge caches the read value and returns what is stored without
            // checking it, leaving repair to correct.
            Object value = this.spec.config.get(this.path);
            return value == null || !this.validator.test(value) ? this.defaultValue : this.convert(value);
        }

        @SuppressWarnings("unchecked")
        T convert(Object value)
        {
            return (T) value;
        }

        public void set(T value)
        {
            Objects.requireNonNull(this.spec.config, "Cannot set config value before config is loaded.").set(this.path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean>
    {
        BooleanValue(List<String> path, boolean defaultValue)
        {
            super(path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
        IntValue(List<String> path, int defaultValue, int min, int max)
        {
            super(path, defaultValue, o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max);
        }

        @Override
        Integer convert(Object value)
        {
            return ((Number) value).intValue();
        }
    }
}
