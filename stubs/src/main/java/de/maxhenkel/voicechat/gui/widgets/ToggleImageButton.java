// Stand-in for the voice chat mod's ToggleImageButton: an ImageButton whose icon shows the state it is given.
package de.maxhenkel.voicechat.gui.widgets;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public class ToggleImageButton extends ImageButton {
    protected final Supplier<Boolean> stateSupplier;

    public ToggleImageButton(int x, int y, class_2960 texture, Supplier<Boolean> stateSupplier, PressAction onPress, TooltipSupplier tooltipSupplier) {
        super(x, y, texture, onPress, tooltipSupplier);
        this.stateSupplier = stateSupplier;
    }

    @Override
    protected float iconV() {
        return stateSupplier.get() ? 16.0F : 0.0F;
    }
}
