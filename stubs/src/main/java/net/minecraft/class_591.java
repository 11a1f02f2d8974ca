// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): the player model and its model data.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public class_591(class_630 root, boolean slim) {
        super(root);
    }

    /** The player's parts: the head (with the hat on it) and the body. */
    public static class_5609 method_32039(class_5605 dilation, boolean slim) {
        class_5609 data = new class_5609();
        class_5610 head = data.method_32111().method_32117("head", class_5606.method_32108(), class_5603.field_27701);
        head.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        data.method_32111().method_32117("body", class_5606.method_32108(), class_5603.field_27701);
        return data;
    }

    @Override
    public void method_2819(class_10055 state) {
        super.method_2819(state);
    }
}
