// Stand-in for Forge's EventBus: dispatches by event type to @SubscribeEvent methods and lambda listeners.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus
{
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target)
    {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for(Method method : clazz.getMethods())
        {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if(annotation == null || Modifier.isStatic(method.getModifiers()) != isClass)
                continue;
            if(method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            Object instance = isClass ? null : target;
            this.listeners.add(new Listener(method.getParameterTypes()[0], annotation.priority(), annotation.receiveCanceled(), event -> invoke(method, instance, event)));
        }
    }

    private static void invoke(Method method, Object instance, Event event)
    {
        try
        {
            method.invoke(instance, event);
        }
        catch(InvocationTargetException e)
        {
            if(e.getCause() instanceof RuntimeException runtime)
                throw runtime;
            if(e.getCause() instanceof Error error)
                throw error;
            throw new RuntimeException(e.getCause());
        }
        catch(IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Forge works out a lambda's event type when the lambda is added. Here the type is only found
     * on each post, by calling the lambda, so every lambda listener is tried against every posted
     * event.
     */
    @Override
    public <T extends Event> void addListener(Consumer<T> consumer)
    {
        // The event type of a lambda is not visible by reflection: it is found on dispatch, from the
        // ClassCastException the lambda's own cast throws (see post).
        this.listeners.add(new Listener(null, EventPriority.NORMAL, false, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event)
    {
        List<Listener> sorted = new ArrayList<>(this.listeners);
        sorted.sort(Comparator.comparing(Listener::priority));
        for(Listener listener : sorted)
        {
            if(event.isCanceled() && !listener.receiveCanceled())
                continue;
            if(listener.type() != null)
            {
                if(listener.type().isInstance(event))
                    listener.consumer().accept(event);
                continue;
            }
            try
            {
                listener.consumer().accept(event);
            }
            catch(ClassCastException e)
            {
                // Thrown by the lambda's cast of the event (its frame is hidden, so the top frame is
                // this method): the listener is for another event type.
                StackTraceElement[] trace = e.getStackTrace();
                if(trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName()))
                    throw e;
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
