// Stand-in for Minecraft's ModelPart (intermediary class_630): a part of a model with its pivot, rotation, scale,
// visibility and named children, its transform on a matrix stack, and the quads and vertices of a model's faces.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public float field_37938 = 1.0F;
    public float field_37939 = 1.0F;
    public float field_37940 = 1.0F;
    public boolean field_3665 = true;
    /** Set: the part's own cuboids are not drawn (its children still are). */
    public boolean field_38456;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean method_41919(String name) {
        return children.containsKey(name);
    }

    /** This part and all parts below it. */
    public List<class_630> method_32088() {
        List<class_630> parts = new ArrayList<>();
        parts.add(this);
        for (class_630 child : children.values()) parts.addAll(child.method_32088());
        return parts;
    }

    /** Moves to the pivot (16 model pixels a block), then rotates (Z, Y, X) and scales. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        matrices.method_22905(field_37938, field_37939, field_37940);
    }

    public void method_17138(class_630 part) {
        field_37938 = part.field_37938;
        field_37939 = part.field_37939;
        field_37940 = part.field_37940;
        field_3654 = part.field_3654;
        field_3675 = part.field_3675;
        field_3674 = part.field_3674;
        field_3657 = part.field_3657;
        field_3656 = part.field_3656;
        field_3655 = part.field_3655;
    }

    /** A cuboid of a part (the stand-in draws no vanilla cuboids, so it holds nothing). */
    public static class class_628 {
    }

    /** A face: four vertices with their texture coordinates, and the face's normal. */
    public record class_593(class_618[] comp_3184, Vector3f comp_3185) {
        public class_593(class_618[] vertices, float u1, float v1, float u2, float v2, float squishU, float squishV, boolean flip, class_2350 direction) {
            this(new class_618[]{
                    vertices[0].remap(u2 / squishU, v1 / squishV),
                    vertices[1].remap(u1 / squishU, v1 / squishV),
                    vertices[2].remap(u1 / squishU, v2 / squishV),
                    vertices[3].remap(u2 / squishU, v2 / squishV)
            }, flip ? direction.method_23955().mul(-1.0F, 1.0F, 1.0F) : direction.method_23955());
        }
    }

    /** A vertex in model pixels with its texture coordinates. */
    public record class_618(Vector3f comp_3186, float comp_3187, float comp_3188) {
        public class_618(float x, float y, float z, float u, float v) {
            this(new Vector3f(x, y, z), u, v);
        }

        class_618 remap(float u, float v) {
            return new class_618(comp_3186, u, v);
        }
    }
}
