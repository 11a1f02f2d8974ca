// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): the head and hat parts and the head's angles.
package net.minecraft;

public class class_572<T extends class_10042> {
    protected final class_630 root;
    public final class_630 field_3398;
    public final class_630 field_3394;

    public class_572(class_630 root) {
        this.root = root;
        this.field_3398 = root.method_32086("head");
        this.field_3394 = field_3398.method_32086("hat");
    }

    /** Sets the head's angles from the state. */
    public void method_2819(T state) {
        field_3398.field_3675 = (float) Math.toRadians(state.relativeHeadYaw);
        field_3398.field_3654 = (float) Math.toRadians(state.pitch);
    }
}
