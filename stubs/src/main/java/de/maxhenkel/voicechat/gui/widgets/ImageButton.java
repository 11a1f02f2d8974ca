// Stand-in for the voice chat mod's ImageButton: a 20×20 button with an icon, a press action and a tooltip shown
// while it is hovered.
package de.maxhenkel.voicechat.gui.widgets;

import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class ImageButton extends class_339 {
    protected final class_2960 texture;
    protected final PressAction onPress;
    protected final TooltipSupplier tooltipSupplier;

    public ImageButton(int x, int y, class_2960 texture, PressAction onPress, TooltipSupplier tooltipSupplier) {
        super(x, y, 20, 20, class_2561.method_43473());
        this.texture = texture;
        this.onPress = onPress;
        this.tooltipSupplier = tooltipSupplier;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    protected float iconV() {
        return 0.0F;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25290(class_1921::method_62277, texture, method_46426() + 2, method_46427() + 2, 0.0F, iconV(), 16, 16, 16, 32);
        if (method_49606()) tooltipSupplier.onTooltip(this, context, class_310.method_1551().field_1772, mouseX, mouseY);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(ImageButton button);
    }

    @FunctionalInterface
    public interface TooltipSupplier {
        void onTooltip(ImageButton button, class_332 guiGraphics, class_327 font, int mouseX, int mouseY);
    }
}
