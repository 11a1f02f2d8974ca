// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): updates a render state from the entity,
// sets up the model's angles from it, then renders the features (the vanilla model's own cuboids are not drawn here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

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
    }

    public void method_4054(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        field_4737.method_2819(state);
        for (class_3887<S, M> feature : field_4738) {
            feature.method_4199(matrices, vertexConsumers, light, state, 0.0F, 0.0F);
        }
        matrices.method_22909();
    }

    /** What the entity render dispatcher does for one entity in a frame. */
    public void render(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        method_4054(state, matrices, vertexConsumers, light);
    }
}
