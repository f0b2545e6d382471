// Stand-in for Forge 1.12.2's ObfuscationReflectionHelper: reads and writes a private field by its name.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String... fieldNames)
    {
        try
        {
            // Only the first field name is tried, unlike Forge, which tries each given name in
            // turn.
            return (T) field(classToAccess, fieldNames[0]).get(instance);
        }
        catch(ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String... fieldNames)
    {
        try
        {
            field(classToAccess, fieldNames[0]).set(instance, value);
        }
        catch(ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class<?> clazz, String name) throws NoSuchFieldException
    {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
