// Stand-in for the voice chat mod's ClientVoicechatSocketImpl: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.plugins.impl;

import de.maxhenkel.voicechat.api.ClientVoicechatSocket;
import de.maxhenkel.voicechat.api.RawUdpPacket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;

/**
 * The default socket: a DatagramSocket bound to an ephemeral port on the loopback address,
 * created by open().
 */
public class ClientVoicechatSocketImpl implements ClientVoicechatSocket {
    /**
     * Large enough for any UDP payload.
     */
    private static final int MAX_DATAGRAM_SIZE = 65535;

    private DatagramSocket socket;

    public ClientVoicechatSocketImpl() {
    }

    @Override
    public synchronized void open() throws Exception {
        if (this.socket != null) {
            throw new IllegalStateException("Socket already opened");
        }
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /**
     * Blocks until one datagram arrives and returns exactly its bytes.
     */
    @Override
    public RawUdpPacket read() throws Exception {
        DatagramSocket socket = this.requireOpen();
        DatagramPacket packet = new DatagramPacket(new byte[MAX_DATAGRAM_SIZE], MAX_DATAGRAM_SIZE);
        socket.receive(packet);
        byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
        return new RawUdpPacketImpl(data, System.currentTimeMillis(), packet.getSocketAddress());
    }

    @Override
    public void send(byte[] data, SocketAddress address) throws Exception {
        this.requireOpen().send(new DatagramPacket(data, data.length, address));
    }

    @Override
    public synchronized void close() {
        if (this.socket != null) {
            this.socket.close();
        }
    }

    /**
     * True before open() as well as after close().
     */
    @Override
    public synchronized boolean isClosed() {
        return this.socket == null || this.socket.isClosed();
    }

    /**
     * The bound port, or -1 when not open.
     */
    public synchronized int getLocalPort() {
        return this.socket == null ? -1 : this.socket.getLocalPort();
    }

    private synchronized DatagramSocket requireOpen() {
        if (this.socket == null) {
            throw new IllegalStateException("Socket not opened");
        }
        return this.socket;
    }
}
