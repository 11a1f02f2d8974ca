// Stand-in for the voice chat mod's EntitySoundEventImpl: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.plugins.impl.events;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;

import java.util.UUID;

public class EntitySoundEventImpl implements ClientReceiveSoundEvent.EntitySound {
    private final UUID id;
    private final short[] rawAudio;

    public EntitySoundEventImpl(UUID id, short[] rawAudio) {
        this.id = id;
        this.rawAudio = rawAudio;
    }

    @Override
    public UUID getId() {
        return this.id;
    }

    @Override
    public short[] getRawAudio() {
        return this.rawAudio;
    }
}
