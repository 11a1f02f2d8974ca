/*
 * Tracks, for one player, a point to look toward and smoothed 2D eye positions fed in by
 * rendering. The static add methods turn nearby talking, world events and sounds into timed,
 * prioritised catchers on each qualifying player's manager. tick() saves the previous state,
 * clears the eye positions and picks the winning catcher. Render code then blends the previous and
 * current tick by tickDelta through getTarget and the update eye methods.
 */
package com.galsarel.repoheads.client;

import com.galsarel.repoheads.client.dummy.RepoClientPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;
import org.joml.Vector2fc;

@Environment(EnvType.CLIENT)
public class EyeTargetManager {
    /**
     * Shared by every instance and returned from updateEyeFromRendering, so callers must read the
     * result before the next call overwrites it.
     */
    private final static Vector2f TEMP_VECTOR = new Vector2f();
    private final static class_5819 TEMP_RANDOM = class_5819.method_43047();

    /**
     * NaN means no render has supplied a position since the last tick; the fields start at zero
     * until the first tick.
     */
    private final Vector2f prevLeftEye = new Vector2f();
    private final Vector2f prevRightEye = new Vector2f();
    private final Vector2f leftEye = new Vector2f();
    private final Vector2f rightEye = new Vector2f();

    /**
     * Null whenever no catcher beats the default one, whose supplier returns null.
     */
    private class_243 prevTarget = class_243.field_1353;
    @Nullable
    private class_243 target = class_243.field_1353;

    private final EyeCatcher defaultEyeCatcher;
    private final List<EyeCatcher> eyeCatchers = new ArrayList<>();

    public EyeTargetManager(class_742 player) {
        // Baseline with priority 0 and duration 0. It is never ticked or removed, so calcEyeTarget
        // always has a candidate.
        this.defaultEyeCatcher = new EyeCatcher(() -> null, 0, 0);
    }

    /**
     * Previous values are saved before clearing and recomputing, so rendering can blend last tick
     * into this one.
     */
    public void tick() {
        this.prevLeftEye.set(this.leftEye);
        this.leftEye.set(Float.NaN, Float.NaN);

        this.prevRightEye.set(this.rightEye);
        this.rightEye.set(Float.NaN, Float.NaN);

        this.prevTarget = this.target;

        this.target = this.calcEyeTarget();
    }

    @Nullable
    private class_243 calcEyeTarget() {
        // Each call ticks every catcher once and drops expired ones while scanning. A catcher
        // added with duration 20 survives 20 calls and is removed on the 21st. One added with
        // duration 0 is removed on its first pass without being considered.
        Iterator<EyeCatcher> iterator = eyeCatchers.iterator();

        EyeCatcher current = defaultEyeCatcher;

        while (iterator.hasNext()) {
            EyeCatcher eyeCatcher = iterator.next();

            if (eyeCatcher.tickDuration()) {
                iterator.remove();
                continue;
            }

            // Higher priority wins. On a tie the larger remaining duration wins, and an equal
            // duration keeps the earlier catcher, so a priority-0 catcher ticked down to 0 does
            // not displace the default.
            if (eyeCatcher.priority() > current.priority()) {
                current = eyeCatcher;
                continue;
            }

            if (eyeCatcher.priority() == current.priority()) {
                if (eyeCatcher.duration() > current.duration()) {
                    current = eyeCatcher;
                }
            }
        }

        // Calls the supplier now, so a moving source such as a speaker's method_33571 position is
        // followed on every tick.
        return current.pos();
    }

    private void add(Supplier<class_243> posSupplier, int duration, int priority) {
        eyeCatchers.add(new EyeCatcher(posSupplier, duration, priority));
    }

    public static void addToAllInRadius(class_638 world, double radius, Supplier<class_243> posSupplier, int duration, int priority) {
        addToAllInRadius(null, world, radius, posSupplier, duration, priority);
    }

    public static void addToAllInRadius(@Nullable Predicate<class_742> predicate, class_638 world, double radius, Supplier<class_243> posSupplier, int duration, int priority) {
        // Squared once so that each player's method_5707 value can be compared against it
        // directly.
        double radiusSquared = radius * radius;

        // Read only for this distance check; the catcher keeps the supplier itself and reads it
        // again each tick.
        class_243 pos = posSupplier.get();

        for (class_742 player : world.method_18456()) {
            if (predicate == null || predicate.test(player)) {
                if (player.method_5707(pos) < radiusSquared) {
                    ((RepoClientPlayer) player).getEyeTargetManager().add(posSupplier, duration, priority);
                }
            }
        }
    }

