// Stand-in for Forge 1.12.2's EventBus: real dispatch by event type (and generic type), priority and cancelation.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus
{
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Registers the @SubscribeEvent methods of an object, or the static ones of a Class.
     */
    public void register(Object target)
    {
        boolean isStatic = target instanceof Class;
        Class<?> clazz = isStatic ? (Class<?>) target : target.getClass();
        for(Method method : clazz.getMethods())
        {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if(subscribe == null || Modifier.isStatic(method.getModifiers()) != isStatic)
                continue;
            if(method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            Type generic = null;
            Type param = method.getGenericParameterTypes()[0];
            if(GenericEvent.class.isAssignableFrom(method.getParameterTypes()[0]) && param instanceof ParameterizedType)
            {
                generic = ((ParameterizedType) param).getActualTypeArguments()[0];
                if(generic instanceof ParameterizedType)
                    generic = ((ParameterizedType) generic).getRawType();
            }
            method.setAccessible(true);
            // Registering the same target twice adds its listeners twice here, while Forge ignores
            // a repeat registration of a target.
            this.listeners.add(new Listener(target, isStatic ? null : target, method, generic, subscribe));
        }
        this.listeners.sort(Comparator.comparingInt(l -> l.subscribe.priority().ordinal()));
    }

    public void unregister(Object target)
    {
        this.listeners.removeIf(listener -> listener.owner == target);
    }

    /**
     * Sends the event to every listener that takes it; true if it ended canceled.
     */
    public boolean post(Event event)
    {
        for(Listener listener : new ArrayList<>(this.listeners))
        {
            if(!listener.method.getParameterTypes()[0].isInstance(event))
                continue;
            if(listener.generic != null && (!(event instanceof GenericEvent) || ((GenericEvent<?>) event).getGenericType() != listener.generic))
                continue;
            if(event.isCanceled() && !listener.subscribe.receiveCanceled())
                continue;
            try
            {
                listener.method.invoke(listener.instance, event);
            }
            catch(IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
            catch(InvocationTargetException e)
            {
                if(e.getCause() instanceof RuntimeException)
                    throw (RuntimeException) e.getCause();
                if(e.getCause() instanceof Error)
                    throw (Error) e.getCause();
                throw new RuntimeException(e.getCause());
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static class Listener
    {
        final Object owner;
        final Object instance;
        final Method method;
        final Type generic;
        final SubscribeEvent subscribe;

        Listener(Object owner, Object instance, Method method, Type generic, SubscribeEvent subscribe)
        {
            this.owner = owner;
            this.instance = instance;
            this.method = method;
            this.generic = generic;
            this.subscribe = subscribe;
        }
    }
}
