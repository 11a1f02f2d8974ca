// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): updates a render state from the entity,
// turns and scales the pose into the model's space, sets up the model's angles from the state, then renders the
// features (the vanilla model's own cuboids are not drawn here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public abstract class class_922<T extends class_742, S extends class_10055, M extends class_572<S>> implements class_3883<S, M> {
    protected final M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    protected class_922(M model) {
        this.field_4737 = model;
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    public final boolean method_4046(class_3887<S, M> feature) {
        return field_4738.add(feature);
    }

    /** The overlay texture coordinates: white flash progress in u, red when hurt in v. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F) | (state.hurt ? 3 : 10) << 16;
    }

    public abstract S method_55269();

    public void method_62354(T entity, S state, float tickDelta) {
        state.field_53333 = entity.invisible;
        state.field_53461 = state.field_53333 && !entity.seenThroughInvisibility;
        state.field_53462 = entity.glowing;
        class_243 pos = entity.method_19538();
        state.x = pos.field_1352;
        state.y = pos.field_1351;
        state.z = pos.field_1350;
        state.bodyYaw = entity.bodyYaw;
    }

    protected void scale(S state, class_4587 matrices) {
    }

    public void method_4054(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - state.bodyYaw)));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        scale(state, matrices);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        field_4737.method_2819(state);
        for (class_3887<S, M> feature : field_4738) {
            feature.method_4199(matrices, vertexConsumers, light, state, 0.0F, 0.0F);
        }
        matrices.method_22909();
    }

    /** What the entity render dispatcher does for one entity in a frame: the pose moves to the entity, seen from the camera. */
    public void render(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326();
        matrices.method_22903();
        matrices.method_46416((float) (state.x - camera.field_1352), (float) (state.y - camera.field_1351), (float) (state.z - camera.field_1350));
        method_4054(state, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
