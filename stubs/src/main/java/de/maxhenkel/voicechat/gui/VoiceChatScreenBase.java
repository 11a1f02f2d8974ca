// Stand-in for the voice chat mod's VoiceChatScreenBase: a screen with a centred panel (guiLeft, guiTop, xSize,
// ySize) whose foreground is rendered after the widgets.
package de.maxhenkel.voicechat.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class VoiceChatScreenBase extends class_437 {
    protected int guiLeft;
    protected int guiTop;
    protected int xSize;
    protected int ySize;

    protected VoiceChatScreenBase(class_2561 title, int xSize, int ySize) {
        super(title);
        this.xSize = xSize;
        this.ySize = ySize;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        guiLeft = (field_22789 - xSize) / 2;
        guiTop = (field_22790 - ySize) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        renderForeground(context, mouseX, mouseY, delta);
    }

    public void renderForeground(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
    }
}
