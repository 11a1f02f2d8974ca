// Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): builds the player model from its model
// data, lets Fabric's registration callback add feature renderers, and fills the player's render state each frame.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_1007 extends class_922<class_742, class_10055, class_591> {
    @SuppressWarnings("unchecked")
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(new class_591(class_591.method_32039(class_5605.field_27715, slim).method_32111().method_32112(64, 64), slim));
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, this,
                feature -> method_4046((class_3887<class_10055, class_591>) feature), context);
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    /** A player is drawn at 15/16 of the model's size. */
    @Override
    protected void scale(class_10055 state, class_4587 matrices) {
        matrices.method_22905(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public void method_62354(class_742 player, class_10055 state, float tickDelta) {
        super.method_62354(player, state, tickDelta);
        state.field_53528 = player.method_5628();
        state.skinTextures = player.method_52814();
        state.relativeHeadYaw = class_3532.method_15393(player.headYaw - player.bodyYaw);
        state.pitch = player.pitch;
    }
}
