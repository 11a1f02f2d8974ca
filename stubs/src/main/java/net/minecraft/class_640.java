// Stand-in for Minecraft's PlayerListEntry (intermediary class_640): a player's profile and skin as the server lists them.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile field_3741;
    private class_8685 skinTextures;
    /** The listed game mode is spectator. */
    public boolean spectator;

    public class_640(GameProfile profile, boolean secureChatEnforced) {
        this.field_3741 = profile;
        this.skinTextures = class_8685.method_52854(profile.getId());
    }

    public GameProfile method_2966() {
        return field_3741;
    }

    public class_8685 method_52810() {
        return skinTextures;
    }

    public void setSkinTextures(class_8685 skinTextures) {
        this.skinTextures = skinTextures;
    }
}
