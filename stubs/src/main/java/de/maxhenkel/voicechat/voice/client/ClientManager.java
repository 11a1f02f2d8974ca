// Stand-in for the voice chat mod's ClientManager: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.client;

import java.net.InetSocketAddress;

/**
 * Holds the one voice chat client, if any.
 */
public class ClientManager {
    private static volatile ClientVoicechat client;

    private ClientManager() {
    }

    /**
     * Null when there is no client.
     */
    public static ClientVoicechat getClient() {
        return client;
    }

    /**
     * Replaces any current client with a new one connected to voiceServer. The new client is
     * already returned by getClient while the initialization event fires (with no connection yet).
     * If connecting fails, its socket is closed, there is no client, and the exception is thrown.
     */
    public static synchronized ClientVoicechat connect(InetSocketAddress voiceServer) throws Exception {
        disconnect();
        ClientVoicechat created = new ClientVoicechat();
        client = created;
        try {
            created.connect(voiceServer);
        } catch (Exception e) {
            created.close();
            client = null;
            throw e;
        }
        return created;
    }

    /**
     * Closes the client's socket and clears the client. Does nothing when there is none.
     */
    public static synchronized void disconnect() {
        ClientVoicechat current = client;
        client = null;
        if (current != null) {
            current.close();
        }
    }
}
