/*
 * Stores the head texture, two eyes and mouth values on each avatar render state, so that
 * RepoPlayerRenderState.update can fill them and renderers can read them back. The getters and
 * setters are plain field access with no other effect.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoPlayerRenderState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public class AvatarRenderState_repoPlayerRenderStateMixin implements RepoPlayerRenderState {
    @Shadow public int id;

    /**
     * Null until update first sets it.
     */
    @Unique private Identifier repoHeads$headTexture = null;
    /**
     * Final and created once per render state, so leftEye() and rightEye() return the same objects
     * on every call and the in-place writes made by update persist.
     */
    @Unique private final Eye repoHeads$leftEye = new Eye();
    @Unique private final Eye repoHeads$rightEye = new Eye();
    @Unique private float repoHeads$mouthHeight;
    @Unique private float repoHeads$mouthAngle;


    @Override
    public Identifier headTexture() {
        return repoHeads$headTexture;
    }

    @Override
    public void headTexture(Identifier headTexture) {
        this.repoHeads$headTexture = headTexture;
    }

    @Override
    public Eye leftEye() {
        return repoHeads$leftEye;
    }

    @Override
    public Eye rightEye() {
        return repoHeads$rightEye;
    }

    @Override
    public float mouthHeight() {
        return repoHeads$mouthHeight;
    }

    @Override
    public void mouthHeight(float mouthHeight) {
        repoHeads$mouthHeight = mouthHeight;
    }

    @Override
    public float mouthAngle() {
        return repoHeads$mouthAngle;
    }

    @Override
    public void mouthAngle(float mouthAngle) {
        repoHeads$mouthAngle = mouthAngle;
    }

}
