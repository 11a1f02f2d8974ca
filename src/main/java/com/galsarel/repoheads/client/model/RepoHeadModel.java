/*
 * Builds and draws a player head from separate quad sets: a lower box below a configurable mouth
 * height, an upper box above it, and one front panel per eye, each with a slightly enlarged
 * hat-layer copy textured from the right half of a 64x16 image. create computes the quads once
 * from the mouth height, and render draws them each frame. The lower box uses the vanilla head
 * part's transform, while the upper box and the eyes use the head plus mouth transforms. Eyes go
 * through renderEye, which turns the direction to the eye's target into a clamped offset, and all
 * drawing ends in renderQuads. render balances its two matrix pushes with two pops, so the caller
 * gets the stack back unchanged.
 */
package com.galsarel.repoheads.client.model;

import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.dummy.RepoPlayerEntityRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.joml.Matrix4f;
import org.joml.Vector2fc;
import org.joml.Vector3f;

// Head cube split at an adjustable mouth height, with
// eyes that move separately of each other instead of as 1 big eye
@Environment(EnvType.CLIENT)
public class RepoHeadModel {
    /**
     * Scratch vector reused by renderQuads for both normals and positions, shared by every draw
     * call.
     */
    private static final Vector3f TEMP_VECTOR = new Vector3f();

    /**
     * Columns 0..31 hold the base layer and 32..63 the hat layer, which is why hat quads add
     * TEXTURE_WIDTH / 2 to u.
     */
    private static final int TEXTURE_WIDTH = 64;
    private static final int TEXTURE_HEIGHT = 16;
    /**
     * Head edge length in model pixels; geometry is built in these units and divided by 16 when
     * drawn.
     */
    private static final int SIZE = 8;
    private static final int HALF_SIZE = 4;

    /**
     * Top and bottom hold 6 base faces at indices 0..5 and 5 hat faces at 6..10; each eye array
     * holds its base panel, then its hat panel.
     */
    private final class_630.class_593[] topQuads;
    private final class_630.class_593[] bottomQuads;
    private final class_630.class_593[] leftEyeQuads;
    private final class_630.class_593[] rightEyeQuads;

    private RepoHeadModel(
            class_630.class_593[] topQuads,
            class_630.class_593[] bottomQuads,
            class_630.class_593[] leftEyeQuads,
            class_630.class_593[] rightEyeQuads
    ) {
        this.topQuads = topQuads;
        this.bottomQuads = bottomQuads;
        this.leftEyeQuads = leftEyeQuads;
        this.rightEyeQuads = rightEyeQuads;
    }

    /**
     * Example with mouthHeight 3: the bottom box spans y -3..0 with z -4..4, and the top box spans
     * y -8..-3 with z -8..0, so the two heights always sum to SIZE. Values outside 0..8 give one
     * box a negative height.
     */
    public static RepoHeadModel create(float mouthHeight) {
        // 11 slots because the base pass fills 6 faces and the hat pass skips one face, filling 5
        // more from index 6.
        class_630.class_593[] bottomQuads = new class_630.class_593[11];
        createQuads(-HALF_SIZE, -mouthHeight, -HALF_SIZE, 0, 0, mouthHeight, true, false, bottomQuads, 0);
        createQuads(-HALF_SIZE, -mouthHeight, -HALF_SIZE, TEXTURE_WIDTH / 2, 0, mouthHeight, true, true, bottomQuads, 6);

        class_630.class_593[] topQuads = new class_630.class_593[11];
        createQuads(-HALF_SIZE, -SIZE, -SIZE, 0, 0, SIZE - mouthHeight, false, false, topQuads, 0);
        createQuads(-HALF_SIZE, -SIZE, -SIZE, TEXTURE_WIDTH / 2, 0, SIZE - mouthHeight, false, true, topQuads, 6);

        class_630.class_593[] leftEyeQuads = new class_630.class_593[2];
        leftEyeQuads[0] = createEyeQuad(-HALF_SIZE, -SIZE, -SIZE, true, false);
        leftEyeQuads[1] = createEyeQuad(-HALF_SIZE, -SIZE, -SIZE, true, true);

        class_630.class_593[] rightEyeQuads = new class_630.class_593[2];
        rightEyeQuads[0] = createEyeQuad(-HALF_SIZE, -SIZE, -SIZE, false, false);
        rightEyeQuads[1] = createEyeQuad(-HALF_SIZE, -SIZE, -SIZE, false, true);

        return new RepoHeadModel(topQuads, bottomQuads, leftEyeQuads, rightEyeQuads);
    }

