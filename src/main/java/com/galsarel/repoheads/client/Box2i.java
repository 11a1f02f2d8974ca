/*
 * Integer rectangle with inclusive edges, offered as a read-only Immutable and a chainable Mutable
 * behind one interface that supplies size and containment checks. The static factories sort any
 * two corner points into min and max, so boxes built through them have min not above max on each
 * axis. Either form converts to the other by copying the four edges, so the two never share state.
 */
package com.galsarel.repoheads.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface Box2i {
    int minX();

    int minY();

    int maxX();

    int maxY();

    Immutable immutable();

    /**
     * Always returns a fresh copy, even when called on a Mutable, so edits to the result never
     * touch this box.
     */
    default Mutable mutable() {
        return new Mutable(minX(), minY(), maxX(), maxY());
    }

    /**
     * Edges are inclusive, hence the +1: minX 3 and maxX 7 give width 5, and equal edges give
     * width 1.
     */
    default int width() {
        return maxX() + 1 - minX();
    }

    default int height() {
        return maxY() + 1 - minY();
    }

    /**
     * Computed in int, so very large boxes can exceed the int range.
     */
    default int area() {
        return width() * height();
    }

    default boolean contains(int x, int y) {
        return x >= minX() && x <= maxX() && y >= minY() && y <= maxY();
    }

    /**
     * Testing two opposite corners is enough because both boxes are axis-aligned with min not
     * above max; a box equal to this one counts as contained.
     */
    default boolean contains(Box2i other) {
        return contains(other.minX(), other.minY()) && contains(other.maxX(), other.maxY());
    }

    /**
     * Corner order doesn't matter: immutable(5, 7, 1, 2) yields min (1, 2) and max (5, 7).
     */
    static Immutable immutable(int x1, int y1, int x2, int y2) {
        int minX = Math.min(x1, x2);
        int minY = Math.min(y1, y2);
        int maxX = Math.max(x1, x2);
        int maxY = Math.max(y1, y2);
        return new Immutable(minX, minY, maxX, maxY);
    }

    static Mutable mutable(int x1, int y1, int x2, int y2) {
        int minX = Math.min(x1, x2);
        int minY = Math.min(y1, y2);
        int maxX = Math.max(x1, x2);
        int maxY = Math.max(y1, y2);
        return new Mutable(minX, minY, maxX, maxY);
    }

    @Environment(EnvType.CLIENT)
    class Immutable implements Box2i {
        private final int minX;
        private final int minY;
        private final int maxX;
        private final int maxY;

        /**
         * Private, so outside code builds boxes through the factories, which sort the corners
         * first.
         */
        private Immutable(int minX, int minY, int maxX, int maxY) {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
        }

        @Override
        public int minX() {
            return this.minX;
        }

        @Override
        public int minY() {
            return this.minY;
        }

        @Override
        public int maxX() {
            return this.maxX;
        }

        @Override
        public int maxY() {
            return this.maxY;
        }

        /**
         * Returns a new shifted box and leaves this one unchanged.
         */
        public Immutable offset(int x, int y) {
            return new Immutable(this.minX + x, this.minY + y, this.maxX + x, this.maxY + y);
        }

        public Immutable offsetX(int x) {
            return new Immutable(this.minX + x, this.minY, this.maxX + x, this.maxY);
        }

        public Immutable offsetY(int y) {
            return new Immutable(this.minX, this.minY + y, this.maxX, this.maxY + y);
        }

        /**
         * Returns itself because its fields never change.
         */
        @Override
        public Immutable immutable() {
            return this;
        }

        @Override
        public String toString() {
            return "Box2i.Immutable[" + this.minX + ", " + this.minY + ", " + maxX + ", " + maxY + "]";
        }
    }

    @Environment(EnvType.CLIENT)
    class Mutable implements Box2i {
        private int minX;
        private int minY;
        private int maxX;
        private int maxY;

        private Mutable(int minX, int minY, int maxX, int maxY) {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
        }

        @Override
        public int minX() {
            return this.minX;
        }

        @Override
        public int minY() {
            return this.minY;
        }

        @Override
        public int maxX() {
            return this.maxX;
        }

        @Override
        public int maxY() {
            return this.maxY;
        }

        /**
         * Checked setters keep each min not above its max and throw otherwise; equal values are
         * allowed and give a size of 1. min and max below chain them.
         */
        public Mutable minX(int minX) {
            if (minX > this.maxX) {
                throw new IllegalArgumentException("minX cannot be greater than maxX");
            }

            this.minX = minX;
            return this;
        }

        public Mutable minY(int minY) {
            if (minY > this.maxY) {
                throw new IllegalArgumentException("minY cannot be greater than maxY");
            }

            this.minY = minY;
            return this;
        }

        public Mutable maxX(int maxX) {
            if (maxX < this.minX) {
                throw new IllegalArgumentException("maxX cannot be less than minX");
            }

            this.maxX = maxX;
            return this;
        }

        public Mutable maxY(int maxY) {
            if (maxY < this.minY) {
                throw new IllegalArgumentException("maxY cannot be less than minY");
            }

            this.maxY = maxY;
            return this;
        }

        public Mutable min(int minX, int minY) {
            return this.minX(minX).minY(minY);
        }

        public Mutable max(int maxX, int maxY) {
            return this.maxX(maxX).maxY(maxY);
        }

        /**
         * Unlike the checked setters, x1 never throws. A value beyond maxX becomes the new maxX
         * and leaves minX alone; any other value replaces minX. With edges 0..4, x1(6) gives 0..6
         * and x1(2) gives 2..4. y1 does the same on Y.
         */
        public Mutable x1(int x1) {
            if (x1 > this.maxX) {
                this.maxX = x1;
            } else {
                this.minX = x1;
            }

            return this;
        }

        public Mutable y1(int y1) {
            if (y1 > this.maxY) {
                this.maxY = y1;
            } else {
                this.minY = y1;
            }

            return this;
        }

        /**
         * Mirror of x1: a value below minX becomes the new minX, any other value replaces maxX.
         * With edges 0..4, x2(-3) gives -3..4 and x2(9) gives 0..9.
         */
        public Mutable x2(int x2) {
            if (x2 < this.minX) {
                this.minX = x2;
            } else {
                this.maxX = x2;
            }

            return this;
        }

        public Mutable y2(int y2) {
            if (y2 < this.minY) {
                this.minY = y2;
            } else {
                this.maxY = y2;
            }

            return this;
        }

        /**
         * Shifts this box in place and returns it, unlike Immutable.offset, which builds a new
         * box.
         */
        public Mutable offset(int x, int y) {
            return this.offsetX(x).offsetY(y);
        }

        public Mutable offsetX(int x) {
            this.minX += x;
            this.maxX += x;
            return this;
        }

        public Mutable offsetY(int y) {
            this.minY += y;
            this.maxY += y;
            return this;
        }

        /**
         * A snapshot: later changes to this Mutable do not reach the returned box.
         */
        @Override
        public Immutable immutable() {
            return new Immutable(this.minX, this.minY, this.maxX, this.maxY);
        }

        @Override
        public String toString() {
            return "Box2i.Mutable[" + this.minX + ", " + this.minY + ", " + this.maxX + ", " + this.maxY + "]";
        }
    }
}
