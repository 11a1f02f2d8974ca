// Stand-in for the voice chat mod's VoicechatPlugin: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

/**
 * A plug-in of the voice chat mod. The plug-in manager calls registerEvents once, when the
 * plug-in is registered.
 */
public interface VoicechatPlugin {
    String getPluginId();

    void registerEvents(EventRegistration registration);
}
