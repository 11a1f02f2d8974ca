/*
 * Draws an extra head model over an entity, using the mouth height from the render state to pick
 * the model and one of three drawing modes. Models are held in a static cache, so all renderer
 * instances share them, and each mouth height reuses its model across frames.
 */
package com.galsarel.repoheads.client.render.entity.feature;

import com.galsarel.repoheads.client.dummy.RepoPlayerEntityRenderState;
import com.galsarel.repoheads.client.model.RepoHeadModel;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_922;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class RepoHeadFeatureRenderer extends class_3887<class_10055, class_591> {
   private static final Vector3f DEST_VECTOR = new Vector3f();
   /**
    * Keyed by the exact float value, so heights that differ at all get separate models.
    */
   private static final Map<Float, RepoHeadModel> HEAD_MODELS = new HashMap<>();

   private static RepoHeadModel getModel(float mouthHeight) {
      return HEAD_MODELS.computeIfAbsent(mouthHeight, RepoHeadModel::create);
   }

   public RepoHeadFeatureRenderer(class_3883<class_10055, class_591> context) {
      super(context);
   }

   @Override
   public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_10055 state, float limbAngle, float limbDistance) {
      // The head is drawn in three cases: when field_53333 is false; with a transparent color when
      // field_53333 is true and field_53461 false; and with the last render flag set when only
      // field_53462 is true.
      boolean visible = !state.field_53333;
      boolean transparent = !visible && !state.field_53461;
      if (visible || transparent || state.field_53462) {
         // The cast throws ClassCastException unless this state is a RepoPlayerEntityRenderState.
         float mouthHeight = ((RepoPlayerEntityRenderState) state).mouthHeight();
         RepoHeadModel model = getModel(mouthHeight);
         int overlay = class_922.method_23622(state, 0.0F);
         // Only the transparent case changes the color; the other two pass -1.
         int color = transparent ? 654311423 : -1;
         model.render(this.method_17165(), state, matrices, vertexConsumers, light, overlay, color, !visible && !transparent && state.field_53462);
      }
   }
}
