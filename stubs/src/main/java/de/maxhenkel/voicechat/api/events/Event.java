// Stand-in for the voice chat mod's Event: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api.events;

/**
 * Marker for everything the plug-in manager can dispatch.
 */
public interface Event {
}
