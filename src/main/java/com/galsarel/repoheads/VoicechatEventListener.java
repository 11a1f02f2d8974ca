/*
 * Callback contract for the three client voice events that RepoHeads forwards, plus EMPTY, a
 * do-nothing implementation used as the default until a real listener is installed.
 */
package com.galsarel.repoheads;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;

public interface VoicechatEventListener {
    void onClientSound(ClientSoundEvent event);

    void onEntitySound(ClientReceiveSoundEvent.EntitySound event);

    void onClientVoicechatInitialization(ClientVoicechatInitializationEvent event);

    /**
     * Shared stateless instance whose three methods ignore their events, so it can fill any place
     * that needs a listener.
     */
    VoicechatEventListener EMPTY = new VoicechatEventListener() {
        @Override
        public void onClientSound(ClientSoundEvent event) {

        }

        @Override
        public void onEntitySound(ClientReceiveSoundEvent.EntitySound event) {

        }

        @Override
        public void onClientVoicechatInitialization(ClientVoicechatInitializationEvent event) {

        }
    };
}
