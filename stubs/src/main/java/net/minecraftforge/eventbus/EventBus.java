// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.eventbus;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Listeners for an event type also receive its subclasses. They run by priority, then in registration
 * order; once an event is cancelled, only listeners that receive cancelled events still see it.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, long order, Consumer<Event> call) {
    }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long nextOrder;

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        // Registering the same target again adds its listeners a second time in this stub, so each
        // one then runs twice per post. Forge's bus instead returns early for a target it already
        // holds.
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Method m : owner.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + owner.getName() + "." + m.getName()
                        + " must take exactly one Event parameter");
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event));
            found++;
        }
        if (found == 0) {
            throw new IllegalArgumentException(owner.getName() + " has no " + (statics ? "static" : "instance")
                    + " @SubscribeEvent methods");
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException(cause);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Could not resolve the event type of listener " + consumer
                    + "; use addListener(priority, receiveCanceled, type, consumer)");
        }
        addUnchecked(type, EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        addUnchecked(eventType, priority, receiveCanceled, consumer);
    }

    @SuppressWarnings("unchecked")
    private void addUnchecked(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<?> consumer) {
        Consumer<Event> c = (Consumer<Event>) consumer;
        add(type, priority, receiveCanceled, c);
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, receiveCanceled, nextOrder++, call));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) {
            if (l.type.isInstance(event)) matching.add(l);
        }
        matching.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + ", " + listeners.size() + " listeners]";
    }
}
