/*
 * Tests the mod's screens on the test client from TestGame: the button added to the voice-chat
 * screen, the head editor and what closing it saves and sends, and grid snapping in
 * SelectionAreaWidget. Tests drive screens through press, drag and release calls. They check
 * results through widget positions, the config, the saved JSON file, the player list entry and
 * packets from the test voice server. The config is one shared object that tests change, so
 * closeScreen resets it after each test.
 */
package com.galsarel.repoheads.client.gui.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.galsarel.repoheads.TestGame;
import com.galsarel.repoheads.client.Box2i;
import com.galsarel.repoheads.client.RepoData;
import com.galsarel.repoheads.client.RepoHeadsClient;
import com.galsarel.repoheads.client.RepoHeadsClientConfig;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.galsarel.repoheads.client.gui.screen.widget.SelectionAreaWidget;
import de.maxhenkel.voicechat.gui.VoiceChatScreen;
import de.maxhenkel.voicechat.gui.widgets.ImageButton;
import de.maxhenkel.voicechat.voice.common.MicPacket;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ScreensTest {
    private final class_310 client = TestGame.client();
    /**
     * Shared config: a change made here outlives the test unless closeScreen puts it back.
     */
    private final RepoHeadsClientConfig config = RepoHeadsClient.getConfig();

    @AfterEach
    void closeScreen() {
        // Clears any open screen, then restores default head data, the button offset (-70, -26)
        // and both hide flags, which the first test's default-position asserts rely on.
        client.method_1507(null);
        config.data(RepoData.DEFAULT).buttonPos(new RepoHeadsClientConfig.ButtonPos(-70, -26)).hideSelf(false).hideOthers(false);
    }

    private static class_332 render(class_437 screen, int mouseX, int mouseY) {
        // The vertex sink drops every vertex; only the text the context records in drawn, such as
        // tooltips, can be checked.
        class_332 context = new class_332(layer -> (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> { });
        screen.method_25394(context, mouseX, mouseY, 0.5F);
        return context;
    }

    /**
     * Press and release at the same point, so widgets see a full click with no drag between.
     */
    private static void click(class_437 screen, double x, double y, int button) {
        screen.method_25402(x, y, button);
        screen.method_25406(x, y, button);
    }

    private static List<ImageButton> buttons(class_437 screen) {
        // Exact class match, so subclasses of ImageButton are not counted.
        return screen.method_25396().stream().filter(e -> e.getClass() == ImageButton.class).map(e -> (ImageButton) e).toList();
    }

    @Test
    void theVoiceChatScreenGetsTheButtonThatOpensTheEditor() {
        // Negative offsets count from the panel's right and bottom edges: x = 329 + 195 - 70 =
        // 454, y = 202 + 76 - 26 = 252.
        client.method_1507(new VoiceChatScreen()); // window 854×480: the 195×76 panel at (329, 202)
        ImageButton button = buttons(client.field_1755).get(0);
        assertEquals(329 + 195 - 70, button.method_46426());
        assertEquals(202 + 76 - 26, button.method_46427());
        assertTrue(render(client.field_1755, button.method_46426() + 5, button.method_46427() + 5).drawn.contains("tooltip Adjust R.E.P.O. Heads"));

        // The new offset is checked on a newly opened screen; positive offsets count from the left
        // and top edges, giving (339, 206).
        config.buttonPos(new RepoHeadsClientConfig.ButtonPos(10, 4));
        client.method_1507(new VoiceChatScreen());
        button = buttons(client.field_1755).get(0);
        assertEquals(329 + 10, button.method_46426());
        assertEquals(202 + 4, button.method_46427());

        // Clicking the button replaces the voice-chat screen with the editor; neither the editor
        // nor an unrelated screen gets the button.
        click(client.field_1755, button.method_46426() + 5, button.method_46427() + 5, 0);
        assertInstanceOf(RepoHeadsScreen.class, client.field_1755);
        assertTrue(buttons(client.field_1755).isEmpty());
        assertTrue(buttons(new class_437(class_2561.method_43470("Other")) { }).isEmpty());
    }

    @Test
    void theEditorChangesTheHeadAndClosingSavesAndSendsIt() throws Exception {
        class_746 player = TestGame.joinWorld();
        try (TestGame.VoiceServer server = new TestGame.VoiceServer()) {
            client.method_1574();
            client.method_1574();
            // A first packet must arrive within the wait before any editing, so the later received
            // call sees the packet sent after closing.
            assertNotNull(server.received(1000));

            client.method_1507(new RepoHeadsScreen()); // 176×208 at (339, 136): the head's cells are 16 px from (363, 168)
            class_437 screen = client.field_1755;
            screen.method_25402(363 + 24, 168 + 40, 0);               // a sclera at (1, 2)
            screen.method_25403(363 + 40, 168 + 56, 0, 16, 16);        // dragged to (2, 3)
            screen.method_25406(363 + 40, 168 + 56, 0);
            click(screen, 363 + 40, 168 + 56, 0);                      // a pupil at (2, 3)
            click(screen, 363 + 24, 168 + 40, 1);                      // removing (1, 2) trims the sclera to (2, 3)
            // Same window size, so the layout stays at (339, 136), but the screen is laid out
            // again mid-edit and the edits so far must survive it.
            client.resize(854, 480);
            screen.method_25402(363 + 72, 168 + 8, 0);                // the right eye: a sclera at (4, 0)
            screen.method_25406(363 + 72, 168 + 8, 0);
            screen.method_25402(400, 168 + 16 + 6 * 16, 0);           // the mouth line, dragged up past the scleras
            screen.method_25403(400, 168 + 16 + 16, 0, 0, -80);
            screen.method_25406(400, 168 + 16 + 16, 0);
            click(screen, 339 + 6 + 10, 136 + 208 - 16, 0);            // centre pupil off
            click(screen, 339 + 176 - 26 + 10, 136 + 208 - 16, 0);     // hide others
            // Once others are hidden, the toggle's tooltip offers to enable their animations
            // again.
            assertTrue(render(screen, 339 + 176 - 26 + 10, 136 + 208 - 16).drawn.contains("tooltip Press to enable other players' animations."));
            client.method_1574();

            // Closing the editor is the point where the asserts below expect the data in the
            // config, the JSON file and the player's list entry.
            client.method_1507(null);
            RepoData data = config.data();
            assertEquals("Box2i.Immutable[2, 3, 2, 3]", data.leftSclera.toString());
            assertEquals("Box2i.Immutable[2, 3, 2, 3]", data.leftPupil.toString());
            assertEquals("Box2i.Immutable[4, 0, 4, 0]", data.rightSclera.toString());
            assertNull(data.rightPupil);
            assertEquals(8 - 3 - 1, data.mouth);
            assertEquals(false, data.centerPupil);
            assertTrue(config.hideOthers());
            // The file stores the head data as the single packed long.
            assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("repo-heads.client.json")).contains(Long.toString(RepoData.pack(data))));
            assertEquals(data, ((RepoPlayerListEntry) client.method_1562().method_2871(player.method_5667())).getRepoData());

            client.method_1574();
            // After closing, the next tick's packet carries the packed head data in its sequence
            // number.
            MicPacket sent = server.received(1000);
            assertEquals(RepoData.pack(data), sent.getSequenceNumber());
        }
    }

    @Test
    void aSelectionSnapsToItsGridWhenMovedOrResized() {
        // Grid step 8; the asserts show the bounds reach 2 px past the snapped area on each side:
        // x is -2 and width is 40 + 4.
        SelectionAreaWidget widget = new SelectionAreaWidget(null, 0, 0, 64, 64, class_2960.method_60655("repo-heads", "widget/mouth"), 8, 2);
        drag(widget, 65, 30, 37, 30);   // the right edge, resized to 37: ceiled to 40
        assertEquals(-2, widget.method_46426());
        assertEquals(40 + 4, widget.method_25368());
        drag(widget, 20, 30, 31, 30);   // the middle, moved by 11: rounded to 8
        assertEquals(8 - 2, widget.method_46426());
        assertEquals(40 + 4, widget.method_25368());
    }

    /**
     * The whole movement is passed as one drag step whose deltas are to minus from.
     */
    private static void drag(class_364 widget, double fromX, double fromY, double toX, double toY) {
        widget.method_25402(fromX, fromY, 0);
        widget.method_25403(toX, toY, 0, toX - fromX, toY - fromY);
        widget.method_25406(toX, toY, 0);
    }
}
