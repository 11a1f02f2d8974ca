// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a player with a profile and eye height.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1297 {
    private final GameProfile gameProfile;
    public boolean field_5960;

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super();
        this.gameProfile = gameProfile;
        method_5826(gameProfile.getId());
        method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    public GameProfile method_7334() {
        return gameProfile;
    }

    @Override
    public float method_5751() {
        return 1.62F;
    }

    public abstract boolean method_7325();

    /** A player's tick starts by taking up the spectator's no-clip, as the game's does. */
    @Override
    public void method_5773() {
        field_5960 = method_7325();
        super.method_5773();
    }
}
