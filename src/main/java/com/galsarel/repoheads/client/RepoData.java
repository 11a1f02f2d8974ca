/*
 * Holds a per-player face layout: a mouth index, an optional sclera box and pupil box for each
 * eye, and a flag that chooses whether pupils are re-centred in their sclera. The constructor is
 * the only way an instance is made, so unpack and every with* copy pass through it. That means
 * invalid boxes are always dropped there, and eye centres and offsets are derived once. pack and
 * unpack turn an instance into a 64-bit value and back, and CODEC, equals and hashCode all work on
 * that packed value.
 */
package com.galsarel.repoheads.client;

import com.mojang.serialization.Codec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class RepoData {
    /**
     * Stores the data as one long, so a saved value has the same bit layout that RepoDataSender
     * sends over the network.
     */
    public static final Codec<RepoData> CODEC = Codec.LONG.xmap(RepoData::unpack, RepoData::pack);

    /**
     * Allowed area for each eye's sclera, in the argument order unpack also uses (minX, minY,
     * maxX, maxY): the left eye takes x 0 to 3 and the right eye x 4 to 7, and both span y 0 to 7.
     */
    private static final Box2i LEFT_SCLERA_BOUNDS = Box2i.immutable(0, 0, 3, 7);
    private static final Box2i RIGHT_SCLERA_BOUNDS = Box2i.immutable(4, 0, 7, 7);
    /**
     * Mouth 1, no eyes and centerPupil on; with no boxes, both eyes get the -1 centre marker.
     */
    public static final RepoData DEFAULT = new RepoData(1, null, null, null, null, true);

    public final int mouth;
    @Nullable
    public final Box2i.Immutable leftSclera;
    @Nullable
    public final Box2i.Immutable rightSclera;
    @Nullable
    public final Box2i.Immutable leftPupil;
    @Nullable
    public final Box2i.Immutable rightPupil;
    public final boolean centerPupil;

    /**
     * Derived in the constructor. The offset is how far the pupil moves to sit at the sclera
     * centre, and it stays zero unless centerPupil is set. The centre is the sclera centre when
     * centerPupil is set, otherwise the pupil centre.
     */
    public final float leftEyeOffsetX;
    public final float leftEyeOffsetY;
    public final float leftEyeCenterX;
    public final float leftEyeCenterY;

    public final float rightEyeOffsetX;
    public final float rightEyeOffsetY;
    public final float rightEyeCenterX;
    public final float rightEyeCenterY;

    public RepoData(int mouth, @Nullable Box2i leftSclera, @Nullable Box2i rightSclera, @Nullable Box2i leftPupil, @Nullable Box2i rightPupil, boolean centerPupil) {
        this.mouth = mouth;

        // A sclera is kept only when it lies inside its side's bounds, and a pupil only when its
        // sclera was kept and contains it, so dropping the sclera also drops the pupil.
        if (leftSclera != null && validateSclera(leftSclera, true)) {
            if (leftPupil != null && validatePupil(leftSclera, leftPupil)) {
                this.leftSclera = leftSclera.immutable();
                this.leftPupil = leftPupil.immutable();
            } else {
                this.leftSclera = leftSclera.immutable();
                this.leftPupil = null;
            }
        } else {
            this.leftSclera = null;
            this.leftPupil = null;
        }

        if (rightSclera != null && validateSclera(rightSclera, false)) {
            if (rightPupil != null && validatePupil(rightSclera, rightPupil)) {
                this.rightSclera = rightSclera.immutable();
                this.rightPupil = rightPupil.immutable();
            } else {
                this.rightSclera = rightSclera.immutable();
                this.rightPupil = null;
            }
        } else {
            this.rightSclera = null;
            this.rightPupil = null;
        }

        this.centerPupil = centerPupil;

        // Centres add 1 to max because max is treated as the last covered pixel: a pupil with minX
        // 1 and maxX 2 has centre (1+2+1)/2 = 2.0. With centerPupil and a sclera from 0 to 3
        // (centre 2.0), that pupil's offset is 0, while a pupil at minX 0, maxX 0 (centre 0.5)
        // gets offset 1.5.
        if (this.leftSclera != null && this.leftPupil != null) {
            float pupilCenterX = (this.leftPupil.minX() + this.leftPupil.maxX() + 1) / 2.0f;
            float pupilCenterY = (this.leftPupil.minY() + this.leftPupil.maxY() + 1) / 2.0f;

            if (this.centerPupil) {
                float scleraCenterX = (this.leftSclera.minX() + this.leftSclera.maxX() + 1) / 2.0f;
                float scleraCenterY = (this.leftSclera.minY() + this.leftSclera.maxY() + 1) / 2.0f;

                this.leftEyeOffsetX = scleraCenterX - pupilCenterX;
                this.leftEyeOffsetY = scleraCenterY - pupilCenterY;
                this.leftEyeCenterX = scleraCenterX;
                this.leftEyeCenterY = scleraCenterY;
            } else {
                this.leftEyeOffsetX = 0;
                this.leftEyeOffsetY = 0;
                this.leftEyeCenterX = pupilCenterX;
                this.leftEyeCenterY = pupilCenterY;
            }
        } else {
            // -1 marks an eye without a kept sclera and pupil pair; its offsets stay 0.
            this.leftEyeOffsetX = 0;
            this.leftEyeOffsetY = 0;
            this.leftEyeCenterX = -1;
            this.leftEyeCenterY = -1;
        }

        // Same derivation as the left eye, applied to the right boxes.
        if (this.rightSclera != null && this.rightPupil != null) {
            float pupilCenterX = (this.rightPupil.minX() + this.rightPupil.maxX() + 1) / 2.0f;
            float pupilCenterY = (this.rightPupil.minY() + this.rightPupil.maxY() + 1) / 2.0f;

            if (this.centerPupil) {
                float scleraCenterX = (this.rightSclera.minX() + this.rightSclera.maxX() + 1) / 2.0f;
                float scleraCenterY = (this.rightSclera.minY() + this.rightSclera.maxY() + 1) / 2.0f;

                this.rightEyeOffsetX = scleraCenterX - pupilCenterX;
                this.rightEyeOffsetY = scleraCenterY - pupilCenterY;
                this.rightEyeCenterX = scleraCenterX;
                this.rightEyeCenterY = scleraCenterY;
            } else {
                this.rightEyeOffsetX = 0;
                this.rightEyeOffsetY = 0;
                this.rightEyeCenterX = pupilCenterX;
                this.rightEyeCenterY = pupilCenterY;
            }
        } else {
            this.rightEyeOffsetX = 0;
            this.rightEyeOffsetY = 0;
            this.rightEyeCenterX = -1;
            this.rightEyeCenterY = -1;
        }
    }

    /**
     * Three bits per value: mouth in bits 0-2, left sclera in 3-14, right sclera in 15-26, left
     * pupil in 27-38 and right pupil in 39-50. Each box is stored as minX, minY, maxX, maxY from
     * low to high bits, centerPupil sits in bit 51 and bit 63 is always set. Every value is masked
     * to 0-7, so a mouth of 9 is stored as 1.
     */
    public static long pack(RepoData data) {
        long packed = 0;

        packed |= data.mouth & 0b111;

        if (data.leftSclera != null) {
            packed |= (long) (data.leftSclera.minX() & 0b111) << 3;
            packed |= (long) (data.leftSclera.minY() & 0b111) << 6;
            packed |= (long) (data.leftSclera.maxX() & 0b111) << 9;
            packed |= (long) (data.leftSclera.maxY() & 0b111) << 12;
        } else {
            // A missing left sclera is written as all ones (7, 7, 7, 7). unpack rebuilds that box,
            // and the constructor keeps it only if it passes validation.
            packed |= 0b111 << 3;
            packed |= 0b111 << 6;
            packed |= 0b111 << 9;
            packed |= 0b111L << 12;
        }

        if (data.rightSclera != null) {
            packed |= (long) (data.rightSclera.minX() & 0b111) << 15;
            packed |= (long) (data.rightSclera.minY() & 0b111) << 18;
            packed |= (long) (data.rightSclera.maxX() & 0b111) << 21;
            packed |= (long) (data.rightSclera.maxY() & 0b111) << 24;
        } else {
            // A missing right sclera is written as all zeros, so those bits stay clear.
            packed |= 0b000 << 15;
            packed |= 0b000 << 18;
            packed |= 0b000 << 21;
            packed |= 0b000L << 24;
        }

        if (data.leftPupil != null) {
            packed |= (long) (data.leftPupil.minX() & 0b111) << 27;
            packed |= (long) (data.leftPupil.minY() & 0b111) << 30;
            packed |= (long) (data.leftPupil.maxX() & 0b111) << 33;
            packed |= (long) (data.leftPupil.maxY() & 0b111) << 36;
        } else {
            // A missing left pupil is also written as all ones, and the constructor checks it
            // against the left sclera after unpacking.
            packed |= 0b111L << 27;
            packed |= 0b111L << 30;
            packed |= 0b111L << 33;
            packed |= 0b111L << 36;
        }

        if (data.rightPupil != null) {
            packed |= (long) (data.rightPupil.minX() & 0b111) << 39;
            packed |= (long) (data.rightPupil.minY() & 0b111) << 42;
            packed |= (long) (data.rightPupil.maxX() & 0b111) << 45;
            packed |= (long) (data.rightPupil.maxY() & 0b111) << 48;
        } else {
            packed |= 0b000 << 39;
            packed |= 0b000 << 42;
            packed |= 0b000 << 45;
            packed |= 0b000L << 48;
        }

        packed |= (data.centerPupil ? 1L : 0L) << 51;

        // Sets the sign bit so that isValid, which tests packed < 0, accepts every value from
        // pack; a long without this bit is not treated as face data.
        packed |= 0x8000_0000_0000_0000L;

        return packed;
    }

    /**
     * Reads each field back with the same shifts as pack and passes it to the constructor, so
     * validation runs again. Bits 52-62 are ignored, and mouth comes back in 0-7.
     */
    public static RepoData unpack(long packed) {
        int mouth = (int) (packed & 0b111);

        Box2i.Immutable leftEyeSclera = Box2i.immutable(
                (int) ((packed >> 3) & 0b111),
                (int) ((packed >> 6) & 0b111),
                (int) ((packed >> 9) & 0b111),
                (int) ((packed >> 12) & 0b111));

        Box2i.Immutable rightEyeSclera = Box2i.immutable(
                (int) ((packed >> 15) & 0b111),
                (int) ((packed >> 18) & 0b111),
                (int) ((packed >> 21) & 0b111),
                (int) ((packed >> 24) & 0b111));

        Box2i.Immutable leftEyePupil = Box2i.immutable(
                (int) ((packed >> 27) & 0b111),
                (int) ((packed >> 30) & 0b111),
                (int) ((packed >> 33) & 0b111),
                (int) ((packed >> 36) & 0b111));

        Box2i.Immutable rightEyePupil = Box2i.immutable(
                (int) ((packed >> 39) & 0b111),
                (int) ((packed >> 42) & 0b111),
                (int) ((packed >> 45) & 0b111),
                (int) ((packed >> 48) & 0b111));

        boolean centerPupil = ((packed >> 51) & 1L) != 0L;

        return new RepoData(mouth, leftEyeSclera, rightEyeSclera, leftEyePupil, rightEyePupil, centerPupil);
    }

    /**
     * left picks LEFT_SCLERA_BOUNDS, otherwise RIGHT_SCLERA_BOUNDS.
     */
    public static boolean validateSclera(Box2i sclera, boolean left) {
        return (left ? LEFT_SCLERA_BOUNDS : RIGHT_SCLERA_BOUNDS).contains(sclera);
    }

    public static boolean validatePupil(Box2i sclera, Box2i pupil) {
        return sclera.contains(pupil);
    }

    /**
     * Each with* copy goes through the constructor, so validation runs again. For example, a new
     * left sclera that no longer contains the current left pupil drops that pupil, and an
     * out-of-bounds sclera drops both.
     */
    public RepoData withMouth(int mouth) {
        return new RepoData(mouth, this.leftSclera, this.rightSclera, this.leftPupil, this.rightPupil, this.centerPupil);
    }

    public RepoData withLeftSclera(Box2i sclera) {
        return new RepoData(this.mouth, sclera, this.rightSclera, this.leftPupil, this.rightPupil, this.centerPupil);
    }

    public RepoData withRightSclera(Box2i sclera) {
        return new RepoData(this.mouth, this.leftSclera, sclera, this.leftPupil, this.rightPupil, this.centerPupil);
    }

    public RepoData withLeftPupil(Box2i pupil) {
        return new RepoData(this.mouth, this.leftSclera, this.rightSclera, pupil, this.rightPupil, this.centerPupil);
    }

    public RepoData withRightPupil(Box2i pupil) {
        return new RepoData(this.mouth, this.leftSclera, this.rightSclera, this.leftPupil, pupil, this.centerPupil);
    }

    public RepoData withCenterPupil(boolean centerPupil) {
        return new RepoData(this.mouth, this.leftSclera, this.rightSclera, this.leftPupil, this.rightPupil, centerPupil);
    }

    /**
     * True only when bit 63, set by pack, is present, because that bit makes the long negative.
     */
    public static boolean isValid(long packed) {
        return packed < 0;
    }

    @Override
    public String toString() {
        return "RepoData{" +
                "mouth=" + this.mouth +
                ", leftSclera=" + this.leftSclera +
                ", rightSclera=" + this.rightSclera +
                ", leftPupil=" + this.leftPupil +
                ", rightPupil=" + this.rightPupil +
                ", leftEyeCenterX=" + this.leftEyeCenterX +
                ", leftEyeCenterY=" + this.leftEyeCenterY +
                ", rightEyeCenterX=" + this.rightEyeCenterX +
                ", rightEyeCenterY=" + this.rightEyeCenterY +
                ", leftEyeOffsetX=" + this.leftEyeOffsetX +
                ", leftEyeOffsetY=" + this.leftEyeOffsetY +
                ", rightEyeOffsetX=" + this.rightEyeOffsetX +
                ", rightEyeOffsetY=" + this.rightEyeOffsetY +
                ", centerPupil=" + this.centerPupil +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use the packed form, so two instances match when every packed field
        // matches, with mouth compared after its 3-bit mask.
        if (o == null || this.getClass() != o.getClass()) return false;
        RepoData repoData = (RepoData) o;
        return pack(repoData) == pack(this);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pack(this));
    }
}
