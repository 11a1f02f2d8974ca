// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a widget's bounds, hover state and mouse handling
// (a valid button over the widget clicks it; drags and releases go to it with a valid button).
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    private int x;
    private int y;
    private int width;
    private int height;
    protected boolean field_22762;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public void method_53533(int height) {
        this.height = height;
    }

    public boolean method_49606() {
        return field_22762;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    protected boolean method_25351(int button) {
        return button == 0;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // This stub has no active or visible check, unlike Minecraft, where an inactive or hidden
        // widget is never under the mouse.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Minecraft also plays the button click sound before the click handler runs; this stub
        // plays none.
        if (method_25351(button) && method_25405(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (method_25351(button)) {
            method_25349(mouseX, mouseY, deltaX, deltaY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (method_25351(button)) {
            method_25357(mouseX, mouseY);
            return true;
        }
        return false;
    }
}
