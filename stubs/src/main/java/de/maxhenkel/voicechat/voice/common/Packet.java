// Stand-in for the voice chat mod's Packet: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.common;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A packet that NetworkMessage can carry. Each packet type has a type byte that NetworkMessage
 * writes before the packet's own fields; see NetworkMessage for the layout.
 */
public interface Packet<T extends Packet<T>> {
    byte getTypeId();

    /**
     * Writes this packet's fields, without the type byte.
     */
    void write(DataOutputStream out) throws IOException;
}