    /**
     * Writes one box's faces starting at quads[index] and returns the same array. The faces go in
     * this order: the one at minY, then maxY, minX, minZ, maxX and maxZ. A hat box drops the minY
     * face when bottom is set and the maxY face otherwise, so it uses only 5 slots.
     */
    public static class_630.class_593[] createQuads(float x, float y, float z, float u, float v, float height, boolean bottom, boolean hat, class_630.class_593[] quads, int index) {
        float sizeX = SIZE;
        float sizeY = SIZE;
        float sizeZ = SIZE;

        float minX = x;
        float minY = y;
        float minZ = z;

        float maxX = minX + sizeX;
        float maxY = minY + height;
        float maxZ = minZ + sizeZ;

        // Hat boxes grow by 0.5 on each x and z side, by 0.5 at the end away from the mouth seam,
        // and by (height - 4) / 16 at the seam. Example: a bottom height of 3 gives (3 - 4) *
        // 0.0625 = -0.0625, so its minY increases by 0.0625, while a top height of 5 raises maxY
        // by 0.0625.
        if (hat) {
            minX -= 0.5f;
            minZ -= 0.5f;

            maxX += 0.5f;
            maxZ += 0.5f;

            if (bottom) {
                maxY += 0.5f;
                minY -= (height - HALF_SIZE) * 0.0625f;
            } else {
                maxY += (height - HALF_SIZE) * 0.0625f;
                minY -= 0.5f;
            }
        }

        class_630.class_618 vertex1 = new class_630.class_618(minX, minY, minZ, 0.0f, 0.0f);
        class_630.class_618 vertex2 = new class_630.class_618(maxX, minY, minZ, 0.0f, sizeY);
        class_630.class_618 vertex3 = new class_630.class_618(maxX, maxY, minZ, sizeZ, sizeY);
        class_630.class_618 vertex4 = new class_630.class_618(minX, maxY, minZ, sizeZ, 0.0f);
        class_630.class_618 vertex5 = new class_630.class_618(minX, minY, maxZ, 0.0f, 0.0f);
        class_630.class_618 vertex6 = new class_630.class_618(maxX, minY, maxZ, 0.0f, sizeY);
        class_630.class_618 vertex7 = new class_630.class_618(maxX, maxY, maxZ, sizeZ, sizeY);
        class_630.class_618 vertex8 = new class_630.class_618(minX, maxY, maxZ, sizeZ, 0.0f);

        // With u = 0 these come to u1 8, u2 16, u3 24, u4 24 and u5 32; u3 and u4 match because
        // sizeX equals sizeZ. v1 is v + 8 and v2 is v + 16, so the side strip occupies rows 8..16.
        float u1 = u + sizeZ;
        float u2 = u + sizeZ + sizeX;
        float u3 = u + sizeZ + sizeX + sizeX;
        float u4 = u + sizeZ + sizeX + sizeZ;
        float u5 = u + sizeZ + sizeX + sizeZ + sizeX;

        float v1 = v + sizeZ;
        float v2 = v + sizeZ + sizeY;

        // The bottom box samples u2..u3 for this minY face instead of u1..u2, so it reads a
        // different patch than the top box.
        if (!hat || !bottom) {
            quads[index++] = new class_630.class_593(
                    new class_630.class_618[]{vertex6, vertex5, vertex1, vertex2},
                    bottom ? u2 : u1, v, bottom ? u3 : u2, v1,
                    TEXTURE_WIDTH, TEXTURE_HEIGHT,
                    false, class_2350.field_11033
            );
        }

        if (!hat || bottom) {
            quads[index++] = new class_630.class_593(
                    new class_630.class_618[]{vertex3, vertex4, vertex8, vertex7},
                    u2, v1, u3, v,
                    TEXTURE_WIDTH, TEXTURE_HEIGHT,
                    false, class_2350.field_11036
            );
        }

        // Side faces sample only part of the side strip: the bottom box takes the last height rows
        // (v2 - height..v2), and the top box takes the first rows (v1..v1 + height). With
        // mouthHeight 3 and v 0, the bottom uses rows 13..16 and the top uses rows 8..13, so the
        // texture split lines up with the geometry split.
        quads[index++] = new class_630.class_593(
                new class_630.class_618[]{vertex1, vertex5, vertex8, vertex4},
                u, bottom ? v2 - height : v1, u1, bottom ? v2 : v1 + height,
                TEXTURE_WIDTH, TEXTURE_HEIGHT,
                false, class_2350.field_11039
        );

        quads[index++] = new class_630.class_593(
                new class_630.class_618[]{vertex2, vertex1, vertex4, vertex3},
                u1, bottom ? v2 - height : v1, u2, bottom ? v2 : v1 + height,
                TEXTURE_WIDTH, TEXTURE_HEIGHT,
                false, class_2350.field_11043
        );

        quads[index++] = new class_630.class_593(
                new class_630.class_618[]{vertex6, vertex2, vertex3, vertex7},
                u2, bottom ? v2 - height : v1, u4, bottom ? v2 : v1 + height,
                TEXTURE_WIDTH, TEXTURE_HEIGHT,
                false, class_2350.field_11034
        );

        quads[index] = new class_630.class_593(
                new class_630.class_618[]{vertex5, vertex6, vertex7, vertex8},
                u4, bottom ? v2 - height : v1, u5, bottom ? v2 : v1 + height,
                TEXTURE_WIDTH, TEXTURE_HEIGHT,
                false, class_2350.field_11035
        );

        return quads;
    }

