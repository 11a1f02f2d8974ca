/*
 * Adds a head texture, two eyes, a mouth height and a mouth angle to the class_10055 render state,
 * reached through RepoPlayerEntityRenderState. The values sit on the state so that the code
 * filling it and the code drawing from it share them.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoPlayerEntityRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public class PlayerEntityRenderStateMixin implements RepoPlayerEntityRenderState {
    @Override public class_2960 headTexture() {
        return repoHeads$headTexture;
    }

    @Override public void headTexture(class_2960 headTexture) {
        this.repoHeads$headTexture = headTexture;
    }

    /**
     * There is only a getter. The Eye objects are final, so callers change them in place rather
     * than replacing them.
     */
    @Override public Eye leftEye() {
        return repoHeads$leftEye;
    }

    @Override public Eye rightEye() {
        return repoHeads$rightEye;
    }

    @Override public float mouthHeight() {
        return repoHeads$mouthHeight;
    }

    @Override public void mouthHeight(float mouthHeight) {
        this.repoHeads$mouthHeight = mouthHeight;
    }

    @Override public float mouthAngle() {
        return repoHeads$mouthAngle;
    }

    @Override public void mouthAngle(float mouthAngle) {
        this.repoHeads$mouthAngle = mouthAngle;
    }

    @Shadow public int field_53528;
    /**
     * Until a texture is set, the state points at the mod's missing_head texture.
     */
    @Unique private class_2960 repoHeads$headTexture = class_2960.method_60655("repo-heads", "textures/entity/player/missing_head.png");
    @Unique private final Eye repoHeads$leftEye = new Eye();
    @Unique private final Eye repoHeads$rightEye = new Eye();
    /**
     * Both mouth values start at 0.
     */
    @Unique private float repoHeads$mouthHeight;
    @Unique private float repoHeads$mouthAngle;
}
