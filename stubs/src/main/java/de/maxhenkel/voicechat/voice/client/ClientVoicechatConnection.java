// Stand-in for the voice chat mod's ClientVoicechatConnection: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.client;

import de.maxhenkel.voicechat.voice.common.NetworkMessage;

import java.net.InetSocketAddress;

/**
 * The client's link to one voice server address. Connected once created; setConnected lets a
 * test simulate a voice chat that is not connected yet.
 */
public class ClientVoicechatConnection {
    private final ClientVoicechat client;
    private final InetSocketAddress serverAddress;
    private volatile boolean connected;

    ClientVoicechatConnection(ClientVoicechat client, InetSocketAddress serverAddress) {
        this.client = client;
        this.serverAddress = serverAddress;
        this.connected = true;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Encodes the message and sends it through the client's socket to the voice server. A failed
     * send is thrown as an IllegalStateException.
     */
    public void sendToServer(NetworkMessage message) {
        try {
            this.client.getSocket().send(message.encode(), this.serverAddress);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to send to the voice server", e);
        }
    }
}
