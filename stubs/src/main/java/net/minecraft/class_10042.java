// Stand-in for Minecraft's LivingEntityRenderState (intermediary class_10042).
package net.minecraft;

public class class_10042 extends class_10017 {
    /** Invisible and not seen through by this client's player either. */
    public boolean field_53461;
    public boolean hurt;
    public float bodyYaw;
    /** The head's yaw relative to the body's. */
    public float relativeHeadYaw;
    public float pitch;
}