    public static void addPlayerTalking(class_638 world, class_742 player) {
        int duration = 0;
        // World-time values within the same 5-wide bucket give the same seeds, so every call in
        // that bucket gets the same duration.
        long time = world.method_8510() / 5;

        // Average seeded random values over neighbouring time buckets so the duration varies smoothly
        for (int offset = -2; offset <= 2; offset++) {
            TEMP_RANDOM.method_43052(time + offset);
            duration += TEMP_RANDOM.method_39332(1, 60);
        }
        // Integer division truncates: draws summing to 152 give 30.
        duration /= 5;

        // Only other players whose spectator state matches the speaker's, within 8 blocks, at
        // priority 2.
        addToAllInRadius(p -> p != player && p.method_7325() == player.method_7325(), world, 8, player::method_33571, duration, 2);
    }

    /**
     * Uses a fixed point at pos, radius 10 and duration 20, at priority 1, which ranks above
     * sounds (0) and below talking (2).
     */
    public static void addWorldEvent(class_638 world, int eventId, class_2338 pos, int data) {
        class_243 vec3d = class_243.method_24953(pos);

        addToAllInRadius(world, 10, () -> vec3d, 20, 1);
    }

    public static void addSound(class_638 world, double x, double y, double z, class_3414 event, class_3419 category, float volume, float pitch, boolean useDistance) {
        // Sounds whose comp_3319().method_12832() string ends in ".step" add no catcher.
        if (event.comp_3319().method_12832().endsWith(".step")) {
            return;
        }

        class_243 vec3d = new class_243(x, y, z);

        // Players whose squared distance to the sound is 0.025 or less are skipped.
        addToAllInRadius(p -> p.method_5649(x, y, z) > 0.025, world, 8, () -> vec3d, 20, 0);
    }

    /**
     * Returns prevTarget when target is null and target when prevTarget is null, so null comes
     * back only when both are null. Otherwise each axis is combined from prevTarget and target by
     * tickDelta.
     */
    @Nullable
    public class_243 getTarget(float tickDelta) {
        if (target == null) {
            return this.prevTarget;
        } else if (prevTarget == null) {
            return target;
        } else {
            return new class_243(
                    class_3532.method_16436(tickDelta, prevTarget.field_1352, target.field_1352),
                    class_3532.method_16436(tickDelta, prevTarget.field_1351, target.field_1351),
                    class_3532.method_16436(tickDelta, prevTarget.field_1350, target.field_1350)
            );
        }
    }

    public Vector2f updateLeftEyeFromRendering(float x, float y, float tickDelta) {
        return this.updateEyeFromRendering(x, y, tickDelta, this.leftEye, this.prevLeftEye);
    }

    public Vector2f updateRightEyeFromRendering(float x, float y, float tickDelta) {
        return this.updateEyeFromRendering(x, y, tickDelta, this.rightEye, this.prevRightEye);
    }

    /**
     * The first call after a tick seeds current from x and y. Later calls in the same tick ignore
     * them and reuse the stored value until tick() clears it.
     */
    private Vector2f updateEyeFromRendering(float x, float y, float tickDelta, Vector2f current, Vector2f previous) {
        if (Float.isNaN(current.x) || Float.isNaN(current.y)) {
            current.set(x, y);
        }
        // An eye that no render seeded during the last tick has no previous position to come from.
        if (Float.isNaN(previous.x) || Float.isNaN(previous.y)) {
            previous.set(current);
        }

        x = class_3532.method_16439(tickDelta, previous.x, current.x);
        y = class_3532.method_16439(tickDelta, previous.y, current.y);

        return TEMP_VECTOR.set(x, y);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface EyeRenderUpdater {
        Vector2fc update(float x, float y);
    }

    @Environment(EnvType.CLIENT)
    private static class EyeCatcher {
        private final Supplier<class_243> posSupplier;
        private int duration;
        private final int priority;

        EyeCatcher(Supplier<class_243> posSupplier, int duration, int priority) {
            this.posSupplier = posSupplier;
            this.duration = duration;
            this.priority = priority;
        }

        public boolean tickDuration() {
            this.duration--;
            return this.duration < 0;
        }

        public int duration() {
            return this.duration;
        }

        public int priority() {
            return this.priority;
        }

        public class_243 pos() {
            return this.posSupplier.get();
        }
    }
}
