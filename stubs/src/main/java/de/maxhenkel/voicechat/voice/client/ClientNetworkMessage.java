// Stand-in for the voice chat mod's ClientNetworkMessage: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.client;

import de.maxhenkel.voicechat.api.RawUdpPacket;
import de.maxhenkel.voicechat.voice.common.NetworkMessage;

public class ClientNetworkMessage {
    private ClientNetworkMessage() {
    }

    /**
     * Decodes a datagram that arrived at the client with NetworkMessage.decode, or returns null
     * for anything it can't decode. There is no encryption here, so the connection is not used.
     */
    public static NetworkMessage readPacketClient(RawUdpPacket packet, ClientVoicechatConnection connection) {
        if (packet == null) {
            return null;
        }
        return NetworkMessage.decode(packet.getData());
    }
}