    /**
     * Builds a single panel at z = minZ. The left eye covers x -4..0 and the right eye x 0..4,
     * both spanning y -8..0. Its u range is 0..4 for the left eye, 4..8 for the right, 32..36 for
     * the left hat and 36..40 for the right hat, always with v 0..8.
     */
    public static class_630.class_593 createEyeQuad(float x, float y, float z, boolean left, boolean hat) {
        float minX = x;
        float minY = y;
        float minZ = z;

        float maxX = minX + HALF_SIZE;
        float maxY = minY + SIZE;

        if (!left) {
            minX += HALF_SIZE;
            maxX += HALF_SIZE;
        }

        // The hat panel widens only on its outer x side, so the two eye panels still meet at x 0.
        // It also moves 0.5 toward -z and grows 0.5 at minY and 0.25 at maxY.
        if (hat) {
            if (left) {
                minX -= 0.5f;
            } else {
                maxX += 0.5f;
            }

            minZ -= 0.5f;

            maxY += 0.25f;
            minY -= 0.5f;
        }

        class_630.class_618 vertex1 = new class_630.class_618(minX, minY, minZ, 0.0f, 0.0f);
        class_630.class_618 vertex2 = new class_630.class_618(maxX, minY, minZ, 0.0f, SIZE);
        class_630.class_618 vertex3 = new class_630.class_618(maxX, maxY, minZ, SIZE, SIZE);
        class_630.class_618 vertex4 = new class_630.class_618(minX, maxY, minZ, SIZE, 0.0f);

        return new class_630.class_593(
                new class_630.class_618[]{vertex2, vertex1, vertex4, vertex3},
                (hat ? TEXTURE_WIDTH / 2 : 0) + (left ? 0 : HALF_SIZE),
                0,
                (hat ? TEXTURE_WIDTH / 2 + SIZE : SIZE) + (left ? -HALF_SIZE : 0),
                SIZE,
                TEXTURE_WIDTH, TEXTURE_HEIGHT,
                false, class_2350.field_11043
        );
    }

    /**
     * The lower box gets only the head transform, while the second push adds the mouth transform
     * for the upper box and both eyes, so they follow the mouth part's pose.
     */
    public void render(class_591 model, class_10055 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, int color, boolean outlineOnly) {
        boolean render = true;

        class_630 head = model.field_3398;
        class_630 hat = model.field_3394;
        class_630 mouth = head.method_32086("mouth");

        // Writes the local flag onto the vanilla mouth and hat parts before any drawing.
        mouth.field_38456 = render;
        hat.field_38456 = render;

        if (!render) return;

        // state must be a RepoPlayerEntityRenderState; for any other render state the cast throws.
        class_2960 texture = ((RepoPlayerEntityRenderState) state).headTexture();

        matrices.method_22903();

        // outlineOnly picks the other class_1921 layer for the same texture and also skips the
        // eyes below.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(outlineOnly ? class_1921.method_23287(texture) : class_1921.method_23580(texture));

        head.method_22703(matrices);
        renderQuads(bottomQuads, matrices, vertexConsumer, light, overlay, color);

        matrices.method_22903();
        mouth.method_22703(matrices);
        renderQuads(topQuads, matrices, vertexConsumer, light, overlay, color);

        if (!outlineOnly) {
            // Eyes go into a separate buffer from RepoHeadsClient.ENTITY_TRANSLUCENT_OFFSET rather
            // than the box buffer.
            vertexConsumer = vertexConsumers.getBuffer(RepoHeadsClient.ENTITY_TRANSLUCENT_OFFSET.apply(texture, true));
            renderEye(((RepoPlayerEntityRenderState) state).leftEye(), leftEyeQuads, matrices, vertexConsumer, light, overlay, color);
            renderEye(((RepoPlayerEntityRenderState) state).rightEye(), rightEyeQuads, matrices, vertexConsumer, light, overlay, color);
        }

        // These two pops match the push at the start and the push before the mouth transform.
        matrices.method_22909();
        matrices.method_22909();
    }

