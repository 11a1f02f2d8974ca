/*
 * Adds a "mouth" entry to the textured model data of class_591. After each setAngles, it positions
 * that entry and field_3394 from the render state's mouth height and angle. The entry is
 * registered under "head" and looked up by the same name when the model is constructed. The
 * vertical shift uses the RepoModelPart offset that the model part mixin applies in
 * translateAndRotate.
 */
package com.galsarel.repoheads.client.mixin;

import com.galsarel.repoheads.client.dummy.RepoModelPart;
import com.galsarel.repoheads.client.dummy.RepoPlayerEntityRenderState;

import java.util.List;
import java.util.Map;

import net.minecraft.class_10055;
import net.minecraft.class_572;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5609;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_591.class)
public abstract class PlayerModel_mouthAnimationMixin extends class_572<class_10055> {
    /**
     * Never null after construction, because repoHeads$init falls back to an empty class_630.
     */
    @Unique
    private class_630 repoHeads$mouth;


    public PlayerModel_mouthAnimationMixin(class_630 root) {
        super(root);
    }


    @Inject(
            method = "<init>",
            at = @At("RETURN")
    )
    void repoHeads$init(class_630 root, boolean slim, CallbackInfo ci) {
        // Takes the first element of root.method_32088() for which method_41919("mouth") holds and
        // reads its "mouth" entry; if none matches, an empty class_630 built from an empty list
        // and map stands in so setAngles can still write to it.
        this.repoHeads$mouth = root.method_32088().stream()
                .filter(part -> part.method_41919("mouth"))
                .findFirst()
                .map(head -> head.method_32086("mouth"))
                .orElseGet(() -> new class_630(List.of(), Map.of()));
    }

    // The mouth hinges at the back edge of the head: its pivot z moves the top half (z -8..0) over the bottom half (-4..4).
    @Inject(method = "getTexturedModelData", at = @At("RETURN"))
    private static void repoHeads$addMouth(class_5605 dilation, boolean slim, CallbackInfoReturnable<class_5609> cir) {
        // Registers "mouth" with method_32117 on the "head" entry, using pivot
        // class_5603.method_32090(0, 0, 4); repoHeads$init filters and fetches by this same
        // string, so the two must change together.
        cir.getReturnValue().method_32111().method_32116("head").method_32117("mouth", class_5606.method_32108(), class_5603.method_32090(0, 0, 4));
    }

    @Inject(
            method = "setAngles(Lnet/minecraft/client/render/entity/state/PlayerEntityRenderState;)V",
            at = @At("RETURN")
    )
    void repoHeads$setAngles(class_10055 state, CallbackInfo ci) {
        // For states without the repo interface, the offsetY of both parts is reset to 0, while
        // field_3656 and field_3654 are left untouched.
        if (!(state instanceof RepoPlayerEntityRenderState repo)) {
            repoHeads$offsetY(this.repoHeads$mouth, 0);
            repoHeads$offsetY(this.field_3394, 0);
            return;
        }

        // field_3656 takes -mouthHeight while the offset takes +mouthHeight, both from one value:
        // with mouthHeight 2, field_3656 is -2 and the offset translates by 2/16 = 0.125.
        repoHeads$mouth.field_3656 = -repo.mouthHeight();
        repoHeads$offsetY(this.repoHeads$mouth, repo.mouthHeight());
        repoHeads$mouth.field_3654 = repo.mouthAngle();

        // field_3394 gets the same three values, so it moves and turns with the mouth.
        field_3394.field_3656 = -repo.mouthHeight();
        repoHeads$offsetY(this.field_3394, repo.mouthHeight());
        field_3394.field_3654 = repo.mouthAngle();
    }

    /**
     * The cast requires the part's class to implement RepoModelPart; otherwise it throws
     * ClassCastException.
     */
    @Unique
    private static void repoHeads$offsetY(class_630 part, float offsetY) {
        ((RepoModelPart) part).offsetY(offsetY);
    }
}
