/*
 * Lets the user drag a horizontal bar up and down to pick an integer in 0..areaHeight, and reports
 * each change through ChangeAction. Mouse input turns the pointer's vertical offset into value,
 * which drag input keeps at or above min. tick() refreshes renderY from value once every
 * INTERPOLATION_TICKS ticks and keeps the old position in prevRenderY, and rendering blends the
 * two. A previous instance can be passed in so that min and value carry over when the widget is
 * rebuilt. While a drag is held below min, the bar is offset sideways.
 */
package com.galsarel.repoheads.client.gui.screen.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class MouthWidget extends class_339 implements TickableElement {

    private static final class_2960 TEXTURE = class_2960.method_60655("repo-heads", "widget/mouth");

    private static final int DISTANCE = 4;
    /**
     * Number of ticks that one bar movement is spread over; tick() only refreshes renderY when
     * interpolationTicks reaches this.
     */
    private static final int INTERPOLATION_TICKS = 3;

    private boolean dragging = false;
    /**
     * Set when the pointer went below min during a drag; rendering adds the sideways offset only
     * while both this and dragging are true.
     */
    private boolean shake = false;

    private final int areaHeight;
    private int min;
    private int value;

    private final ChangeAction action;

    private int interpolationTicks = 0;
    private int prevRenderY;
    private int renderY;

    /**
     * renderY is computed before prevRenderY copies it, so the bar starts still instead of sliding
     * in.
     */
    public MouthWidget(MouthWidget previous, int x, int y, int width, int height, int areaHeight, ChangeAction action) {
        super(x, y, width, height, class_2561.method_43473());

        this.areaHeight = areaHeight;
        this.min = previous == null ? 0 : previous.min;
        this.value = previous == null ? 1 : previous.value;

        this.action = action;

        this.updateRenderY();
        this.updatePrevRenderY();
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.dragging = true;
        this.updateValueFromMouse(mouseX, mouseY);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (!this.dragging) return;

        this.updateValueFromMouse(mouseX, mouseY);
    }

    @Override
    public void method_25357(double mouseX, double mouseY) {
        this.dragging = false;
        this.shake = false;
    }

    private void updateValueFromMouse(double mouseX, double mouseY) {
        // Maps the pointer's offset from method_46427(), as a fraction of method_25364(), onto
        // 0..areaHeight: an offset of 30 in a height of 60 with areaHeight 10 gives 5.
        int value = (int) Math.round(((mouseY - this.method_46427()) / this.method_25364()) * this.areaHeight);
        value = class_3532.method_15340(value, 0, this.areaHeight);

        // Values below min are pinned to it and set the shake flag, so the bar stops at min while
        // the pointer keeps moving.
        if (value < this.min) {
            value = this.min;
            this.shake = true;
        } else {
            this.shake = false;
        }

        // onChange fires only when the step actually changes, so drag events that land on the same
        // step don't repeat it.
        if (value != this.value) {
            this.value = value;
            this.action.onChange(this, this.value);
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Rescales the partial tick to progress through the INTERPOLATION_TICKS window: with
        // interpolationTicks 1 and delta 0.5 this gives (1 + 0.5) / 3 = 0.5.
        delta = (this.interpolationTicks + delta) / INTERPOLATION_TICKS;

        float smoothY = class_3532.method_48781(delta, this.prevRenderY, this.renderY);
        int y = (int) smoothY;

        // field_22762 follows the blended line rather than method_25405, and it stays true for a
        // whole drag even if the pointer moves away.
        this.field_22762 = Math.abs(mouseY - y) < DISTANCE || this.dragging;

        int x1 = this.method_46426() - 2;
        int y1 = y - 2;

        int x2 = this.method_46426() + this.method_25368() + 2;
        int y2 = y + 2;

        float xShake = 0f;
        float yShake = 0f;
        if (this.dragging && this.shake) {
            xShake = class_3532.method_15374(delta);
        }

        context.method_51448().method_22903();
        // The int y used for drawing drops the fraction of smoothY; the second argument here adds
        // that fraction back, together with the shake offset.
        context.method_51448().method_46416(xShake, smoothY - y + yShake, 2f);
        context.method_52706(class_1921::method_62277, TEXTURE, x1, y1, x2 - x1, y2 - y1);
        context.method_51452();
        context.method_51448().method_22909();
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Step height is method_25364() / areaHeight in integer division, so with 64 and 10 each
        // step is 6 pixels and value 10 sits at offset 60; areaHeight must be nonzero here and in
        // updateRenderY.
        int y = this.method_46427() + this.value * (this.method_25364() / this.areaHeight);
        return Math.abs(mouseY - y) < DISTANCE;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // should this be the img description?
    }

    /**
     * Sets the value without calling onChange and sets both render positions, so the bar jumps
     * instead of animating.
     */
    public void setValueNoCallback(int value) {
        this.value = class_3532.method_15340(value, 0, this.areaHeight);
        this.updateRenderY();
        this.updatePrevRenderY();
    }

    /**
     * Raising min above the current value pushes value up and reports it; renderY catches up at
     * the next refresh in tick().
     */
    public void setMin(int min) {
        this.min = class_3532.method_15340(min, 0, this.areaHeight);
        if (this.value < this.min) {
            this.value = this.min;
            this.action.onChange(this, this.value);
        }
    }

    @Override
    public void tick() {
        this.interpolationTicks++;

        // The old renderY is copied to prevRenderY first, so rendering can blend from it toward
        // the new position.
        if (this.interpolationTicks >= INTERPOLATION_TICKS) {
            this.interpolationTicks = 0;

            this.updatePrevRenderY();
            this.updateRenderY();
        }
    }

    public void updatePrevRenderY() {
        this.prevRenderY = this.renderY;
    }

    public void updateRenderY() {
        this.renderY = this.method_46427() + this.value * (this.method_25364() / this.areaHeight);
    }

    @Environment(EnvType.CLIENT)
    @FunctionalInterface
    public interface ChangeAction {

        /**
         * Called with the new value from dragging and from setMin, but never from
         * setValueNoCallback.
         */
        void onChange(MouthWidget widget, int value);
    }
}
