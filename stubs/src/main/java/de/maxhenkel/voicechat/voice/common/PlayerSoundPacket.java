// Stand-in for the voice chat mod's PlayerSoundPacket: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Sent from the voice server to the client: audio from another player.
 * Fields: sender UUID (8 bytes most significant, 8 bytes least significant), sequence number
 * (8 bytes), data length (4 bytes), data.
 */
public class PlayerSoundPacket implements Packet<PlayerSoundPacket> {
    public static final byte TYPE_ID = 2;

    private final UUID sender;
    private final byte[] data;
    private final long sequenceNumber;

    public PlayerSoundPacket(UUID sender, byte[] data, long sequenceNumber) {
        this.sender = sender;
        this.data = data;
        this.sequenceNumber = sequenceNumber;
    }

    public UUID getSender() {
        return this.sender;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getSequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public byte getTypeId() {
        return TYPE_ID;
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeLong(this.sender.getMostSignificantBits());
        out.writeLong(this.sender.getLeastSignificantBits());
        out.writeLong(this.sequenceNumber);
        NetworkMessage.writeBytes(out, this.data);
    }

    static PlayerSoundPacket read(DataInputStream in) throws IOException {
        UUID sender = new UUID(in.readLong(), in.readLong());
        long sequenceNumber = in.readLong();
        byte[] data = NetworkMessage.readBytes(in);
        return new PlayerSoundPacket(sender, data, sequenceNumber);
    }
}
