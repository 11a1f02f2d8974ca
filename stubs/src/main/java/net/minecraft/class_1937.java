// Stand-in for Minecraft's World (intermediary class_1937): its time.
package net.minecraft;

public abstract class class_1937 {
    protected long time;

    public long method_8510() {
        return time;
    }
}
