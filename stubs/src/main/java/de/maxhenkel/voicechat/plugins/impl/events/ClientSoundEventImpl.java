// Stand-in for the voice chat mod's ClientSoundEventImpl: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.plugins.impl.events;

import de.maxhenkel.voicechat.api.events.ClientSoundEvent;

public class ClientSoundEventImpl implements ClientSoundEvent {
    private final short[] rawAudio;

    public ClientSoundEventImpl(short[] rawAudio) {
        this.rawAudio = rawAudio;
    }

    @Override
    public short[] getRawAudio() {
        return this.rawAudio;
    }
}
