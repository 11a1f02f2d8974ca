// Stand-in for the voice chat mod's NetworkMessage: only what this mod calls, plus what the stand-in host needs to run it.
package de.maxhenkel.voicechat.voice.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One packet as it travels in one datagram, unencrypted. Layout (DataOutputStream, big-endian):
 * the packet's type byte (MicPacket 1, PlayerSoundPacket 2), then the packet's fields as written
 * by Packet.write. Byte arrays are written as a 4-byte length followed by the bytes.
 */
public class NetworkMessage {
    private final Packet<?> packet;

    public NetworkMessage(Packet<?> packet) {
        if (packet == null) {
            throw new NullPointerException("packet");
        }
        this.packet = packet;
    }

    public Packet<?> getPacket() {
        return this.packet;
    }

    public byte[] encode() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(this.packet.getTypeId());
            this.packet.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Returns null for anything that is not exactly one well-formed packet: an unknown type byte,
     * a truncated field, a bad length or bytes left over.
     */
    public static NetworkMessage decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            byte type = in.readByte();
            Packet<?> packet;
            if (type == MicPacket.TYPE_ID) {
                packet = MicPacket.read(in);
            } else if (type == PlayerSoundPacket.TYPE_ID) {
                packet = PlayerSoundPacket.read(in);
            } else {
                return null;
            }
            if (in.available() != 0) {
                return null;
            }
            return new NetworkMessage(packet);
        } catch (IOException e) {
            return null;
        }
    }

    static void writeBytes(DataOutputStream out, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > in.available()) {
            throw new IOException("Bad length " + length);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    /**
     * Accepts only 0 and 1.
     */
    static boolean readBoolean(DataInputStream in) throws IOException {
        byte value = in.readByte();
        if (value != 0 && value != 1) {
            throw new IOException("Bad boolean " + value);
        }
        return value == 1;
    }
}
