// Stand-in for Minecraft's EntityRenderState (intermediary class_10017): what the renderer knows of an entity for a frame.
package net.minecraft;

public class class_10017 {
    /** The entity is invisible. */
    public boolean field_53333;
    /** The entity glows (is drawn with an outline). */
    public boolean field_53462;
    /** The entity's position in the world. */
    public double x;
    public double y;
    public double z;
}
