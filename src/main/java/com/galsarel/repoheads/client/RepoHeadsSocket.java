/*
 * Wraps the voice chat client socket so that incoming UDP packets can be inspected on their way
 * through. open, send, close and isClosed pass straight to the delegate. read also decodes each
 * packet against the current connection and hands any PlayerSoundPacket to
 * RepoHeadsClient.onPlayerSoundPacket.
 */
package com.galsarel.repoheads.client;

import de.maxhenkel.voicechat.api.ClientVoicechatSocket;
import de.maxhenkel.voicechat.api.RawUdpPacket;
import de.maxhenkel.voicechat.plugins.impl.ClientVoicechatSocketImpl;
import de.maxhenkel.voicechat.voice.client.ClientManager;
import de.maxhenkel.voicechat.voice.client.ClientNetworkMessage;
import de.maxhenkel.voicechat.voice.client.ClientVoicechat;
import de.maxhenkel.voicechat.voice.client.ClientVoicechatConnection;
import de.maxhenkel.voicechat.voice.common.NetworkMessage;
import de.maxhenkel.voicechat.voice.common.PlayerSoundPacket;

import java.net.SocketAddress;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
@SuppressWarnings("UnstableApiUsage")
public class RepoHeadsSocket implements ClientVoicechatSocket {
	private final ClientVoicechatSocket delegate;

	public RepoHeadsSocket(ClientVoicechatSocket delegate) {
		// When no socket is given, the voice chat's own implementation is created, so delegate is
		// never null.
		this.delegate = delegate == null ? new ClientVoicechatSocketImpl() : delegate;
	}

	@Override
	public void open() throws Exception {
		this.delegate.open();
	}

	@Override
	public RawUdpPacket read() throws Exception {
		RawUdpPacket packet = this.delegate.read();
		ClientVoicechat client = ClientManager.getClient();
		// These early returns skip inspection when there is no client, no connection or no decoded
		// message; the caller still gets the packet.
		if (client == null) {
			return packet;
		}
		ClientVoicechatConnection connection = client.getConnection();
		if (connection == null) {
			return packet;
		}
		NetworkMessage message = ClientNetworkMessage.readPacketClient(packet, connection);
		if (message == null) {
			return packet;
		}
		if (message.getPacket() instanceof PlayerSoundPacket playerSoundPacket) {
			RepoHeadsClient.onPlayerSoundPacket(playerSoundPacket);
		}
		// Every branch returns the packet object read from the delegate, so inspection never
		// replaces what the caller receives.
		return packet;
	}

	@Override
	public void send(byte[] data, SocketAddress address) throws Exception {
		this.delegate.send(data, address);
	}

	@Override
	public void close() {
		this.delegate.close();
	}

	@Override
	public boolean isClosed() {
		return this.delegate.isClosed();
	}
}
