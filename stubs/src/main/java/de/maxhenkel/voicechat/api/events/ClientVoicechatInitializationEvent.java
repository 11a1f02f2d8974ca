// Stand-in for the voice chat mod's ClientVoicechatInitializationEvent: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.ClientVoicechatSocket;

/**
 * Fired while the voice chat client is being created, before its socket is opened. Whatever
 * socket is set here when the event returns is the one the client opens and uses.
 */
public interface ClientVoicechatInitializationEvent extends Event {
    ClientVoicechatSocket getSocketImplementation();

    void setSocketImplementation(ClientVoicechatSocket socket);
}
