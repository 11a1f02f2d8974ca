package com.galsarel.repoheads;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import de.maxhenkel.voicechat.voice.client.ClientManager;
import de.maxhenkel.voicechat.voice.client.ClientVoicechat;
import de.maxhenkel.voicechat.voice.common.MicPacket;
import de.maxhenkel.voicechat.voice.common.NetworkMessage;
import net.fabricmc.loader.impl.launch.KnotClient;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_745;
import net.minecraft.class_746;

/** The mod booted as the start boots it, and a world to play in. */
public final class TestGame {
    private TestGame() {
    }

    public static class_310 client() {
        return KnotClient.boot();
    }

    /** Joins a new world with the local player (and its list entry) at the origin. */
    public static class_746 joinWorld() {
        class_310 client = client();
        class_634 networkHandler = new class_634();
        class_638 world = new class_638();
        class_746 player = new class_746(world, new GameProfile(UUID.randomUUID(), "local"));
        networkHandler.addPlayerListEntry(new class_640(player.method_7334(), false));
        world.method_53875(player);
        client.joinWorld(networkHandler, world, player);
        return player;
    }

    /** Another player, listed by the server, at a position in the local player's world. */
    public static class_745 addPlayer(double x, double y, double z) {
        class_310 client = client();
        class_745 player = new class_745(client.field_1687, new GameProfile(UUID.randomUUID(), "other"));
        player.method_5814(x, y, z);
        client.method_1562().addPlayerListEntry(new class_640(player.method_7334(), false));
        client.field_1687.method_53875(player);
        return player;
    }

    /** A datagram socket on loopback standing in for the voice server, with the voice chat client connected to it. */
    public static final class VoiceServer implements AutoCloseable {
        public final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        public final ClientVoicechat voicechat;

        public VoiceServer() throws Exception {
            voicechat = ClientManager.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), socket.getLocalPort()));
        }

        /** The mic packet the server gets within the time, or null. */
        public MicPacket received(int millis) throws Exception {
            socket.setSoTimeout(millis);
            DatagramPacket datagram = new DatagramPacket(new byte[1024], 1024);
            try {
                socket.receive(datagram);
            } catch (SocketTimeoutException e) {
                return null;
            }
            return (MicPacket) NetworkMessage.decode(Arrays.copyOf(datagram.getData(), datagram.getLength())).getPacket();
        }

        /** Sends a message from the server to the client's socket. */
        public void send(NetworkMessage message) throws Exception {
            byte[] data = message.encode();
            socket.send(new DatagramPacket(data, data.length, new InetSocketAddress(InetAddress.getLoopbackAddress(), voicechat.getDefaultSocket().getLocalPort())));
        }

        @Override
        public void close() {
            ClientManager.disconnect();
            socket.close();
        }
    }
}
