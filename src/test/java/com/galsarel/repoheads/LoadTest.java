/*
 * Checks that booting the client through TestGame leaves the mod wired in: vanilla classes
 * implement the mod's interfaces, RepoHeads.listener holds the client entrypoint, and per-player
 * head textures reach the client's texture manager. The second test runs the Knot mixin service's
 * config filter over a made-up config from another mod and over the mod's own
 * repo-heads.mixins.json, expecting one entry dropped from the first and none from the second.
 */
package com.galsarel.repoheads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.impl.launch.knot.KnotMixinService;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.service.MixinService;

class LoadTest {
    @Test
    void bootingTheModAppliesItsMixinsAndCallsItsEntrypoints() {
        class_310 client = TestGame.client();
        // isAssignableFrom is true only when the mixin adding the interface was applied to the
        // vanilla class.
        assertTrue(RepoClientPlayer.class.isAssignableFrom(class_742.class));
        assertTrue(RepoPlayerListEntry.class.isAssignableFrom(class_640.class));
        assertInstanceOf(RepoHeadsClient.class, RepoHeads.listener);

        // TEXTURES registers player textures with the client's own texture manager.
        class_746 player = TestGame.joinWorld();
        class_2960 id = RepoHeadsClient.TEXTURES.getTexture(player);
        // Texture ids use the repo-heads namespace and the path player/ followed by the player's
        // method_5845 string, so each player gets its own id.
        assertEquals("repo-heads:player/" + player.method_5845(), id.toString());
        assertNotNull(client.method_1531().method_4619(id));
    }

    @Test
    void theCancellerLeavesOutExactlyTheOtherModsModelPartMixin() throws Exception {
        KnotMixinService service = (KnotMixinService) MixinService.getService();
        JsonObject other = JsonParser.parseString("{\"package\": \"net.caffeinemc.mods.sodium.mixin\", \"client\": ["
                + "\"features.render.entity.ModelPartMixin\", \"features.render.entity.CuboidMixin\"]}").getAsJsonObject();
        // Of the two listed mixins only ModelPartMixin is removed; CuboidMixin, from the same
        // package, survives.
        assertEquals(List.of("features.render.entity.CuboidMixin"), names(service.filterConfig(other).getAsJsonArray("client")));

        JsonObject own;
        try (var in = getClass().getClassLoader().getResourceAsStream("repo-heads.mixins.json")) {
            own = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<String> listed = names(own.getAsJsonArray("client"));
        // Comparing the whole lists in order means the filter must remove nothing from the mod's
        // own config.
        assertEquals(listed, names(service.filterConfig(own).getAsJsonArray("client")));
    }

    private static List<String> names(JsonArray array) {
        return array.asList().stream().map(e -> e.getAsString()).toList();
    }
}
