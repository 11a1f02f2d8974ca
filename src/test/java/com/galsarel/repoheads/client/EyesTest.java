/*
 * Feeds world events (method_8444 with id 1010) and sounds (method_8486) into the client world,
 * advances it with method_18116, and reads each player's EyeTargetManager target as a string. The
 * cases cover the range and lifetime of events, which sounds count, how priority and remaining
 * duration pick a target, interpolation by tick delta, and how eye positions reported by rendering
 * are held per tick.
 */
package com.galsarel.repoheads.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.galsarel.repoheads.TestGame;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import org.joml.Vector2f;
import org.junit.jupiter.api.Test;

class EyesTest {
    private final class_310 client = TestGame.client();
    private final class_746 local = TestGame.joinWorld(); // at (0.5, 0, 0.5)
    private final class_638 world = client.field_1687;

    private static String target(class_742 player, float tickDelta) {
        class_243 target = ((RepoClientPlayer) player).getEyeTargetManager().getTarget(tickDelta);
        // Null when the manager has no target, so assertNull covers that case.
        return target == null ? null : target.toString();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) world.method_18116();
    }

    private void sound(String path, double x, double y, double z) {
        world.method_8486(x, y, z, new class_3414(class_2960.method_60655("minecraft", path)), class_3419.field_15248, 1.0F, 1.0F, false);
    }

    @Test
    void worldEventsAreLookedAtForTwentyTicksByPlayersWithinTenBlocks() {
        class_742 far = TestGame.addPlayer(20, 0, 0);
        world.method_8444(null, 1010, new class_2338(3, 0, 0), 0);
        ticks(20);
        // Block (3, 0, 0) is targeted at its centre; the far player at x = 20 is about 16.5 blocks
        // from it, past the ten-block range.
        assertEquals("(3.5, 0.5, 0.5)", target(local, 1.0F));
        assertNull(target(far, 1.0F));
        ticks(1);
        assertEquals("(3.5, 0.5, 0.5)", target(local, 0.0F)); // the last target, on its way out
        ticks(1);
        assertNull(target(local, 1.0F));
    }

    @Test
    void soundsOtherThanStepsAreLookedAtWithinEightBlocksButNotFromOnesOwnPlace() {
        class_742 near = TestGame.addPlayer(4, 0, 0);
        sound("block.stone.step", 2, 0, 0);
        ticks(2);
        // Step sounds are skipped, so the stone step two blocks away gives no target.
        assertNull(target(local, 1.0F));
        sound("entity.cow.ambient", 0.5, 0, 0.5); // where the local player stands
        sound("entity.cow.ambient", 30, 0, 0);
        ticks(1);
        // The cow at the local player's own position is skipped for it, and the one at x = 30 is
        // 29.5 blocks off, past eight.
        assertNull(target(local, 1.0F));
        // The nearby player, 3.5 blocks from the first cow, targets the sound's exact coordinates,
        // with no block centring.
        assertEquals("(0.5, 0.0, 0.5)", target(near, 1.0F));
    }

    @Test
    void higherPriorityWinsThenLongerRemainingDurationAndTargetsAreInterpolated() {
        class_742 speaker = TestGame.addPlayer(0.5, 0, 6);
        sound("entity.cow.ambient", 5, 0, 0);
        world.method_8444(null, 1010, new class_2338(-3, 0, 0), 0);
        ticks(1);
        assertEquals("(-2.5, 0.5, 0.5)", target(local, 1.0F)); // the event (1) over the sound (0)
        ticks(4);
        // The first event is five ticks old by now, while this one starts its full run.
        world.method_8444(null, 1010, new class_2338(0, 5, 0), 0);
        ticks(1);
        assertEquals("(0.5, 5.5, 0.5)", target(local, 1.0F)); // the newer event has longer to run
        // Halfway between the previous target (-2.5, 0.5, 0.5) and the new one (0.5, 5.5, 0.5)
        // gives (-1.0, 3.0, 0.5).
        assertEquals("(-1.0, 3.0, 0.5)", target(local, 0.5F));

        ((RepoClientPlayer) speaker).updateAudioLevel(-10);
        ticks(2);
        assertEquals(speaker.method_33571().toString(), target(local, 1.0F)); // a talking player (2) over both
    }

    @Test
    void eyePositionsFromRenderingAreInterpolatedPerTick() {
        EyeTargetManager eyes = ((RepoClientPlayer) local).getEyeTargetManager();
        ticks(1);
        // Half of the reported (2, 4) is (1, 2), as if interpolating from (0, 0).
        assertEquals(new Vector2f(1, 2), eyes.updateLeftEyeFromRendering(2, 4, 0.5F));
        assertEquals(new Vector2f(1, 2), eyes.updateLeftEyeFromRendering(8, 8, 0.5F)); // kept until the next tick
        ticks(1);
        // The value kept for the last tick, (2, 4), moves halfway toward (6, 6), giving (4, 5);
        // the (8, 8) reported second in that tick plays no part.
        assertEquals(new Vector2f(4, 5), eyes.updateLeftEyeFromRendering(6, 6, 0.5F));
    }
}
