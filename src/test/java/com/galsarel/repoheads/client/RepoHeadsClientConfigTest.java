/*
 * Exercises RepoHeadsClientConfig against its real file repo-heads.client.json in the Fabric
 * config directory. Load reads data as a packed long, button_position as a two-number array and
 * the two hide flags, falling back to defaults and rewriting the file when anything is missing or
 * malformed; setters only change memory until flush writes.
 */
package com.galsarel.repoheads.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class RepoHeadsClientConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("repo-heads.client.json");
    private static final RepoData DATA = RepoData.DEFAULT.withMouth(3).withRightSclera(Box2i.immutable(4, 1, 6, 2));

    private static JsonObject written() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    private static void assertDefaults(RepoHeadsClientConfig config) {
        assertEquals(RepoData.DEFAULT, config.data());
        assertEquals(new RepoHeadsClientConfig.ButtonPos(-70, -26), config.buttonPos());
        assertFalse(config.hideSelf());
        assertFalse(config.hideOthers());
    }

    @Test
    void aMissingFileGivesTheDefaultsAndIsWritten() throws Exception {
        Files.deleteIfExists(FILE);
        assertDefaults(RepoHeadsClientConfig.load());
        // Loading without a file writes one with the defaults, data stored as the packed DEFAULT.
        assertEquals(RepoData.pack(RepoData.DEFAULT), written().get("data").getAsLong());
    }

    @Test
    void aCompleteFileIsReadAsWritten() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"data\": " + RepoData.pack(DATA) + ", \"button_position\": [12, -3], \"hide_self\": true, \"hide_others\": false}");
        RepoHeadsClientConfig config = RepoHeadsClientConfig.load();
        assertEquals(DATA, config.data());
        assertEquals(new RepoHeadsClientConfig.ButtonPos(12, -3), config.buttonPos());
        assertTrue(config.hideSelf());
        assertFalse(config.hideOthers());
    }

    @ParameterizedTest
    @ValueSource(strings = {
            "{\"data\": -1, \"button_position\": [1, 2], \"hide_self\": true}",
            "{\"data\": -1, \"button_position\": [1, 2, 3], \"hide_self\": true, \"hide_others\": true}",
            "not json {"})
    void aPartialOrBrokenFileGivesTheDefaultsAndIsOverwritten(String content) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, content);
        assertDefaults(RepoHeadsClientConfig.load());
        // The rewrite holds all four keys, and hide_self is false although the file said true, so
        // nothing from a rejected file is kept.
        assertEquals(4, written().size());
        assertFalse(written().get("hide_self").getAsBoolean());
    }

    @Test
    void settersChangeMemoryAndFlushWrites() throws Exception {
        Files.deleteIfExists(FILE);
        RepoHeadsClientConfig config = RepoHeadsClientConfig.load();
        config.data(DATA).buttonPos(new RepoHeadsClientConfig.ButtonPos(5, 6)).hideOthers(true);
        // Setters do not touch the file; it still holds the defaults.
        assertEquals(RepoData.pack(RepoData.DEFAULT), written().get("data").getAsLong());

        config.flush();
        assertEquals(RepoData.pack(DATA), written().get("data").getAsLong());
        assertEquals("[5,6]", written().get("button_position").toString());
        assertTrue(written().get("hide_others").getAsBoolean());
        // A fresh load reads back what flush wrote.
        assertEquals(DATA, RepoHeadsClientConfig.load().data());
    }
}
