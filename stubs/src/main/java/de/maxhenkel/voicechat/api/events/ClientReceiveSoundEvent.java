// Stand-in for the voice chat mod's ClientReceiveSoundEvent: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api.events;

import java.util.UUID;

/**
 * Fired on the client for audio received from the voice server.
 */
public interface ClientReceiveSoundEvent extends Event {
    /**
     * The received audio as 16-bit PCM samples.
     */
    short[] getRawAudio();

    /**
     * Audio that came from an entity (a player), identified by its UUID.
     */
    interface EntitySound extends ClientReceiveSoundEvent {
        UUID getId();
    }
}
