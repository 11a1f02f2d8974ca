// Stand-in for the voice chat mod's ClientVoicechatInitializationEventImpl: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.plugins.impl.events;

import de.maxhenkel.voicechat.api.ClientVoicechatSocket;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;

public class ClientVoicechatInitializationEventImpl implements ClientVoicechatInitializationEvent {
    private ClientVoicechatSocket socket;

    public ClientVoicechatInitializationEventImpl(ClientVoicechatSocket socket) {
        this.socket = socket;
    }

    @Override
    public ClientVoicechatSocket getSocketImplementation() {
        return this.socket;
    }

    @Override
    public void setSocketImplementation(ClientVoicechatSocket socket) {
        this.socket = socket;
    }
}
