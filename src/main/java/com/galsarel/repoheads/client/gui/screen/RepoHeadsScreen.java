/*
 * Settings panel for editing the local player's head. It places a mouth widget and two eye-area
 * widgets over a preview of the player's skin face, plus toggles for pupil centering and for
 * hiding animations of self and others. Edits go into private copies of the config values, and
 * each widget change replaces data through its with methods. Nothing is saved until the screen
 * closes. On close the copies are written to the config and flushed, data is put on the local
 * player's list entry, and the head data sender is marked dirty.
 */
package com.galsarel.repoheads.client.gui.screen;

import com.galsarel.repoheads.client.Box2i;
import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.galsarel.repoheads.client.gui.screen.widget.EyeAreaWidget;
import com.galsarel.repoheads.client.gui.screen.widget.MouthWidget;
import com.galsarel.repoheads.client.gui.screen.widget.TickableElement;

import de.maxhenkel.voicechat.gui.GameProfileUtils;
import de.maxhenkel.voicechat.gui.VoiceChatScreenBase;
import de.maxhenkel.voicechat.gui.widgets.ImageButton;
import de.maxhenkel.voicechat.gui.widgets.ToggleImageButton;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5481;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class RepoHeadsScreen extends VoiceChatScreenBase {
	private static final class_2561 TITLE = class_2561.method_43470("R.E.P.O. Heads");
	private static final class_2960 TEXTURE = class_2960.method_60655("repo-heads", "textures/gui/repo_heads.png");
	private static final class_2960 CENTER_PUPIL = class_2960.method_60655("repo-heads", "textures/gui/center_pupil.png");
	private static final class_2960 HIDE_SELF = class_2960.method_60655("repo-heads", "textures/gui/hide_self.png");
	private static final class_2960 HIDE_OTHERS = class_2960.method_60655("repo-heads", "textures/gui/hide_others.png");
	private static final int RESOLUTION = 16;
	private static final int HEAD_SIZE = RESOLUTION * 8;
	private static final int HEAD_SIZE_HALF = HEAD_SIZE / 2;

	/**
	 * Working copy read from the config at construction. It is replaced rather than mutated on
	 * each edit and is only stored back on close.
	 */
	private RepoData data;
	private boolean hideSelf;
	private boolean hideOthers;
	private ToggleImageButton centerPupilWidget;
	private ToggleImageButton hideSelfWidget;
	private ToggleImageButton hideOthersWidget;
	private MouthWidget mouthWidget;
	private EyeAreaWidget leftEyeWidget;
	private EyeAreaWidget rightEyeWidget;

	public RepoHeadsScreen() {
		// The panel size 176 by 208 goes to the base class; the layout below uses xSize and ySize.
		super(TITLE, 176, 208);
		var config = RepoHeadsClient.getConfig();
		data = config.data();
		hideSelf = config.hideSelf();
		hideOthers = config.hideOthers();
	}

	/**
	 * Rebuilds every widget on each call, handing the old widget to each constructor. The widgets
	 * are seeded from data only on the first call, detected by mouthWidget still being null.
	 */
	@Override
	protected void method_25426() {
		super.method_25426();

		var firstInit = mouthWidget == null;

		var headX = guiLeft + 24;
		var headY = guiTop + 32;

		// The three 20-pixel toggles share a bottom row 6 pixels above the panel edge. Centering
		// sits at the left, and the two hide toggles sit at the right with a 2-pixel gap between
		// them.
		centerPupilWidget = new ToggleImageButton(guiLeft + 6, guiTop + ySize - 6 - 20, CENTER_PUPIL, () -> data.centerPupil, this::onCenterPupilPressed, this::onCenterPupilTooltip);
		hideSelfWidget = new ToggleImageButton(guiLeft + xSize - 6 - 20 - 2 - 20, guiTop + ySize - 6 - 20, HIDE_SELF, () -> hideSelf, this::onHideSelfPressed, this::onHideSelfTooltip);
		hideOthersWidget = new ToggleImageButton(guiLeft + xSize - 6 - 20, guiTop + ySize - 6 - 20, HIDE_OTHERS, () -> hideOthers, this::onHideOthersPressed, this::onHideOthersTooltip);

		// The mouth widget starts one resolution step below the head top. Each eye widget covers
		// half of the 128-pixel head, with the right one starting 64 pixels further right.
		mouthWidget = new MouthWidget(mouthWidget, headX, headY + RESOLUTION, RESOLUTION * 8, RESOLUTION * 6, 6, this::onMouthChange);
		leftEyeWidget = new EyeAreaWidget(leftEyeWidget, headX, headY, RESOLUTION * 4, RESOLUTION * 8, RESOLUTION / 4, RESOLUTION / 2, true, this::onEyeAreaChange);
		rightEyeWidget = new EyeAreaWidget(rightEyeWidget, headX + HEAD_SIZE_HALF, headY, RESOLUTION * 4, RESOLUTION * 8, RESOLUTION / 4, RESOLUTION / 2, false, this::onEyeAreaChange);

		if (firstInit) {
			// Mouth height is stored inverted as value = 8 - mouth - 1, so mouth 3 shows as 4;
			// onMouthChange reverses this.
			mouthWidget.setValueNoCallback(RESOLUTION / 2 - data.mouth - 1);
			updateMouthWidgetMin();

			leftEyeWidget.setScleraNoCallback(data.leftSclera);
			leftEyeWidget.setPupilNoCallback(data.leftPupil);

			// Right-eye boxes are stored 4 pixels right of the widget's own coordinates, so 4 is
			// taken off here and added back in onEyeAreaChange; a stored sclera minX of 5 shows as
			// 1. The pupil is only seeded when a sclera exists.
			if (data.rightSclera != null) {
				rightEyeWidget.setScleraNoCallback(data.rightSclera.mutable().offsetX(-RESOLUTION / 4));
				if (data.rightPupil != null) {
					rightEyeWidget.setPupilNoCallback(data.rightPupil.mutable().offsetX(-RESOLUTION / 4));
				}
			}
		}

		method_37063(centerPupilWidget);
		method_37063(hideSelfWidget);
		method_37063(hideOthersWidget);
		method_37063(mouthWidget);
		method_37063(leftEyeWidget);
		method_37063(rightEyeWidget);
	}

	private void onCenterPupilTooltip(ImageButton imageButton, class_332 context, class_327 textRenderer, int mouseX, int mouseY) {
		var tooltip = new ArrayList<class_5481>();
		if (data.centerPupil) {
			tooltip.add(class_2561.method_43470("Press to uncenter your eyes.").method_30937());
		} else {
			tooltip.add(class_2561.method_43470("Press to center your eyes.").method_30937());
		}
		context.method_51447(textRenderer, tooltip, mouseX, mouseY);
	}

	private void onCenterPupilPressed(ImageButton imageButton) {
		// Flips centering in the working copy only; the toggle reads data.centerPupil through its
		// supplier, so its state follows.
		data = data.withCenterPupil(!data.centerPupil);
	}

	private void onHideOthersTooltip(ImageButton imageButton, class_332 context, class_327 textRenderer, int mouseX, int mouseY) {
		var tooltip = new ArrayList<class_5481>();
		if (hideOthers) {
			tooltip.add(class_2561.method_43470("Press to enable other players' animations.").method_30937());
		} else {
			tooltip.add(class_2561.method_43470("Press to disable other players' animations.").method_30937());
		}
		context.method_51447(textRenderer, tooltip, mouseX, mouseY);
	}

	private void onHideOthersPressed(ImageButton imageButton) {
		hideOthers = !hideOthers;
	}

	private void onHideSelfTooltip(ImageButton imageButton, class_332 context, class_327 textRenderer, int mouseX, int mouseY) {
		var tooltip = new ArrayList<class_5481>();
		if (hideSelf) {
			tooltip.add(class_2561.method_43470("Press to enable your animations.").method_30937());
		} else {
			tooltip.add(class_2561.method_43470("Press to disable your animations.").method_30937());
		}
		context.method_51447(textRenderer, tooltip, mouseX, mouseY);
	}

	private void onHideSelfPressed(ImageButton imageButton) {
		hideSelf = !hideSelf;
	}

	/**
	 * Inverse of the seeding in init: a widget value of 4 gives mouth 8 - (4 + 1) = 3.
	 */
	private void onMouthChange(MouthWidget widget, int value) {
		if (widget == mouthWidget) {
			data = data.withMouth(RESOLUTION / 2 - (value + 1));
		}
	}

	/**
	 * Both eye widgets share this callback, so the source widget decides which side changes;
	 * either box may be null.
	 */
	private void onEyeAreaChange(EyeAreaWidget widget, @Nullable Box2i sclera, @Nullable Box2i pupil) {
		if (widget == leftEyeWidget) {
			data = data
				.withLeftSclera(sclera)
				.withLeftPupil(pupil);
		} else if (widget == rightEyeWidget) {
			data = data
				.withRightSclera(sclera == null ? null : sclera.mutable().offsetX(RESOLUTION / 4))
				.withRightPupil(pupil == null ? null : pupil.mutable().offsetX(RESOLUTION / 4));
		}
		// The mouth minimum depends on the scleras, so it is recomputed after every eye edit.
		updateMouthWidgetMin();
	}

	private void updateMouthWidgetMin() {
		// The minimum becomes the larger sclera maxY, with a missing eye counting as 0; left maxY
		// 3 and right maxY 5 give 5.
		mouthWidget.setMin(Math.max(data.leftSclera == null ? 0 : data.leftSclera.maxY(), data.rightSclera == null ? 0 : data.rightSclera.maxY()));
	}

	/**
	 * Saves the config first, then updates the local player's list entry only when the network
	 * handler, player and entry all exist. Finally the sender is marked dirty.
	 */
	@Override
	public void method_25432() {
		super.method_25432();

		var config = RepoHeadsClient.getConfig();
		config.data(data);
		config.hideSelf(hideSelf);
		config.hideOthers(hideOthers);
		config.flush();

		var networkHandler = class_310.method_1551().method_1562();
		var player = class_310.method_1551().field_1724;

		if (networkHandler != null && player != null) {
			var entry = networkHandler.method_2871(player.method_5667());
			if (entry != null) {
				((RepoPlayerListEntry) entry).setRepoData(data);
			}
		}

		RepoHeadsClient.REPO_DATA_SENDER.markDirty();
	}

	/**
	 * Ticks each child that implements TickableElement, then turns the eye highlights off while
	 * the mouth widget reports method_49606 and back on otherwise.
	 */
	@Override
	public void method_25393() {
		super.method_25393();

		for (var element : method_25396()) {
			if (element instanceof TickableElement tickableElement) {
				tickableElement.tick();
			}
		}

		if (mouthWidget.method_49606()) {
			leftEyeWidget.setShowHighlight(false);
			rightEyeWidget.setShowHighlight(false);
		} else {
			leftEyeWidget.setShowHighlight(true);
			rightEyeWidget.setShowHighlight(true);
		}
	}

	/**
	 * Draws the panel texture as an xSize by ySize region of a 256 by 256 sheet, then renders the
	 * face preview inside the method_64039 callback.
	 */
	public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
		guiGraphics.method_25290(class_1921::method_62277, TEXTURE, guiLeft, guiTop, 0.0F, 0.0F, xSize, ySize, 256, 256);

		guiGraphics.method_64039(vertexConsumerProvider -> renderPlayerHead(guiGraphics, mouseX, mouseY, delta, guiGraphics.method_51448(), vertexConsumerProvider));
	}

	@Override
	public void renderForeground(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
		// Centres the title: with xSize 176, the text starts at guiLeft + 88 minus half its width.
		guiGraphics.method_51439(field_22793, field_22785, guiLeft + (xSize / 2) - (field_22793.method_27525(field_22785) / 2), guiTop + 5, 4210752, false);
		super.renderForeground(guiGraphics, mouseX, mouseY, delta);
	}

	/**
	 * Draws the skin face at the same origin as headX and headY in init. Scaling by 16 turns the 8
	 * by 8 texel face into 128 pixels, matching HEAD_SIZE.
	 */
	private void renderPlayerHead(class_332 guiGraphics, int mouseX, int mouseY, float delta, class_4587 matrices, class_4597 vertexConsumerProvider) {
		assert field_22787 != null;
		assert field_22787.field_1724 != null;

		matrices.method_22903();
		matrices.method_46416(guiLeft + 24, guiTop + 32, 0.0F);
		matrices.method_22905(RESOLUTION, RESOLUTION, 1.0F);

		var skin = GameProfileUtils.getSkin(field_22787.field_1724.method_5667());

		// The region at 8,8 of the 64 by 64 skin is drawn first and the one at 40,8 second, so the
		// second lands on top.
		guiGraphics.method_25290(class_1921::method_62277, skin.comp_1626(), 0, 0, 8.0F, 8.0F, 8, 8, 64, 64);
		guiGraphics.method_51452();
		guiGraphics.method_25290(class_1921::method_62277, skin.comp_1626(), 0, 0, 40.0F, 8.0F, 8, 8, 64, 64);
		guiGraphics.method_51452();

		// Pop undoes the translate and scale pushed above, leaving the matrix stack as it was for
		// later drawing.
		matrices.method_22909();
	}
}
