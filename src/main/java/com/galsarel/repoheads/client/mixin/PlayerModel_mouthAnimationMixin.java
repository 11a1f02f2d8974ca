package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoModelPart;
import com.galsarel.repoheads.client.dummy.RepoPlayerRenderState;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModel_mouthAnimationMixin extends HumanoidModel<AvatarRenderState> {
    @Unique
    private ModelPart repoHeads_mouth;


    public PlayerModel_mouthAnimationMixin(ModelPart root) {
        super(root);
    }


    @Inject(
            method = "<init>",
            at = @At("RETURN")
    )
    void repoHeads_getHat(ModelPart root, boolean slim, CallbackInfo ci) {
        // The first part that has a "mouth" child supplies it. Without one, an empty detached part
        // absorbs the writes harmlessly.
        this.repoHeads_mouth = root.getAllParts().stream()
                .filter(part -> part.hasChild("mouth"))
                .findFirst()
                .map(head -> head.getChild("mouth"))
                .orElseGet(() -> new ModelPart(List.of(), Map.of()));
    }

    @Inject(
            method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
            at = @At("RETURN")
    )
    void repoHeads_setupAnim(AvatarRenderState state, CallbackInfo ci) {
        // Offsets persist on the model parts, so they are cleared here for states that carry no
        // mouth data.
        if (!(state instanceof RepoPlayerRenderState repo)) {
            repoHeads_offsetY(this.repoHeads_mouth, 0);
            repoHeads_offsetY(this.hat, 0);
            return;
        }

        // The pivot moves up by the mouth height, and the offset shifts the geometry back after
        // rotation. With height 4, the mouth hinges 4 pixels above its origin and stays in place
        // at angle 0.
        repoHeads_mouth.y = -repo.mouthHeight();
        repoHeads_offsetY(this.repoHeads_mouth, repo.mouthHeight());
        repoHeads_mouth.xRot = repo.mouthAngle();

        // The hat receives the same hinge and angle so it opens together with the mouth.
        hat.y = -repo.mouthHeight();
        repoHeads_offsetY(this.hat, repo.mouthHeight());
        hat.xRot = repo.mouthAngle();
    }

    @Unique
    private static void repoHeads_offsetY(ModelPart part, float offsetY) {
        ((RepoModelPart) part).offsetY(offsetY);
    }
}
