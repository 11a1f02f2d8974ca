/*
 * Copies one player's head data into a render state so the renderer works from plain values.
 * update reads the entity's head data, eye target manager and mouth angle through its
 * RepoClientPlayer view. It then writes the texture, mouth and both eyes into the state. The
 * hideSelf setting applies when the entity is the one held in field_1724 of the client instance,
 * and hideOthers applies otherwise. Each Eye holds the pupil offset, its centre, the range the
 * pupil may shift inside its sclera, and a callback the renderer can call with coordinates.
 */
package com.galsarel.repoheads.client.dummy;

import com.galsarel.repoheads.client.EyeTargetManager;
import com.galsarel.repoheads.client.RepoHeadsClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;

@Environment(EnvType.CLIENT)
public interface RepoPlayerEntityRenderState {
	/**
	 * Mutable per-eye slot that is reused across updates. When an eye lacks a sclera or pupil,
	 * only visible is cleared and the other fields keep earlier values, so readers must check
	 * visible first.
	 */
	@Environment(EnvType.CLIENT)
	class Eye {
		public boolean visible = true;
		@Nullable
		public class_243 target = class_243.field_1353;
		public EyeTargetManager.EyeRenderUpdater eyeRenderUpdater = Vector2f::new;
		public float offsetX;
		public float offsetY;
		public float centerX;
		public float centerY;
		public float minX;
		public float minY;
		public float maxX;
		public float maxY;
	}

	class_2960 headTexture();

	void headTexture(class_2960 headTexture);

	Eye leftEye();

	Eye rightEye();

	float mouthHeight();

	void mouthHeight(float mouthHeight);

	float mouthAngle();

	void mouthAngle(float mouthAngle);

	/**
	 * The eye target is fetched once per call and shared by both eyes. Hiding zeroes the mouth
	 * angle, nulls the target and swaps the eye callback for one that builds a vector from its
	 * arguments without touching the target manager.
	 */
	static void update(class_742 entity, RepoPlayerEntityRenderState state, float tickDelta) {
		var repoData = ((RepoClientPlayer) entity).getRepoData();
		var hide = entity == class_310.method_1551().field_1724
			? RepoHeadsClient.getConfig().hideSelf()
			: RepoHeadsClient.getConfig().hideOthers();

		state.headTexture(RepoHeadsClient.TEXTURES.getTexture(entity));
		state.mouthHeight(repoData.mouth);
		state.mouthAngle(hide ? 0.0F : ((RepoClientPlayer) entity).getMouthAngle(tickDelta * tickDelta));

		var targetManager = ((RepoClientPlayer) entity).getEyeTargetManager();
		var target = targetManager.getTarget(tickDelta);

		if (repoData.leftSclera != null && repoData.leftPupil != null) {
			state.leftEye().visible = true;
			state.leftEye().target = hide ? null : target;
			state.leftEye().eyeRenderUpdater = hide
				? Vector2f::new
				: (x, y) -> targetManager.updateLeftEyeFromRendering(x, y, tickDelta);
			state.leftEye().offsetX = repoData.leftEyeOffsetX;
			state.leftEye().offsetY = repoData.leftEyeOffsetY;
			state.leftEye().centerX = repoData.leftEyeCenterX;
			state.leftEye().centerY = repoData.leftEyeCenterY;
			// The bounds give how far the pupil may move from its offset position before leaving
			// the sclera. With sclera minX 1, pupil minX 3 and offset 0, minX is 1 - 3 = -2. With
			// sclera maxX 6 and pupil maxX 4, maxX is 2.
			state.leftEye().minX = repoData.leftSclera.minX() - (repoData.leftPupil.minX() + repoData.leftEyeOffsetX);
			state.leftEye().minY = repoData.leftSclera.minY() - (repoData.leftPupil.minY() + repoData.leftEyeOffsetY);
			state.leftEye().maxX = repoData.leftSclera.maxX() - (repoData.leftPupil.maxX() + repoData.leftEyeOffsetX);
			state.leftEye().maxY = repoData.leftSclera.maxY() - (repoData.leftPupil.maxY() + repoData.leftEyeOffsetY);
		} else {
			state.leftEye().visible = false;
		}

		if (repoData.rightSclera != null && repoData.rightPupil != null) {
			state.rightEye().visible = true;
			state.rightEye().target = hide ? null : target;
			state.rightEye().eyeRenderUpdater = hide
				? Vector2f::new
				: (x, y) -> targetManager.updateRightEyeFromRendering(x, y, tickDelta);
			state.rightEye().offsetX = repoData.rightEyeOffsetX;
			state.rightEye().offsetY = repoData.rightEyeOffsetY;
			state.rightEye().centerX = repoData.rightEyeCenterX;
			state.rightEye().centerY = repoData.rightEyeCenterY;
			// Same bounds as for the left eye, computed from the right eye's own boxes and
			// offsets.
			state.rightEye().minX = repoData.rightSclera.minX() - (repoData.rightPupil.minX() + repoData.rightEyeOffsetX);
			state.rightEye().minY = repoData.rightSclera.minY() - (repoData.rightPupil.minY() + repoData.rightEyeOffsetY);
			state.rightEye().maxX = repoData.rightSclera.maxX() - (repoData.rightPupil.maxX() + repoData.rightEyeOffsetX);
			state.rightEye().maxY = repoData.rightSclera.maxY() - (repoData.rightPupil.maxY() + repoData.rightEyeOffsetY);
		} else {
			state.rightEye().visible = false;
		}
	}
}
