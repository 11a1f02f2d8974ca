// Stand-in for the voice chat mod's ClientVoicechatSocket: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.api;

import java.net.SocketAddress;

/**
 * The UDP socket the voice chat client talks to the voice server through. Plug-ins may replace
 * or wrap it during ClientVoicechatInitializationEvent.
 */
public interface ClientVoicechatSocket {
    void open() throws Exception;

    /**
     * Blocks until one datagram arrives.
     */
    RawUdpPacket read() throws Exception;

    void send(byte[] data, SocketAddress address) throws Exception;

    void close();

    boolean isClosed();
}