    // Offsets the eye towards its target (or straight ahead), clamped to the eye's bounds
    private static void renderEye(RepoPlayerEntityRenderState.Eye eye, class_630.class_593[] quads, class_4587 matrices, class_4588 vertexConsumer, int light, int overlay, int color) {
        // A hidden eye returns before any matrix change, leaving the stack as it was.
        if (!eye.visible) return;

        // Converts the eye center from pixels to blocks in head space; centerX 2 and centerY 3
        // give (-0.125, -0.3125, -0.5). looking lies one unit further along -z, so after both
        // points pass through the current matrix, their difference is the eye's forward direction.
        Vector3f pos = new Vector3f((eye.centerX - HALF_SIZE) * 1 / 16f, -(SIZE - eye.centerY) * 1 / 16f, -0.5f);
        Vector3f looking = new Vector3f(0, 0, -1).add(pos);
        matrices.method_23760().method_23761().transformPosition(pos);
        matrices.method_23760().method_23761().transformPosition(looking);
        looking.sub(pos).normalize();

        // The camera position is added to the transformed point so it can be compared with
        // eye.target. Without a target, direction equals looking, giving zero yaw and pitch and
        // therefore a zero offset.
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();
        pos.add((float) cameraPos.field_1352, (float) cameraPos.field_1351, (float) cameraPos.field_1350);
        Vector3f direction = eye.target == null ? looking : new Vector3f((float) eye.target.field_1352, (float) eye.target.field_1351, (float) eye.target.field_1350).sub(pos).normalize();

        // Yaw is measured in the x-z plane and pitch against the horizontal length, each as target
        // angle minus forward angle.
        float yawFrom = (float) Math.atan2(looking.z, looking.x);
        float yawTo = (float) Math.atan2(direction.z, direction.x);
        float yaw = yawTo - yawFrom;

        float pitchFrom = (float) Math.atan2(looking.y, Math.sqrt(looking.x * looking.x + looking.z * looking.z));
        float pitchTo = (float) Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z));
        float pitch = pitchTo - pitchFrom;

        yaw *= (float) (180 / Math.PI);
        pitch *= (float) (180 / Math.PI);
        yaw = class_3532.method_15393(yaw);
        pitch = class_3532.method_15393(pitch);
        // Angles beyond ±90 degrees are mirrored back, so 120 becomes 60 and -135 becomes -45. A
        // target behind the head thus gives the same offset as its mirror in front.
        if (yaw < -90) yaw = -90 - (yaw + 90);
        if (yaw > 90) yaw = 90 - (yaw - 90);
        yaw *= -1;
        if (pitch < -90) pitch = -90 - (pitch + 90);
        if (pitch > 90) pitch = 90 - (pitch - 90);
        pitch *= -1;

        // Dividing by 90 leaves yaw and pitch in -1..1. Negative values blend from minX or minY at
        // -1 to 0 at 0, and positive values from 0 to maxX or maxY at 1, so a yaw of -0.5 gives
        // minX / 2.
        yaw /= 90;
        pitch /= 90;

        float x = yaw < 0 ? class_3532.method_16439(yaw + 1, eye.minX, 0) : class_3532.method_16439(yaw, 0, eye.maxX);
        float y = pitch < 0 ? class_3532.method_16439(pitch + 1, eye.minY, 0) : class_3532.method_16439(pitch, 0, eye.maxY);

        // The eye's updater receives the raw offset and returns the one actually drawn. offsetX
        // and offsetY are then added, and the sum is converted from pixels to blocks.
        Vector2fc result = eye.eyeRenderUpdater.update(x, y);

        matrices.method_22903();
        matrices.method_46416((result.x() + eye.offsetX) * 1 / 16f, (result.y() + eye.offsetY) * 1 / 16f, 0);
        renderQuads(quads, matrices, vertexConsumer, light, overlay, color);
        matrices.method_22909();
    }

    /**
     * Quad vertex positions are stored in pixels, so each is divided by 16 before the pose matrix
     * applies.
     */
    private static void renderQuads(class_630.class_593[] quads, class_4587 matrices, class_4588 vertexConsumer, int light, int overlay, int color) {
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f matrix4f = entry.method_23761();

        for (class_630.class_593 quad : quads) {
            // The normal components are copied out before the position transform because both
            // calls write into TEMP_VECTOR.
            Vector3f normal = entry.method_56821(quad.comp_3185(), TEMP_VECTOR);
            float normalX = normal.x();
            float normalY = normal.y();
            float normalZ = normal.z();

            for (class_630.class_618 vertex : quad.comp_3184()) {
                float x = vertex.comp_3186().x() / 16;
                float y = vertex.comp_3186().y() / 16;
                float z = vertex.comp_3186().z() / 16;

                Vector3f pos = matrix4f.transformPosition(x, y, z, TEMP_VECTOR);
                // Every vertex of a quad shares the quad's transformed normal, while its texture
                // coordinates come from the vertex itself.
                vertexConsumer.method_23919(pos.x(), pos.y(), pos.z(), color, vertex.comp_3187(), vertex.comp_3188(), overlay, light, normalX, normalY, normalZ);
            }
        }
    }
}
