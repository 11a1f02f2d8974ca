// Stand-in for the voice chat mod's EventRegistration: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api.events;

import java.util.function.Consumer;

/**
 * Handed to VoicechatPlugin.registerEvents. A handler is called for events dispatched under
 * exactly the class it was registered with.
 */
public interface EventRegistration {
    <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> handler);
}
