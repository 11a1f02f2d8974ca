/*
 * Decides when to send the local face data to the voice chat server, and sends it as a mic packet
 * with no audio whose sequence number is the packed RepoData. update runs once per client tick. It
 * resets on any world or player change and tracks which other players are within 64 blocks. It
 * sends when that set changes or 2000 ms have passed, but only once 1000 ms have gone by since the
 * local player last talked.
 */
package com.galsarel.repoheads.client;

import de.maxhenkel.voicechat.voice.client.ClientManager;
import de.maxhenkel.voicechat.voice.client.ClientVoicechat;
import de.maxhenkel.voicechat.voice.client.ClientVoicechatConnection;
import de.maxhenkel.voicechat.voice.common.MicPacket;
import de.maxhenkel.voicechat.voice.common.NetworkMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class RepoDataSender {
    private static final long REGULAR_UPDATE_INTERVAL_MILLIS = 2000L;
    private static final long WAIT_SINCE_LAST_TALK_MILLIS = 1000L;

    @Nullable
    private class_638 prevWorld = null;
    @Nullable
    private class_746 prevPlayer = null;

    private boolean dirty;
    private List<class_1657> players = List.of();
    private long lastSent = -1;
    private long lastTalked = -1;

    public RepoDataSender() {
        this.dirty = false;
    }

    public void update() {
        class_638 world = class_310.method_1551().field_1687;
        class_746 player = class_310.method_1551().field_1724;

        // Any change or null resets state, which marks it dirty, so the first update with a stable
        // world and player sends at once.
        if (world != this.prevWorld || world == null || player != this.prevPlayer || player == null) {
            this.prevWorld = world;
            this.prevPlayer = player;
            this.reset();
            return;
        }

        double distance = 64;
        double distanceSquared = distance * distance;
        // Queries a box 2 * distance wide around method_19538(), then keeps only other entities
        // whose method_5858 against the player is under 4096, which is 64 squared.
        var players = world.method_18023(class_1299.field_6097, class_238.method_30048(player.method_19538(), distance * 2, distance * 2, distance * 2), entity -> entity != player && entity.method_5858(player) < distanceSquared);

        this.updatePlayers(players);
        if (this.shouldSend()) {
            this.trySend();
        }
    }

    /**
     * Only a change in membership replaces the stored list and marks dirty; the same players in a
     * different order change nothing.
     */
    public void updatePlayers(List<class_1657> players) {
        Set<class_1657> added = new HashSet<>();
        Set<class_1657> removed = new HashSet<>();

        for (class_1657 player : players) {
            if (!this.players.contains(player)) {
                added.add(player);
            }
        }

        for (class_1657 player : this.players) {
            if (!players.contains(player)) {
                removed.add(player);
            }
        }

        if (!added.isEmpty() || !removed.isEmpty()) {
            this.markDirty();
            this.players = players;
        }
    }

    public void reset() {
        this.dirty = true;
        this.players = List.of();
        this.lastSent = -1;
        this.lastTalked = -1;
    }

    public void markDirty() {
        this.dirty = true;
    }

    public boolean shouldSend() {
        // After reset, lastSent and lastTalked are -1, so both time tests pass. Sends are held
        // back while talking: a dirty state with lastTalked 500 ms ago still gives false.
        return (this.dirty || System.currentTimeMillis() - this.lastSent > REGULAR_UPDATE_INTERVAL_MILLIS) && System.currentTimeMillis() - this.lastTalked > WAIT_SINCE_LAST_TALK_MILLIS;
    }

    public void trySend() {
        ClientVoicechat client = ClientManager.getClient();
        if (client == null) {
            return;
        }

        ClientVoicechatConnection connection = client.getConnection();

        if (connection == null) {
            return;
        }

        if (!connection.isConnected()) {
            return;
        }

        // The empty audio array is how onPlayerSoundPacket tells these packets apart from speech.
        // dirty and lastSent change only after a send, so a missing connection leaves the data
        // pending for the next tick.
        connection.sendToServer(new NetworkMessage(new MicPacket(new byte[0], false, RepoData.pack(RepoHeadsClient.getConfig().data()))));
        this.dirty = false;
        this.lastSent = System.currentTimeMillis();
    }

    public void refreshLastTalked() {
        this.lastTalked = System.currentTimeMillis();
    }
}
