// Stand-in for Minecraft's Entity (intermediary class_1297): an id, a UUID and a position.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    /** What the renderer reads: invisibility (and whether this client sees through it), glowing, body and head angles. */
    public boolean invisible;
    public boolean seenThroughInvisibility;
    public boolean glowing;
    public float bodyYaw;
    public float headYaw;
    public float pitch;

    protected class_1297() {
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    protected void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_243 method_19538() {
        return pos;
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    /**
     * Eye height is fixed at 0 in this stub, and the player subclass overrides it with 1.62,
     * unlike Minecraft, where eye height comes from the entity's dimensions and pose.
     */
    public float method_5751() {
        return 0.0F;
    }

    public class_243 method_33571() {
        return new class_243(pos.field_1352, pos.field_1351 + method_5751(), pos.field_1350);
    }

    public double method_5649(double x, double y, double z) {
        return pos.method_1028(x, y, z);
    }

    public double method_5707(class_243 vec) {
        return pos.method_1025(vec);
    }

    public double method_5858(class_1297 other) {
        return pos.method_1025(other.pos);
    }

    public void method_5773() {
    }
}
