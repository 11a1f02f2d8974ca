// Stand-in for the voice chat mod's MicPacket: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sent from the client to the voice server: one frame of the local microphone.
 * Fields: whispering (1 byte, 0 or 1), sequence number (8 bytes), data length (4 bytes), data.
 */
public class MicPacket implements Packet<MicPacket> {
    public static final byte TYPE_ID = 1;

    private final byte[] data;
    private final boolean whispering;
    private final long sequenceNumber;

    public MicPacket(byte[] data, boolean whispering, long sequenceNumber) {
        this.data = data;
        this.whispering = whispering;
        this.sequenceNumber = sequenceNumber;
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
        out.writeBoolean(this.whispering);
        out.writeLong(this.sequenceNumber);
        NetworkMessage.writeBytes(out, this.data);
    }

    static MicPacket read(DataInputStream in) throws IOException {
        boolean whispering = NetworkMessage.readBoolean(in);
        long sequenceNumber = in.readLong();
        byte[] data = NetworkMessage.readBytes(in);
        return new MicPacket(data, whispering, sequenceNumber);
    }
}
