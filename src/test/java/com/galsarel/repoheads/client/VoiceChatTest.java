/*
 * Runs the voice chat client against TestGame's loopback VoiceServer, with a new connection and
 * world for each test. Client ticks (method_1574) make the mod send the config data as a MicPacket
 * with no audio and the packed RepoData as its sequence number. The server side answers with
 * PlayerSoundPackets carrying either such data for a listed sender or real audio that opens mouths
 * and draws eyes. The tests also pin when a tick sends and where a player's RepoData comes from.
 */
package com.galsarel.repoheads.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import com.galsarel.repoheads.TestGame;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import de.maxhenkel.voicechat.voice.client.ClientVoicechat;
import de.maxhenkel.voicechat.voice.common.MicPacket;
import de.maxhenkel.voicechat.voice.common.NetworkMessage;
import de.maxhenkel.voicechat.voice.common.PlayerSoundPacket;
import net.minecraft.class_310;
import net.minecraft.class_745;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoiceChatTest {
    private final class_310 client = TestGame.client();
    private TestGame.VoiceServer server;
    private ClientVoicechat voicechat;
    private class_746 local;

    @BeforeEach
    void connect() throws Exception {
        server = new TestGame.VoiceServer();
        voicechat = server.voicechat;
        local = TestGame.joinWorld();
    }

    @AfterEach
    void disconnect() {
        server.close();
    }

    /**
     * Returns what receiveOne gives back for the packet, which shows whether it was passed on.
     */
    private NetworkMessage arrive(UUID sender, byte[] audio, long sequenceNumber) throws Exception {
        server.send(new NetworkMessage(new PlayerSoundPacket(sender, audio, sequenceNumber)));
        return voicechat.receiveOne();
    }

    @Test
    void eachTickSendsTheConfigDataAsAnEmptyMicPacket() throws Exception {
        client.method_1574(); // the world and player are new: nothing yet
        // received waits 100 ms; null means no packet went out.
        assertNull(server.received(100));
        client.method_1574();
        MicPacket packet = server.received(1000);
        assertNotNull(packet);
        assertEquals(0, packet.getData().length);
        // The packed config data rides in the sequence number, and pack sets the sign bit, so it
        // reads as negative.
        assertEquals(RepoData.pack(RepoHeadsClient.getConfig().data()), packet.getSequenceNumber());
    }

    @Test
    void sendsWhenNearbyPlayersChangeOrTwoSecondsPassButNotJustAfterTalkingOrWhileDisconnected() throws Exception {
        client.method_1574();
        client.method_1574();
        assertNotNull(server.received(1000));
        client.method_1574();
        // Nothing changed since the last send, so this tick stays silent.
        assertNull(server.received(100));

        TestGame.addPlayer(100, 0, 0); // too far to be tracked
        client.method_1574();
        assertNull(server.received(100));
        TestGame.addPlayer(5, 0, 0);
        client.method_1574();
        // A new player five blocks away changes the nearby set and triggers a send.
        assertNotNull(server.received(1000));

        voicechat.processMicrophoneFrame(new short[]{100});
        TestGame.addPlayer(0, 0, 5);
        client.method_1574();
        // Right after the local player talked, even a changed nearby set sends nothing.
        assertNull(server.received(100));

        Thread.sleep(1000);
        voicechat.getConnection().setConnected(false);
        // About a second later, a dropped connection still blocks the send, and after reconnecting
        // the next tick sends.
        client.method_1574();
        assertNull(server.received(100));
        voicechat.getConnection().setConnected(true);
        client.method_1574();
        assertNotNull(server.received(1000));

        Thread.sleep(2100);
        client.method_1574();
        // More than two seconds after the last send, a tick sends again with nothing changed.
        assertNotNull(server.received(1000));
    }

    @Test
    void emptyAudioWithANegativeSequenceNumberSetsTheSendersData() throws Exception {
        class_745 other = TestGame.addPlayer(3, 0, 0);
        other.method_52814(); // its skin lookup finds its list entry, as each frame does
        RepoData data = RepoData.DEFAULT.withMouth(4).withLeftSclera(Box2i.immutable(0, 0, 2, 2));
        NetworkMessage message = arrive(other.method_5667(), new byte[0], RepoData.pack(data));
        PlayerSoundPacket handedBack = assertInstanceOf(PlayerSoundPacket.class, message.getPacket());
        // The packet is passed on with its sequence number unchanged, and the sender's RepoData is
        // set from it.
        assertEquals(RepoData.pack(data), handedBack.getSequenceNumber());
        assertEquals(data, ((RepoClientPlayer) other).getRepoData());
    }

    @Test
    void audioPacketsNonNegativeSequencesAndUnlistedSendersChangeNothing() throws Exception {
        class_745 other = TestGame.addPlayer(3, 0, 0);
        other.method_52814();
        RepoData data = RepoData.DEFAULT.withMouth(5);
        // Non-empty audio counts as sound even with a packed data sequence number.
        arrive(other.method_5667(), new byte[]{1, 0}, RepoData.pack(data));
        // A non-negative sequence number is not data.
        arrive(other.method_5667(), new byte[0], 42L);
        assertSame(RepoData.DEFAULT, ((RepoClientPlayer) other).getRepoData());
        // A sender with no list entry changes nothing, yet its packet is still passed on.
        assertNotNull(arrive(UUID.randomUUID(), new byte[0], RepoData.pack(data)));
    }

    @Test
    void voiceOpensTheSpeakersMouthAndDrawsTheEyesOfPlayersNearby() throws Exception {
        class_745 speaker = TestGame.addPlayer(3, 0, 0);
        class_745 near = TestGame.addPlayer(10, 0, 0); // 7 blocks from the speaker, 9.5 from the local player
        class_745 far = TestGame.addPlayer(3, 0, 20);
        // The local mic frame peaks at 16384 in magnitude, like the speaker's sample.
        voicechat.processMicrophoneFrame(new short[]{100, -16384});
        arrive(speaker.method_5667(), new byte[]{0, 0x40}, 7L); // one sample of 16384: -6 dB
        client.method_1574();

        // 20 · log10(16384 / 32768) = -6.0206 dB, and the angle comes out as 6.0206 - 45 degrees.
        float open = (float) Math.toRadians(6.0206 - 45);
        assertEquals(open, ((RepoClientPlayer) local).getMouthAngle(1.0F), 1e-3);
        assertEquals(open, ((RepoClientPlayer) speaker).getMouthAngle(1.0F), 1e-3);
        // near is silent, so its mouth stays shut.
        assertEquals(0.0F, ((RepoClientPlayer) near).getMouthAngle(1.0F));

        client.method_1574(); // silent: the mouths close, the talkers are looked at
        assertEquals(0.0F, ((RepoClientPlayer) speaker).getMouthAngle(1.0F));
        assertEquals(speaker.method_33571().toString(), ((RepoClientPlayer) near).getEyeTargetManager().getTarget(1.0F).toString());
        // far is 20 blocks from the speaker and gets no target, while near, 7 blocks away, looks
        // at the speaker's method_33571 position.
        assertNull(((RepoClientPlayer) far).getEyeTargetManager().getTarget(1.0F));
    }

    @Test
    void repoDataComesFromTheEntryThenTheConfigForOnesOwnEntryThenTheDefault() {
        class_745 other = TestGame.addPlayer(3, 0, 0);
        local.method_52814();
        other.method_52814();
        // The local player's own entry falls back to the config's data, the very same instance.
        assertSame(RepoHeadsClient.getConfig().data(), ((RepoClientPlayer) local).getRepoData());
        // A listed player with no stored data gets DEFAULT.
        assertSame(RepoData.DEFAULT, ((RepoClientPlayer) other).getRepoData());

        RepoData stored = RepoData.DEFAULT.withMouth(2);
        ((RepoPlayerListEntry) client.method_1562().method_2871(other.method_5667())).setRepoData(stored);
        // Data stored on the entry wins.
        assertSame(stored, ((RepoClientPlayer) other).getRepoData());
        // A player missing from the list also gets DEFAULT.
        assertSame(RepoData.DEFAULT, ((RepoClientPlayer) new class_745(client.field_1687, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "unlisted"))).getRepoData());
    }
}
