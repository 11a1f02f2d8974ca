/*
 * Defines the callbacks for three voice chat client events: client sound, entity sound received,
 * and client voice chat initialization.
 */
package com.galsarel.repoheads.client;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;

public interface VoicechatEventListener {
    /**
     * EMPTY implements all three methods with empty bodies, so any call on it has no effect.
     */
    VoicechatEventListener EMPTY = new VoicechatEventListener() {
        public void onClientSound(ClientSoundEvent event) {

        }

        public void onEntitySound(ClientReceiveSoundEvent.EntitySound event) {

        }

        public void onClientVoicechatInitialization(ClientVoicechatInitializationEvent event) {

        }
    };

    void onClientSound(ClientSoundEvent event);
    void onEntitySound(ClientReceiveSoundEvent.EntitySound event);
    void onClientVoicechatInitialization(ClientVoicechatInitializationEvent event);
}
