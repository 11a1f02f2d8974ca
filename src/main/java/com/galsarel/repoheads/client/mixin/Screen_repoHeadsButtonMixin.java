/*
 * After any screen finishes init, adds a button to the voice chat screen that opens the repo heads
 * settings screen. The button is positioned relative to the centred voice chat panel through the
 * configured button position. Any failure is logged rather than breaking the screen.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.RepoHeads;
import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.gui.screen.RepoHeadsScreen;

import de.maxhenkel.voicechat.gui.VoiceChatScreen;
import de.maxhenkel.voicechat.gui.widgets.ImageButton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class Screen_repoHeadsButtonMixin {
    @Shadow
    protected @Nullable Minecraft minecraft;
    @Shadow
    public int width;
    @Shadow
    public int height;

    /**
     * Icon for the button, taken from the repo-heads namespace.
     */
    @Unique
    private static final Identifier REPO_HEADS_ICON = Identifier.fromNamespaceAndPath("repo-heads", "textures/gui/screen_icon.png");


    @Shadow
    protected abstract <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget);


    @Inject(method = "init()V", at = @At("RETURN"))
    void repoHeads$init(CallbackInfo ci) {
        try {
            // init runs for every Screen subclass, so this check limits the button to the voice
            // chat screen.
            if ((Object) this instanceof VoiceChatScreen) {
                // Size of the voice chat screen's panel
                int xSize = 195;
                int ySize = 76;
                // Centres the panel: with width 427 and height 240, guiLeft = (427 - 195) / 2 =
                // 116 and guiTop = (240 - 76) / 2 = 82, and integer division drops any half pixel.
                int guiLeft = (this.width - xSize) / 2;
                int guiTop = (this.height - ySize) / 2;

                // buttonPos turns the panel's left edge and width into the button's x, and its top
                // edge and height into the button's y.
                var pos = RepoHeadsClient.getConfig().buttonPos();
                var widget = new ImageButton(pos.getX(guiLeft, xSize), pos.getY(guiTop, ySize), REPO_HEADS_ICON, button -> {
                    // Clicking replaces the current screen with a new RepoHeadsScreen.
                    this.minecraft.setScreen(new RepoHeadsScreen());
                });

                widget.setTooltip(Tooltip.create(Component.literal("Adjust R.E.P.O. Heads")));

                // Registered as a renderable widget, so the screen both draws it and routes input
                // to it.
                this.addRenderableWidget(widget);
            }
        } catch (Exception e) {
            // Any exception while building the button is logged here, and the screen is left
            // without the button.
            RepoHeads.LOGGER.error("Failed to add button to VoicechatScreen", e);
        }
    }
}
