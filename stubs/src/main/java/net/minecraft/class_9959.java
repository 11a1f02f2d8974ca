// Stand-in for Minecraft's WorldEventHandler (intermediary class_9959): handles each world event id of a world.
// The game plays the event's sounds and particles; the stand-in has neither, so the handling itself is empty.
package net.minecraft;

public class class_9959 {
    private final class_1937 field_53069;

    public class_9959(class_1937 world) {
        this.field_53069 = world;
    }

    public void method_62322(int eventId, class_2338 pos, int data) {
    }
}
