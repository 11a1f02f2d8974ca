// Stand-in for the voice chat mod's RawUdpPacket: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api;

import java.net.SocketAddress;

/**
 * One datagram as it arrived, still encoded.
 */
public interface RawUdpPacket {
    byte[] getData();

    /**
     * When the datagram was read, in System.currentTimeMillis() terms.
     */
    long getTimestamp();

    /**
     * Where the datagram came from.
     */
    SocketAddress getSocketAddress();
}
