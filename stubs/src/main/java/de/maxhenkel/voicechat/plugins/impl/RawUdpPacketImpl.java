// Stand-in for the voice chat mod's RawUdpPacketImpl: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.plugins.impl;

import de.maxhenkel.voicechat.api.RawUdpPacket;

import java.net.SocketAddress;

public class RawUdpPacketImpl implements RawUdpPacket {
    private final byte[] data;
    private final long timestamp;
    private final SocketAddress socketAddress;

    public RawUdpPacketImpl(byte[] data, long timestamp, SocketAddress socketAddress) {
        this.data = data;
        this.timestamp = timestamp;
        this.socketAddress = socketAddress;
    }

    @Override
    public byte[] getData() {
        return this.data;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public SocketAddress getSocketAddress() {
        return this.socketAddress;
    }
}
