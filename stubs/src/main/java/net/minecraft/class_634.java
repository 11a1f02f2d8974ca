// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the player list entries by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_634 {
    private final Map<UUID, class_640> playerListEntries = new LinkedHashMap<>();

    @Nullable
    public class_640 method_2871(UUID uuid) {
        return playerListEntries.get(uuid);
    }

    /** What the server's player list packet does: adds a player's entry. */
    public void addPlayerListEntry(class_640 entry) {
        playerListEntries.put(entry.method_2966().getId(), entry);
    }
}
