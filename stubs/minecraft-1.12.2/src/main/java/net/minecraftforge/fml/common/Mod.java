// Stand-in for Forge 1.12.2's @Mod with its nested EventHandler, EventBusSubscriber and Instance.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod
{
    String modid();

    String name() default "";

    String version() default "";

    String acceptedMinecraftVersions() default "";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface EventHandler {}

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Instance
    {
        String value() default "";
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber
    {
        Side[] value() default {Side.CLIENT, Side.SERVER};

        String modid() default "";
    }
}
