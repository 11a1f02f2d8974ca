/*
 * Covers RepoData's packing into a long, with the sign bit marking a valid value, and the rules
 * its constructor and with-methods keep: boxes that break the layout are dropped, pupil centring
 * offsets are derived from the boxes, and the mouth is masked to three bits.
 */
package com.galsarel.repoheads.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RepoDataTest {
    private static final RepoData BOTH_EYES = new RepoData(3,
            Box2i.immutable(0, 1, 3, 4), Box2i.immutable(4, 2, 7, 5),
            Box2i.immutable(1, 2, 2, 3), Box2i.immutable(6, 3, 6, 3), false);

    @Test
    void packAndUnpackRoundTripWithTheSignBitSet() {
        long packed = RepoData.pack(BOTH_EYES);
        assertTrue(packed < 0);
        assertTrue(RepoData.isValid(packed));
        // Clearing just the sign bit makes the same value invalid.
        assertFalse(RepoData.isValid(packed & Long.MAX_VALUE));

        RepoData unpacked = RepoData.unpack(packed);
        assertEquals(BOTH_EYES, unpacked);
        assertEquals(3, unpacked.mouth);
        assertEquals("Box2i.Immutable[4, 2, 7, 5]", unpacked.rightSclera.toString());
        assertEquals("Box2i.Immutable[6, 3, 6, 3]", unpacked.rightPupil.toString());
        assertFalse(unpacked.centerPupil);
        // No eyes: the absent boxes pack to values that fail the bounds again on unpack.
        RepoData none = RepoData.unpack(RepoData.pack(RepoData.DEFAULT));
        assertNull(none.leftSclera);
        assertNull(none.rightSclera);
        // DEFAULT has centerPupil set, and it survives the round trip.
        assertTrue(none.centerPupil);
        assertEquals(RepoData.DEFAULT, none);
    }

    @Test
    void invalidBoxesAreDropped() {
        // A left sclera reaching into the right half is dropped with its pupil.
        RepoData crossing = new RepoData(1, Box2i.immutable(2, 0, 4, 3), null, Box2i.immutable(2, 1, 2, 1), null, false);
        assertNull(crossing.leftSclera);
        assertNull(crossing.leftPupil);
        // -1 is the centre x when there is no left eye.
        assertEquals(-1, crossing.leftEyeCenterX);

        // A pupil outside its sclera is dropped alone.
        RepoData stray = new RepoData(1, null, Box2i.immutable(4, 0, 5, 1), null, Box2i.immutable(6, 0, 6, 0), false);
        assertEquals("Box2i.Immutable[4, 0, 5, 1]", stray.rightSclera.toString());
        // Pupil (6, 0) lies outside the sclera's x 4..5, so it goes while the sclera stays.
        assertNull(stray.rightPupil);

        // A new sclera that no longer holds the pupil discards it.
        assertNull(BOTH_EYES.withLeftSclera(Box2i.immutable(0, 0, 1, 1)).leftPupil);
    }

    @Test
    void centringOffsetsMoveThePupilOntoTheScleraCentre() {
        RepoData centred = new RepoData(1, Box2i.immutable(0, 0, 3, 3), null, Box2i.immutable(1, 1, 1, 1), null, true);
        assertEquals(0.5F, centred.leftEyeOffsetX);
        assertEquals(0.5F, centred.leftEyeOffsetY);
        // Sclera 0..3 centres at 2.0 and the pupil at 1 at 1.5, so both offsets are 2.0 - 1.5 =
        // 0.5 and the eye centre is the sclera's.
        assertEquals(2.0F, centred.leftEyeCenterX);

        RepoData drawn = centred.withCenterPupil(false);
        assertEquals(0.0F, drawn.leftEyeOffsetX);
        // Without centring the offsets are 0 and the centre is the pupil's own, 1.5.
        assertEquals(1.5F, drawn.leftEyeCenterX);
        assertNotEquals(centred, drawn);
    }

    @Test
    void valuesAboveSevenAreMasked() {
        // 9 is binary 1001; keeping the low three bits leaves 001, so the mouth reads 1.
        assertEquals(1, RepoData.unpack(RepoData.pack(RepoData.DEFAULT.withMouth(9))).mouth);
        // Masking happens when the value is set, since withMouth(9) already equals withMouth(1)
        // before any packing.
        assertEquals(RepoData.DEFAULT.withMouth(1), RepoData.DEFAULT.withMouth(9));
    }
}
