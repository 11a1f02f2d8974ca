// Stand-in for the voice chat mod's ClientSoundEvent: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api.events;

/**
 * Fired for each frame of the local microphone.
 */
public interface ClientSoundEvent extends Event {
    /**
     * The frame as 16-bit PCM samples.
     */
    short[] getRawAudio();
}
