// Stand-in for the voice chat mod's PluginManager: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.plugins;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Keeps the event handlers of the registered plug-ins, per event class.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<Class<?>, List<Consumer<?>>> handlers = new HashMap<>();

    public static PluginManager instance() {
        return INSTANCE;
    }

    /**
     * Calls plugin.registerEvents with a registration that adds to this manager's handlers.
     */
    public void registerPlugin(VoicechatPlugin plugin) {
        plugin.registerEvents(new EventRegistration() {
            @Override
            public <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> handler) {
                synchronized (PluginManager.this) {
                    PluginManager.this.handlers.computeIfAbsent(eventClass, key -> new ArrayList<>()).add(handler);
                }
            }
        });
    }

    /**
     * Calls, in registration order, every handler registered for exactly this class.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void dispatch(Class<T> type, T event) {
        List<Consumer<?>> current;
        synchronized (this) {
            current = new ArrayList<>(this.handlers.getOrDefault(type, List.of()));
        }
        for (Consumer<?> handler : current) {
            ((Consumer<T>) handler).accept(event);
        }
    }
}
