/*
 * Defines the extra per-frame render data for a player head: a texture, two eyes and a mouth. It
 * also holds the static update that fills this data from a player. update reads the player's
 * stored data, the hide settings and the eye target manager, and writes the fields a renderer
 * needs; renderers read them back through the accessors. Implementers must return the same Eye
 * object on every leftEye() and rightEye() call, because update makes several calls and writes
 * into the returned object each time, so a fresh object per call would lose those writes.
 */
package com.galsarel.repoheads.client.dummy;

import com.galsarel.repoheads.client.EyeTargetManager;
import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.RepoHeadsClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;

public interface RepoPlayerRenderState {
    Identifier headTexture();

    void headTexture(Identifier headTexture);

    Eye leftEye();

    Eye rightEye();

    float mouthHeight();

    void mouthHeight(float mouthHeight);

    float mouthAngle();

    void mouthAngle(float mouthAngle);


    /**
     * Mutable per-eye render values that update writes in place each frame; while an eye is marked
     * invisible, its other fields keep their last values.
     */
    static class Eye {
        public boolean visible = true;

        /**
         * Null when the player is hidden by the hide settings; otherwise the look target shared by
         * both eyes for this frame.
         */
        @Nullable
        public Vec3 target = Vec3.ZERO;
        /**
         * Defaults to Vector2f::new, the same placeholder used when hidden, so no target-manager
         * callback runs until update installs one.
         */
        public EyeTargetManager.EyeRenderUpdater eyeRenderUpdater = Vector2f::new;

        public float offsetX, offsetY;

        public float centerX, centerY;

        /**
         * Shift range for the pupil: the offsets at which the offset pupil's edges meet the
         * sclera's edges, as computed in update.
         */
        public float minX, minY;
        public float maxX, maxY;
    }

    /**
     * Fills state from entity for one frame; tickDelta is the partial tick used to interpolate the
     * mouth and the eye target.
     */
    static void update(Avatar entity, PlayerSkin textures, RepoPlayerRenderState state, float tickDelta) {
        // An entity that is not both a RepoClientPlayer and an AbstractClientPlayer gets the
        // default head, hidden eyes and a closed mouth, and the method stops here.
        if (!(entity instanceof RepoClientPlayer) || !(entity instanceof AbstractClientPlayer playerEntity)) {
            state.headTexture(RepoHeadsClient.TEXTURES.getTexture(entity, RepoData.DEFAULT, textures));
            state.leftEye().visible = false;
            state.rightEye().visible = false;
            state.mouthHeight(0);
            state.mouthAngle(0);
            return;
        }

        var data = ((RepoClientPlayer) entity).getRepoData();
        // The local player is governed by hideSelf and everyone else by hideOthers.
        boolean hide = (entity == Minecraft.getInstance().player) ? RepoHeadsClient.getConfig().hideSelf() : RepoHeadsClient.getConfig().hideOthers();

        state.headTexture(RepoHeadsClient.TEXTURES.getTexture(playerEntity, data, textures));
        state.mouthHeight(data.mouth);
        // Squaring tickDelta eases the interpolation: at tickDelta 0.5 the mouth is only 0.25 of
        // the way from its previous angle to its current one.
        state.mouthAngle(hide ? 0 : ((RepoClientPlayer) entity).getMouthAngle(tickDelta * tickDelta));

        var targetManager = ((RepoClientPlayer) entity).getEyeTargetManager();
        // Fetched once so both eyes use the same target this frame.
        var target = targetManager.getTarget(tickDelta);

        // An eye is drawn only when both its sclera and pupil are defined; otherwise only visible
        // is cleared and its other fields stay as they were.
        if (data.leftSclera != null && data.leftPupil != null) {
            state.leftEye().visible = true;
            state.leftEye().target = hide ? null : target;
            // The lambda captures this frame's tickDelta so that the renderer's (x, y) call
            // reaches updateLeftEyeFromRendering; when hidden, the placeholder keeps that call
            // from happening.
            state.leftEye().eyeRenderUpdater = hide ? Vector2f::new : (x, y) -> targetManager.updateLeftEyeFromRendering(x, y, tickDelta);
            state.leftEye().offsetX = data.leftEyeOffsetX;
            state.leftEye().offsetY = data.leftEyeOffsetY;

            state.leftEye().centerX = data.leftEyeCenterX;
            state.leftEye().centerY = data.leftEyeCenterY;

            // Example: sclera x 2..6, pupil x 3..4 and offset 0 give minX -1 and maxX 2, so the
            // pupil can shift one unit toward min and two toward max before an edge leaves the
            // sclera.
            state.leftEye().minX = data.leftSclera.minX() - (data.leftPupil.minX() + data.leftEyeOffsetX);
            state.leftEye().minY = data.leftSclera.minY() - (data.leftPupil.minY() + data.leftEyeOffsetY);
            state.leftEye().maxX = data.leftSclera.maxX() - (data.leftPupil.maxX() + data.leftEyeOffsetX);
            state.leftEye().maxY = data.leftSclera.maxY() - (data.leftPupil.maxY() + data.leftEyeOffsetY);
        } else {
            state.leftEye().visible = false;
        }

        // Mirrors the left-eye branch using the right-side data.
        if (data.rightSclera != null && data.rightPupil != null) {
            state.rightEye().visible = true;
            state.rightEye().target = hide ? null : target;
            state.rightEye().eyeRenderUpdater = hide ? Vector2f::new : (x, y) -> targetManager.updateRightEyeFromRendering(x, y, tickDelta);
            state.rightEye().offsetX = data.rightEyeOffsetX;
            state.rightEye().offsetY = data.rightEyeOffsetY;

            state.rightEye().centerX = data.rightEyeCenterX;
            state.rightEye().centerY = data.rightEyeCenterY;

            state.rightEye().minX = data.rightSclera.minX() - (data.rightPupil.minX() + data.rightEyeOffsetX);
            state.rightEye().minY = data.rightSclera.minY() - (data.rightPupil.minY() + data.rightEyeOffsetY);
            state.rightEye().maxX = data.rightSclera.maxX() - (data.rightPupil.maxX() + data.rightEyeOffsetX);
            state.rightEye().maxY = data.rightSclera.maxY() - (data.rightPupil.maxY() + data.rightEyeOffsetY);
        } else {
            state.rightEye().visible = false;
        }
    }
}
