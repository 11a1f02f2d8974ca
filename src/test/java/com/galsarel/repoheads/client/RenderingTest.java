/*
 * Drives the player renderer directly: update fills a fresh render state through method_62354, and
 * render and renderPlayer draw into a provider that records each vertex's layer, position and
 * colour. The shared client config is set per test and reset afterwards. The tests cover the state
 * fields taken from repo data and config, the 64×16 head texture built from a skin held on the CPU
 * or the GPU, the vertex counts and colours of the split head, pupils turning toward a target, and
 * the mouth and hat hinge on the model parts.
 */
package com.galsarel.repoheads.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.ToDoubleFunction;

import com.galsarel.repoheads.TestGame;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.galsarel.repoheads.client.dummy.RepoModelPart;
import com.galsarel.repoheads.client.dummy.RepoPlayerEntityRenderState;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1049;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_8685;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RenderingTest {
    /**
     * Mouth height 3, a left sclera over x 0..2 and y 0..1 with a one-pixel pupil at (1, 1), and a
     * right sclera over x 4..5 on row 0 with its pupil at (5, 0); pupils are not centred.
     */
    private static final RepoData EYES = new RepoData(3,
            Box2i.immutable(0, 0, 2, 1), Box2i.immutable(4, 0, 5, 0),
            Box2i.immutable(1, 1, 1, 1), Box2i.immutable(5, 0, 5, 0), false);
    private final class_310 client = TestGame.client();
    private final class_746 local = TestGame.joinWorld();
    private final class_1007 renderer = client.method_1561().method_3953(local);
    private final List<Vertex> vertices = new ArrayList<>();
    /**
     * Each emitted vertex is appended with its layer, position and colour; texture coordinates,
     * overlay, light and normal are dropped.
     */
    private final class_4597 provider = layer -> (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> vertices.add(new Vertex(layer, x, y, z, color));

    private record Vertex(class_1921 layer, float x, float y, float z, int color) {
    }

    @AfterEach
    void resetConfig() {
        // The config from getConfig is shared by every test, so data and both hide flags go back
        // to their defaults to keep one test's settings out of the next.
        RepoHeadsClient.getConfig().data(RepoData.DEFAULT).hideSelf(false).hideOthers(false);
    }

    private class_10055 update(class_742 player, float tickDelta) {
        class_10055 state = renderer.method_55269();
        renderer.method_62354(player, state, tickDelta);
        return state;
    }

    @Test
    void eachFrameFillsTheStateFromThePlayersData() {
        RepoHeadsClient.getConfig().data(EYES.withCenterPupil(true));
        ((RepoClientPlayer) local).updateAudioLevel(-15);
        local.method_5773();
        RepoPlayerEntityRenderState state = (RepoPlayerEntityRenderState) update(local, 0.5F);

        assertEquals("repo-heads:player/" + local.method_5845(), state.headTexture().toString());
        assertEquals(3.0F, state.mouthHeight());
        // The full angle for -15 dB is -30 degrees, in line with -6.0206 dB giving 6.0206 - 45
        // degrees in VoiceChatTest; at tick delta 0.5 a quarter of it is expected.
        assertEquals((float) Math.toRadians(-30) * 0.25F, state.mouthAngle(), 1e-6);
        RepoPlayerEntityRenderState.Eye left = state.leftEye();
        assertTrue(left.visible);
        assertEquals(0.0F, left.offsetX); // sclera 0..2 centres at 1.5 like the pupil 1..1
        // The sclera rows 0..1 centre at 1.0 and the pupil row 1 at 1.5, so the offset is 1.0 -
        // 1.5 = -0.5.
        assertEquals(-0.5F, left.offsetY);
        assertEquals(1.5F, left.centerX);
        // The bounds are half the slack between the 3 by 2 sclera and the 1 by 1 pupil: (3 - 1) /
        // 2 = 1 across and (2 - 1) / 2 = 0.5 down.
        assertEquals(-1.0F, left.minX);
        assertEquals(-0.5F, left.minY);
        assertEquals(1.0F, left.maxX);
        assertEquals(0.5F, left.maxY);
        assertNotNull(left.target);

        RepoHeadsClient.getConfig().data(EYES.withRightSclera(null)).hideSelf(true);
        state = (RepoPlayerEntityRenderState) update(local, 0.5F);
        // With hideSelf on, the local player's mouth stays shut and its eyes get no target, while
        // the dropped right sclera hides that eye.
        assertEquals(0.0F, state.mouthAngle());
        assertNull(state.leftEye().target);
        assertFalse(state.rightEye().visible);
        assertEquals(2.0F, state.leftEye().eyeRenderUpdater.update(2, 3).x()); // reports nothing back

        class_745 other = TestGame.addPlayer(2, 0, 0);
        ((RepoPlayerListEntry) client.method_1562().method_2871(other.method_5667())).setRepoData(EYES);
        // Another player's data comes from its list entry, set here to EYES, and gives its eyes a
        // target until hideOthers is on.
        assertNotNull(((RepoPlayerEntityRenderState) update(other, 0.5F)).leftEye().target);
        RepoHeadsClient.getConfig().hideOthers(true);
        assertNull(((RepoPlayerEntityRenderState) update(other, 0.5F)).leftEye().target);
    }

    /** A 64×64 skin whose pixels name their place; the hat's face is clear but for two pixels over the right eye. */
    private static class_1011 skin() {
        class_1011 image = new class_1011(64, 64, false);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // The hat's face area, x 40..47 and y 8..15, is transparent except at (44, 8) and
                // (45, 8).
                boolean clearHat = x >= 40 && x < 48 && y >= 8 && y < 16 && !(y == 8 && (x == 44 || x == 45));
                // Every other pixel is opaque with x in bits 8 to 15 and y in the low eight bits,
                // so a copied pixel shows where it came from.
                image.method_61941(x, y, clearHat ? 0 : 0xFF000000 | x << 8 | y);
            }
        }
        return image;
    }

    private static int pixel(int x, int y) {
        return 0xFF000000 | x << 8 | y;
    }

    private class_1011 headImage(class_742 player) {
        class_2960 id = RepoHeadsClient.TEXTURES.getTexture(player);
        // The cast assumes TEXTURES registered a class_1043 for the player; method_4525 then
        // yields the built image.
        return ((class_1043) client.method_1531().method_4619(id)).method_4525();
    }

    private void assertHead(class_1011 head) {
        assertEquals(64, head.method_4307());
        assertEquals(16, head.method_4323());
        assertEquals(pixel(20, 3), head.method_61940(20, 3));
        assertEquals(0, head.method_61940(0, 0));
        // Face coordinates start at skin pixel (8, 8), so the left pupil at (1, 1) is skin pixel
        // (9, 9).
        assertEquals(pixel(9, 9), head.method_61940(1, 1));      // the left pupil, moved to the top rows
        assertEquals(pixel(10, 9), head.method_61940(9, 9));     // its face cell, filled from the sclera beside it
        assertEquals(0, head.method_61940(36, 0));
        // The hat face starts at (40, 8), so face (5, 0) maps to (45, 8), one of the two opaque
        // hat pixels.
        assertEquals(pixel(45, 8), head.method_61940(37, 0));    // the right pupil sits on the hat layer
        assertEquals(pixel(44, 8), head.method_61940(45, 8));    // and so does its sclera, by majority
    }

    @Test
    void theHeadTextureIsMadeFromTheSkinOnTheCpuAndGpuPaths() {
        RepoHeadsClient.getConfig().data(EYES);
        local.method_5773(); // a tick finds the player's list entry
        class_640 entry = client.method_1562().method_2871(local.method_5667());
        class_2960 cpuSkin = class_2960.method_60655("test", "cpu_skin");
        // CPU path: a class_1043 filled pixel by pixel from the skin, registered under its own id
        // and made the entry's skin.
        class_1043 cpu = new class_1043("cpu skin", 64, 64, false);
        class_1011 image = skin();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) cpu.method_4525().method_61941(x, y, image.method_61940(x, y));
        client.method_1531().method_4616(cpuSkin, cpu);
        entry.setSkinTextures(new class_8685(cpuSkin));
        assertHead(headImage(local));

        class_2960 gpuSkin = class_2960.method_60655("test", "gpu_skin");
        // GPU path: a class_1049 whose method_68004 receives the skin through write; the same
        // assertions must hold.
        class_1049 gpu = new class_1049(gpuSkin, 64, 64);
        gpu.method_68004().write(image);
        client.method_1531().method_4616(gpuSkin, gpu);
        entry.setSkinTextures(new class_8685(gpuSkin));
        assertHead(headImage(local));

        RepoHeadsClient.getConfig().data(EYES.withLeftPupil(null));
        // A config change shows on the next lookup: with no left pupil, its moved pixel at (1, 1)
        // is clear.
        assertEquals(0, headImage(local).method_61940(1, 1));

        class_745 other = TestGame.addPlayer(2, 0, 0);
        class_1043 texture = (class_1043) client.method_1531().method_4619(RepoHeadsClient.TEXTURES.getTexture(other));
        client.field_1687.method_2945(other.method_5628());
        // After method_2945 with the other player's id, its texture is expected to hold no image.
        assertNull(texture.method_4525());
    }

    private List<Vertex> render(class_10055 state) {
        vertices.clear();
        // Draws an already filled state with a fresh matrix stack and light 0xF000F0; renderPlayer
        // instead passes the player and tick delta to render.
        renderer.method_4054(state, new class_4587(), provider, 0xF000F0);
        return vertices;
    }

    private List<Vertex> renderPlayer(class_742 player, float tickDelta) {
        vertices.clear();
        renderer.render(player, tickDelta, new class_4587(), provider, 0xF000F0);
        return vertices;
    }

    private static DoubleSummaryStatistics stats(List<Vertex> vertices, boolean eyes, ToDoubleFunction<Vertex> axis) {
        // eyes true keeps vertices whose layer has a pipeline, false keeps the rest, and one
        // coordinate is summarised over them.
        return vertices.stream().filter(v -> (v.layer().pipeline != null) == eyes).mapToDouble(axis).summaryStatistics();
    }

    @Test
    void theFeatureRendersTheSplitHeadAndItsInvisibleAndOutlineCases() {
        RepoHeadsClient.getConfig().data(EYES.withRightSclera(null));
        class_10055 state = update(local, 1.0F);
        List<Vertex> head = List.copyOf(render(state));
        // Two head halves of 11 quads with 4 vertices each make 88, plus 2 more quads, 8 vertices.
        assertEquals(2 * 11 * 4 + 2 * 4, head.size());
        assertTrue(head.stream().allMatch(v -> v.color() == -1 && ((RepoPlayerEntityRenderState) state).headTexture().equals(v.layer().texture)));
        // The lowest x is -4.5 model pixels, at 1/16 block per pixel, times 0.9375.
        assertEquals(-4.5F / 16 * 0.9375F, stats(head, false, Vertex::x).getMin(), 1e-6);

        assertEquals(0.0F, ((RepoPlayerEntityRenderState) state).mouthAngle()); // closed: the halves share their depth
        // The first 44 vertices form one half and the next 44 the other; with the mouth closed
        // their z ranges match.
        DoubleSummaryStatistics bottom = stats(head.subList(0, 44), false, Vertex::z);
        DoubleSummaryStatistics top = stats(head.subList(44, 88), false, Vertex::z);
        assertEquals(bottom.getMin(), top.getMin(), 1e-6);
        assertEquals(bottom.getMax(), top.getMax(), 1e-6);

        state.field_53333 = true; // invisible, seen through: faint
        // Alpha 0x26 over white, where normal rendering uses -1, opaque white.
        assertTrue(render(state).stream().allMatch(v -> v.color() == 0x26FFFFFF));
        state.field_53461 = true;
        assertTrue(render(state).isEmpty());
        state.field_53462 = true; // invisible to this player but glowing: the outline only
        List<Vertex> outline = render(state);
        // The outline has the 88 head vertices only, none from the eyes.
        assertEquals(2 * 11 * 4, outline.size());
        assertTrue(outline.stream().allMatch(v -> v.layer().name.equals("outline")));
    }

    @Test
    void renderedPlayersTurnTheirPupilsTowardTheTarget() {
        RepoHeadsClient.getConfig().data(EYES);
        local.bodyYaw = local.headYaw = 90; // facing west: its sides are north and south
        local.method_5773(); // ticks without a frame: the next frame starts from where it draws the pupils
        local.method_5773();
        List<Vertex> first = renderPlayer(local, 0.5F);
        assertTrue(first.stream().allMatch(v -> Float.isFinite(v.x() + v.y() + v.z())));
        // The average z of eye-layer vertices with no target is the baseline for the two turns
        // below.
        double ahead = stats(first, true, Vertex::z).getAverage();

        // Both events sit at x = -2, ahead of the west-facing player at x = 0.5, and differ only
        // in z, so only the sideways pull changes.
        EyeTargetManager.addWorldEvent(local.field_17892, 0, new class_2338(-2, 1, 3), 0);
        local.method_5773();
        assertTrue(stats(renderPlayer(local, 1.0F), true, Vertex::z).getAverage() > ahead + 0.01);
        EyeTargetManager.addWorldEvent(local.field_17892, 0, new class_2338(-2, 1, -3), 0);
        local.method_5773();
        assertTrue(stats(renderPlayer(local, 1.0F), true, Vertex::z).getAverage() < ahead - 0.01);
    }

    @Test
    void theModelHingesTheMouthAndHatAndPartsCarryTheirOffsets() {
        RepoHeadsClient.getConfig().data(EYES);
        ((RepoClientPlayer) local).updateAudioLevel(-15);
        local.method_5773();
        class_10055 state = update(local, 1.0F);
        render(state);
        class_630 head = renderer.method_4038().field_3398;
        for (class_630 part : new class_630[]{head.method_32086("mouth"), renderer.method_4038().field_3394}) {
            // The mouth and field_3394 both get pivot y -3 and offsetY 3 from mouth height 3, and
            // the full -30 degree angle at tick delta 1.
            assertEquals(-3.0F, part.field_3656);
            assertEquals(3.0F, ((RepoModelPart) part).offsetY());
            assertEquals((float) Math.toRadians(-30), part.field_3654, 1e-6);
        }

        class_630 copy = new class_630(List.of(), java.util.Map.of());
        // method_17138 carries the RepoModelPart offset over to the copy.
        copy.method_17138(head.method_32086("mouth"));
        assertEquals(3.0F, ((RepoModelPart) copy).offsetY());
        copy.field_3654 = 0;
        class_4587 matrices = new class_4587();
        copy.method_22703(matrices);
        Vector3f origin = matrices.method_23760().method_23761().transformPosition(new Vector3f());
        assertEquals(0.0F, origin.y(), 1e-6); // the pivot (-3) and the offset (3) cancel out
    }
}
