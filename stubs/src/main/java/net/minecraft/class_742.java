// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): a player on the client, its list
// entry (looked up from the network handler when first needed, as its skin or game mode is), its skin textures
// and whether it spectates.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import org.jetbrains.annotations.Nullable;

public abstract class class_742 extends class_1657 {
    public final class_638 field_17892;
    @Nullable
    private class_640 field_3901;

    public class_742(class_638 world, GameProfile profile) {
        super(world, new class_2338(0, 0, 0), 0.0F, profile);
        this.field_17892 = world;
    }

    @Nullable
    protected class_640 method_3123() {
        if (field_3901 == null) {
            class_634 networkHandler = class_310.method_1551().method_1562();
            if (networkHandler != null) field_3901 = networkHandler.method_2871(method_5667());
        }
        return field_3901;
    }

    public class_8685 method_52814() {
        class_640 entry = method_3123();
        return entry == null ? class_8685.method_52854(method_5667()) : entry.method_52810();
    }

    /** A spectator by its list entry's game mode. */
    @Override
    public boolean method_7325() {
        class_640 entry = method_3123();
        return entry != null && entry.spectator;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
