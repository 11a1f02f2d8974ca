// Stand-in for the voice chat mod's ClientVoicechat: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.client;

import de.maxhenkel.voicechat.api.ClientVoicechatSocket;
import de.maxhenkel.voicechat.api.RawUdpPacket;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;
import de.maxhenkel.voicechat.plugins.PluginManager;
import de.maxhenkel.voicechat.plugins.impl.ClientVoicechatSocketImpl;
import de.maxhenkel.voicechat.plugins.impl.events.ClientSoundEventImpl;
import de.maxhenkel.voicechat.plugins.impl.events.ClientVoicechatInitializationEventImpl;
import de.maxhenkel.voicechat.plugins.impl.events.EntitySoundEventImpl;
import de.maxhenkel.voicechat.voice.common.NetworkMessage;
import de.maxhenkel.voicechat.voice.common.PlayerSoundPacket;

import java.net.InetSocketAddress;

/**
 * The voice chat client. Created by ClientManager.connect.
 */
public class ClientVoicechat {
    private ClientVoicechatSocketImpl defaultSocket;
    private ClientVoicechatSocket socket;
    private ClientVoicechatConnection connection;

    ClientVoicechat() {
    }

    /**
     * Fires ClientVoicechatInitializationEvent with a new ClientVoicechatSocketImpl as the socket,
     * opens whatever socket the plug-ins left in the event (the default one if they left null),
     * then creates the connection to the voice server.
     */
    void connect(InetSocketAddress voiceServer) throws Exception {
        this.defaultSocket = new ClientVoicechatSocketImpl();
        ClientVoicechatInitializationEventImpl event = new ClientVoicechatInitializationEventImpl(this.defaultSocket);
        PluginManager.instance().dispatch(ClientVoicechatInitializationEvent.class, event);
        ClientVoicechatSocket chosen = event.getSocketImplementation();
        this.socket = chosen == null ? this.defaultSocket : chosen;
        this.socket.open();
        this.connection = new ClientVoicechatConnection(this, voiceServer);
    }

    /**
     * Null before the client has connected.
     */
    public ClientVoicechatConnection getConnection() {
        return this.connection;
    }

    /**
     * The socket in use: the one plug-ins left in the initialization event.
     */
    public ClientVoicechatSocket getSocket() {
        return this.socket;
    }

    /**
     * The ClientVoicechatSocketImpl offered as the default in the initialization event, so a test
     * can find its port even when a plug-in wrapped it.
     */
    public ClientVoicechatSocketImpl getDefaultSocket() {
        return this.defaultSocket;
    }

    /**
     * Reads one datagram through the socket in use and decodes it. For a PlayerSoundPacket with
     * audio data, fires ClientReceiveSoundEvent.EntitySound with the sender as id and the data
     * read as 16-bit little-endian PCM (bytesToShorts). Returns the decoded message, or
     * null if the datagram could not be decoded.
     */
    public NetworkMessage receiveOne() throws Exception {
        RawUdpPacket packet = this.socket.read();
        NetworkMessage message = ClientNetworkMessage.readPacketClient(packet, this.connection);
        if (message != null && message.getPacket() instanceof PlayerSoundPacket sound && sound.getData().length > 0) {
            short[] audio = bytesToShorts(sound.getData());
            PluginManager.instance().dispatch(ClientReceiveSoundEvent.EntitySound.class, new EntitySoundEventImpl(sound.getSender(), audio));
        }
        return message;
    }

    /**
     * Fires ClientSoundEvent for one frame of the local microphone.
     */
    public void processMicrophoneFrame(short[] audio) {
        PluginManager.instance().dispatch(ClientSoundEvent.class, new ClientSoundEventImpl(audio));
    }

    /**
     * Closes the socket in use and marks the connection as no longer connected.
     */
    void close() {
        if (this.connection != null) {
            this.connection.setConnected(false);
        }
        if (this.socket != null) {
            this.socket.close();
        }
    }

    /** 16-bit little-endian PCM: sample i is data[2i] (low byte) and data[2i + 1] (high byte). */
    private static short[] bytesToShorts(byte[] data) {
        short[] samples = new short[data.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] << 8));
        }
        return samples;
    }
}
