/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Runs the @EventHandler methods whose parameter takes the event, by priority, then in the order registered. */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) handlers.add(new Object[]{handler.priority(), listener, method});
        }
        handlers.sort(Comparator.comparing(h -> (Comparable) h[0]));
    }

    public void callEvent(Event event) {
        for (Object[] h : handlers) {
            Method method = (Method) h[2];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                // ignoreCancelled is not honoured here; Bukkit skips such handlers once the event
                // is cancelled.
                method.invoke(h[1], event);
            } catch (InvocationTargetException e) {
                System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to 4AC");
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
