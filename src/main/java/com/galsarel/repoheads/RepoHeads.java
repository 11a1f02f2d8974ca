/*
 * Registers as a voice chat plugin and forwards three client voice events to one swappable
 * listener kept in a static field. Each registered lambda reads that field when its event fires,
 * so the listener most recently passed to setListener receives it.
 */
package com.galsarel.repoheads;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RepoHeads implements ModInitializer, VoicechatPlugin {
    public static final Logger LOGGER = LoggerFactory.getLogger("Repo Heads");
    public static final String NAMESPACE = "repo-heads";

    /**
     * Defaults to the no-op EMPTY listener, so events that arrive before setListener is called are
     * ignored.
     */
    public static VoicechatEventListener listener = VoicechatEventListener.EMPTY;

    @Override
    public void onInitialize() {

    }

    @Override
    public String getPluginId() {
        return NAMESPACE;
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(ClientSoundEvent.class, event -> listener.onClientSound(event));
        registration.registerEvent(ClientReceiveSoundEvent.EntitySound.class, event -> listener.onEntitySound(event));
        registration.registerEvent(ClientVoicechatInitializationEvent.class, event -> listener.onClientVoicechatInitialization(event));
    }

    /**
     * Already registered handlers pick up the new listener without being registered again.
     */
    public static void setListener(VoicechatEventListener listener) {
        RepoHeads.listener = listener;
    }
}
