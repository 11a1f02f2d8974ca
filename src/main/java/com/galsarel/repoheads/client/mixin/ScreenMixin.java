/*
 * Hooks the end of init for every class_437 screen, but adds a button only to VoiceChatScreen. The
 * button is placed relative to that screen's centred background, which is found from the screen
 * size in field_22789 and field_22790. The configured buttonPos chooses the exact spot. Clicking
 * it opens RepoHeadsScreen.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.gui.screen.RepoHeadsScreen;

import de.maxhenkel.voicechat.gui.VoiceChatScreen;
import de.maxhenkel.voicechat.gui.widgets.ImageButton;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class ScreenMixin {

    @Shadow protected abstract <T extends class_4068> T method_37060(T drawable);

    @Shadow protected abstract <T extends class_364 & class_4068> T method_37063(T drawableElement);

    @Shadow @Nullable protected class_310 field_22787;
    @Shadow public int field_22789;
    @Shadow public int field_22790;

    @Unique private static final class_2960 REPO_HEADS_ICON = class_2960.method_60655("repo-heads", "textures/gui/screen_icon.png");

    @Inject(method = "init()V", at = @At("RETURN"))
    void repoHeads$init(CallbackInfo ci) {
        // The mixin applies to every screen, so this check keeps the button on the voice chat
        // screen alone.
        if ((Object) this instanceof VoiceChatScreen) {
            // Size of the voice chat screen's background
            var xSize = 195;
            var ySize = 76;

            // The background is centred with integer division. For example, a width of 427 gives
            // guiLeft (427 - 195) / 2 = 116.
            var guiLeft = (field_22789 - xSize) / 2;
            var guiTop = (field_22790 - ySize) / 2;
            // buttonPos turns the background's left or top edge and its size into the button's
            // coordinates.
            var pos = RepoHeadsClient.getConfig().buttonPos();

            // The click handler uses field_22787 to open the new screen. The second lambda draws
            // the hint text at the mouse position.
            var widget = new ImageButton(pos.getX(guiLeft, xSize), pos.getY(guiTop, ySize), REPO_HEADS_ICON, (button) -> field_22787.method_1507(new RepoHeadsScreen()), (button, guiGraphics, font, mouseX, mouseY) -> {
                guiGraphics.method_51438(font, class_2561.method_43470("Adjust R.E.P.O. Heads"), mouseX, mouseY);
            });
            // Added at RETURN, so the button comes after the widgets the screen itself created in
            // init.
            method_37063(widget);
        }
    }
}
