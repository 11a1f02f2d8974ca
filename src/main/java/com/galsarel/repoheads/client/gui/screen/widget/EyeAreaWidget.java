/*
 * Provides a grid editor in which the user paints a sclera rectangle and a pupil rectangle inside
 * it. Each shape is kept both as a Box2i.Mutable and as cells of a byte grid whose values are
 * ordered EMPTY < SCLERA < PUPIL. method_25351 records the mouse button, method_25348 hands it to
 * onClick, which picks the type that method_25349 keeps painting through onDrag, and method_25357
 * resets both. Every add or remove grows or trims the boxes, and ChangeAction is notified after
 * clicks and drags. tick() advances per-cell fade counters and outline bounds, and rendering
 * blends the previous and current tick by delta.
 */
package com.galsarel.repoheads.client.gui.screen.widget;

import com.galsarel.repoheads.client.Box2i;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_6382;
import net.minecraft.class_9848;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class EyeAreaWidget extends class_339 implements TickableElement {
    private static final class_2960 PUPIL_OUTLINE = class_2960.method_60655("repo-heads", "widget/pupil_outline");
    private static final class_2960 SCLERA_OUTLINE = class_2960.method_60655("repo-heads", "widget/sclera_outline");
    private static final class_2960 PUPIL_FILL = class_2960.method_60655("repo-heads", "widget/pupil_fill");
    private static final class_2960 SCLERA_FILL = class_2960.method_60655("repo-heads", "widget/sclera_fill");
    private static final class_2960 LEFT_HIGHLIGHT = class_2960.method_60655("repo-heads", "widget/left_highlight");
    private static final class_2960 RIGHT_HIGHLIGHT = class_2960.method_60655("repo-heads", "widget/right_highlight");

    /**
     * Number of ticks a cell's fill counter takes to go from 0 to fully shown or back, one step
     * per tick.
     */
    private static final int FILL_INTERPOLATION_TICKS = 20;

    /**
     * Button indices as received by method_25351; anything else is stored as INVALID_BUTTON and
     * ignored by onClick.
     */
    private static final int ADD_BUTTON = 0;
    private static final int REMOVE_BUTTON = 1;
    private static final int INVALID_BUTTON = -1;

    /**
     * Cell values are ordered on purpose: onDrag compares them numerically to decide whether
     * painting adds or removes, so SCLERA must stay between EMPTY and PUPIL.
     */
    private static final int EMPTY = 0;
    private static final int SCLERA = 1;
    private static final int PUPIL = 2;
    private static final int INVALID_TYPE = -1;

    /**
     * Set by method_25351, read by method_25348 and reset by method_25357; if no accepted button
     * was recorded, the click does nothing.
     */
    int activeButton = INVALID_BUTTON;
    /**
     * Type that a drag paints, chosen by onClick from the clicked cell; at INVALID_TYPE (-1)
     * onDrag matches no branch and changes nothing.
     */
    int dragging = INVALID_TYPE;

    /**
     * Row-major grid of cell types, areaWidth * areaHeight bytes, indexed through index().
     */
    private final byte[] area;
    private final int areaWidth;
    private final int areaHeight;
    private final boolean left;

    /**
     * Bounding boxes of the painted shapes, or null when the shape is absent; edits keep every
     * cell inside a box equal to that type, so each shape stays a filled rectangle.
     */
    private @Nullable Box2i.Mutable pupil;
    private @Nullable Box2i.Mutable sclera;

    /**
     * Outline bounds in pixels from the previous tick, or -1 when the shape was absent then;
     * compared with the current bounds to fade outlines in or out.
     */
    private int prevPupilRenderMinX = -1;
    private int prevPupilRenderMinY = -1;
    private int prevPupilRenderMaxX = -1;
    private int prevPupilRenderMaxY = -1;

    private int prevScleraRenderMinX = -1;
    private int prevScleraRenderMinY = -1;
    private int prevScleraRenderMaxX = -1;
    private int prevScleraRenderMaxY = -1;

    /**
     * Current outline bounds in pixels, recomputed each tick by updateRenderRegions; -1 marks an
     * absent shape.
     */
    private int pupilRenderMinX = -1;
    private int pupilRenderMinY = -1;
    private int pupilRenderMaxX = -1;
    private int pupilRenderMaxY = -1;

    private int scleraRenderMinX = -1;
    private int scleraRenderMinY = -1;
    private int scleraRenderMaxX = -1;
    private int scleraRenderMaxY = -1;

    /**
     * Per-cell fade counters in the range 0 to FILL_INTERPOLATION_TICKS for the previous tick,
     * copied by updatePrevRenderRegions so rendering can blend toward the current counters.
     */
    private final byte[] prevPupilRenderArea;
    private final byte[] prevScleraRenderArea;

    /**
     * Current per-cell fade counters; each moves one step per tick toward full when the cell has
     * that type and toward zero otherwise.
     */
    private final byte[] pupilRenderArea;
    private final byte[] scleraRenderArea;

    private final ChangeAction action;

    private boolean showHighlight = true;

    public EyeAreaWidget(@Nullable EyeAreaWidget previous, int x, int y, int width, int height, int areaWidth, int areaHeight, boolean left, ChangeAction action) {
        super(x, y, width, height, class_2561.method_43473());

        // All five grids share this size; with a width of 8 and a height of 6, each array has 48
        // bytes.
        var areaSize = areaWidth * areaHeight;
        this.area = new byte[areaSize];
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.left = left;

        this.action = action;

        this.prevPupilRenderArea = new byte[areaSize];
        this.prevScleraRenderArea = new byte[areaSize];
        this.pupilRenderArea = new byte[areaSize];
        this.scleraRenderArea = new byte[areaSize];

        // When a previous widget is given, its shapes are carried over before the first render
        // state is built.
        if (previous != null) {
            updateFromPrevious(previous);
        }
        // Counters are advanced once and then copied to prev, so previous and current bounds match
        // and no outline fade plays at creation; carried-over cells start at one step and fade in
        // over later ticks.
        updateRenderRegions();
        updatePrevRenderRegions();
    }

    /**
     * Takes the previous widget's box objects themselves, not new boxes, so edits made here also
     * change the boxes that previous holds. Then rebuilds this grid from them, with pupil taking
     * precedence over sclera where they overlap; only cells inside this widget's own grid are
     * visited.
     */
    private void updateFromPrevious(EyeAreaWidget previous) {
        sclera = previous.sclera;
        pupil = previous.pupil;

        for (int x = 0; x < areaWidth; x++) {
            for (int y = 0; y < areaHeight; y++) {
                if (pupil != null && x >= pupil.minX() && x <= pupil.maxX() && y >= pupil.minY() && y <= pupil.maxY()) {
                    setUnchecked(x, y, PUPIL);
                } else if (sclera != null && x >= sclera.minX() && x <= sclera.maxX() && y >= sclera.minY() && y <= sclera.maxY()) {
                    setUnchecked(x, y, SCLERA);
                }
            }
        }
    }

    /**
     * Applies one click step: add turns EMPTY into SCLERA or SCLERA into PUPIL, and remove goes
     * back one step. Clicking add on a PUPIL cell or remove on an EMPTY cell changes nothing but
     * still notifies the listener.
     */
    private void onClick(int areaX, int areaY, int button) {
        if (!isValidArea(areaX, areaY)) {
            return;
        }

        if (button == INVALID_BUTTON) {
            return;
        }

        if (button == ADD_BUTTON) {
            int previous = getUnchecked(areaX, areaY);
            if (previous == EMPTY) {
                setUnchecked(areaX, areaY, SCLERA);
                onAddedSclera(areaX, areaY);
                // Setting the counter straight to the maximum shows the clicked cell at once,
                // while the extra cells that onAddedSclera fills fade in over ticks.
                scleraRenderArea[index(areaX, areaY)] = FILL_INTERPOLATION_TICKS;

                // The rest of the drag keeps painting the type just placed, so dragging from an
                // empty cell spreads sclera.
                dragging = SCLERA;
            } else if (previous == SCLERA) {
                setUnchecked(areaX, areaY, PUPIL);
                onAddedPupil(areaX, areaY);
                pupilRenderArea[index(areaX, areaY)] = FILL_INTERPOLATION_TICKS;

                dragging = PUPIL;
            }
        } else if (button == REMOVE_BUTTON) {
            int previous = getUnchecked(areaX, areaY);
            if (previous == SCLERA) {
                setUnchecked(areaX, areaY, EMPTY);
                onRemovedSclera(areaX, areaY);
                // A removed cell is hidden at once by zeroing its counter rather than fading out.
                scleraRenderArea[index(areaX, areaY)] = 0;

                // A drag after removing sclera erases toward EMPTY, and one after removing a pupil
                // cell erases toward SCLERA.
                dragging = EMPTY;
            } else if (previous == PUPIL) {
                setUnchecked(areaX, areaY, SCLERA);
                onRemovedPupil(areaX, areaY);
                pupilRenderArea[index(areaX, areaY)] = 0;

                dragging = SCLERA;
            }
        }

        action.onChange(this, sclera, pupil);
    }

    /**
     * Moves the cell under the pointer to the drag type, one level at a time, so the boxes are
     * updated for each level passed through.
     */
    private void onDrag(int areaX, int areaY, int type) {
        if (!isValidArea(areaX, areaY)) {
            return;
        }

        int previous = getUnchecked(areaX, areaY);
        if (previous == type) {
            return;
        }

        // A lower current value means painting upward. Going from EMPTY to PUPIL first adds
        // sclera, so the pupil box is only placed on cells that are already sclera.
        if (previous < type) {
            if (type == SCLERA) {
                setUnchecked(areaX, areaY, SCLERA);
                onAddedSclera(areaX, areaY);
            } else if (type == PUPIL){
                if (previous == EMPTY) {
                    setUnchecked(areaX, areaY, SCLERA);
                    onAddedSclera(areaX, areaY);
                }
                setUnchecked(areaX, areaY, PUPIL);
                onAddedPupil(areaX, areaY);
            }
        } else {
            if (type == SCLERA) {
                setUnchecked(areaX, areaY, SCLERA);
                onRemovedPupil(areaX, areaY);
            } else if (type == EMPTY) {
                if (previous == PUPIL) {
                    setUnchecked(areaX, areaY, SCLERA);
                    onRemovedPupil(areaX, areaY);
                }
                setUnchecked(areaX, areaY, EMPTY);
                onRemovedSclera(areaX, areaY);
            }
        }
    }

    /**
     * Grows the pupil box so it includes the given cell, filling the newly covered strips with
     * PUPIL. The x extension runs first and updates minX or maxX, so the y loops use the widened
     * range and fill the corner too. For example, box (2,2)-(3,3) with cell (5,6) fills columns 3
     * to 5 on rows 2 and 3, sets maxX 5, then fills rows 3 to 6 across columns 2 to 5.
     */
    private void onAddedPupil(int areaX, int areaY) {
        if (pupil == null) {
            pupil = Box2i.mutable(areaX, areaY, areaX, areaY);
            return;
        }

        if (areaX < pupil.minX()) {
            for (int y = pupil.minY(); y <= pupil.maxY(); y++) {
                for (int x = areaX; x < pupil.minX(); x++) {
                    setUnchecked(x, y, PUPIL);
                }
            }
            pupil.minX(areaX);
        } else if (areaX > pupil.maxX()) {
            for (int y = pupil.minY(); y <= pupil.maxY(); y++) {
                for (int x = pupil.maxX(); x <= areaX; x++) {
                    setUnchecked(x, y, PUPIL);
                }
            }
            pupil.maxX(areaX);
        }

        if (areaY < pupil.minY()) {
            for (int x = pupil.minX(); x <= pupil.maxX(); x++) {
                for (int y = areaY; y < pupil.minY(); y++) {
                    setUnchecked(x, y, PUPIL);
                }
            }
            pupil.minY(areaY);
        } else if (areaY > pupil.maxY()) {
            for (int x = pupil.minX(); x <= pupil.maxX(); x++) {
                for (int y = pupil.maxY(); y <= areaY; y++) {
                    setUnchecked(x, y, PUPIL);
                }
            }
            pupil.maxY(areaY);
        }
    }

    /**
     * Same growth as onAddedPupil for the sclera box, except that PUPIL cells inside the new
     * strips are left as they are, so the pupil is not overwritten.
     */
    private void onAddedSclera(int areaX, int areaY) {
        if (sclera == null) {
            sclera = Box2i.mutable(areaX, areaY, areaX, areaY);
            return;
        }

        if (areaX < sclera.minX()) {
            for (int y = sclera.minY(); y <= sclera.maxY(); y++) {
                for (int x = areaX; x < sclera.minX(); x++) {
                    if (getUnchecked(x, y) != PUPIL) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
            }
            sclera.minX(areaX);
        } else if (areaX > sclera.maxX()) {
            for (int y = sclera.minY(); y <= sclera.maxY(); y++) {
                for (int x = sclera.maxX(); x <= areaX; x++) {
                    if (getUnchecked(x, y) != PUPIL) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
            }
            sclera.maxX(areaX);
        }

        if (areaY < sclera.minY()) {
            for (int x = sclera.minX(); x <= sclera.maxX(); x++) {
                for (int y = areaY; y < sclera.minY(); y++) {
                    if (getUnchecked(x, y) != PUPIL) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
            }
            sclera.minY(areaY);
        } else if (areaY > sclera.maxY()) {
            for (int x = sclera.minX(); x <= sclera.maxX(); x++) {
                for (int y = sclera.maxY(); y <= areaY; y++) {
                    if (getUnchecked(x, y) != PUPIL) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
            }
            sclera.maxY(areaY);
        }
    }

    /**
     * Trims the pupil box by cutting from the given cell to the nearer edge along one or both
     * axes. The centre can be fractional, so a cell equals it only when the box has an odd width
     * and height; hitting that exact centre clears the whole pupil.
     */
    private void onRemovedPupil(int areaX, int areaY) {
        if (pupil == null) {
            return;
        }

        float centerX = (pupil.minX() + pupil.maxX()) / 2.0F;
        float centerY = (pupil.minY() + pupil.maxY()) / 2.0F;
        if (areaX == centerX && areaY == centerY) {
            clearPupil();
            return;
        }

        boolean removeX;
        boolean removeY;
        if (areaY == centerY) {
            removeX = true;
            removeY = false;
        } else if (areaX == centerX) {
            removeX = false;
            removeY = true;
        } else {
            // Depth is the distance from the cell to the nearest edge on each axis, and the cut
            // goes along the shallower axis. For example, with box (0,0)-(6,4) and cell (5,1) both
            // depths are 1, so the tie goes to the longer x span: columns 5 and 6 become sclera
            // and maxX becomes 4.
            int xDepth = Math.min(pupil.maxX() - areaX, areaX - pupil.minX());
            int yDepth = Math.min(pupil.maxY() - areaY, areaY - pupil.minY());

            if (xDepth == yDepth) {
                int xLength = pupil.maxX() - pupil.minX();
                int yLength = pupil.maxY() - pupil.minY();
                // In a square box a tie sets both flags, so the cell is cut away along x and along
                // y.
                removeX = xLength >= yLength;
                removeY = yLength >= xLength;
            } else {
                removeX = xDepth <= yDepth;
                removeY = yDepth <= xDepth;
            }
        }

        // Cells from the clicked column to the far edge become SCLERA. If that reaches the
        // opposite edge, the whole pupil is cleared instead of leaving an inverted box.
        if (removeX) {
            if (areaX > centerX) {
                for (int x = areaX; x <= pupil.maxX(); x++) {
                    for (int y = pupil.minY(); y <= pupil.maxY(); y++) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
                if (pupil.minX() >= areaX) {
                    clearPupil();
                    return;
                }
                pupil.maxX(areaX - 1);
            } else if (areaX < centerX) {
                for (int x = pupil.minX(); x <= areaX; x++) {
                    for (int y = pupil.minY(); y <= pupil.maxY(); y++) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
                if (pupil.maxX() <= areaX) {
                    clearPupil();
                    return;
                }
                pupil.minX(areaX + 1);
            }
        }

        // The y cut works on the box already narrowed by any x cut, but compares against the
        // centre computed before it.
        if (removeY) {
            if (areaY > centerY) {
                for (int y = areaY; y <= pupil.maxY(); y++) {
                    for (int x = pupil.minX(); x <= pupil.maxX(); x++) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
                if (pupil.minY() < areaY) {
                    pupil.maxY(areaY - 1);
                } else {
                    clearPupil();
                }
            } else if (areaY < centerY) {
                for (int y = pupil.minY(); y <= areaY; y++) {
                    for (int x = pupil.minX(); x <= pupil.maxX(); x++) {
                        setUnchecked(x, y, SCLERA);
                    }
                }
                if (pupil.maxY() > areaY) {
                    pupil.minY(areaY + 1);
                } else {
                    clearPupil();
                }
            }
        }
    }

    /**
     * Drops the pupil entirely, turning all its cells back to SCLERA rather than EMPTY.
     */
    private void clearPupil() {
        if (pupil == null) {
            return;
        }

        for (int x = pupil.minX(); x <= pupil.maxX(); x++) {
            for (int y = pupil.minY(); y <= pupil.maxY(); y++) {
                setUnchecked(x, y, SCLERA);
            }
        }

        pupil = null;
    }

    /**
     * Trims the sclera box with the same centre and depth rules as onRemovedPupil, but cut cells
     * become EMPTY.
     */
    private void onRemovedSclera(int areaX, int areaY) {
        if (sclera == null) {
            return;
        }

        float centerX = (sclera.minX() + sclera.maxX()) / 2.0F;
        float centerY = (sclera.minY() + sclera.maxY()) / 2.0F;
        if (areaX == centerX && areaY == centerY) {
            clearSclera();
            return;
        }

        boolean removeX;
        boolean removeY;
        if (areaY == centerY) {
            removeX = true;
            removeY = false;
        } else if (areaX == centerX) {
            removeX = false;
            removeY = true;
        } else {
            int xDepth = Math.min(sclera.maxX() - areaX, areaX - sclera.minX());
            int yDepth = Math.min(sclera.maxY() - areaY, areaY - sclera.minY());

            if (xDepth == yDepth) {
                int xLength = sclera.maxX() - sclera.minX();
                int yLength = sclera.maxY() - sclera.minY();
                removeX = xLength >= yLength;
                removeY = yLength >= xLength;
            } else {
                removeX = xDepth <= yDepth;
                removeY = yDepth <= xDepth;
            }
        }

        if (removeX) {
            if (areaX > centerX) {
                for (int x = areaX; x <= sclera.maxX(); x++) {
                    for (int y = sclera.minY(); y <= sclera.maxY(); y++) {
                        // Any pupil cell in the cut strip first trims the pupil box through
                        // onRemovedPupil, keeping the pupil box in step with the grid before the
                        // cell is emptied.
                        if (getUnchecked(x, y) == PUPIL) {
                            onRemovedPupil(x, y);
                        }
                        setUnchecked(x, y, EMPTY);
                    }
                }
                if (sclera.minX() >= areaX) {
                    clearSclera();
                    return;
                }
                sclera.maxX(areaX - 1);
            } else if (areaX < centerX) {
                for (int x = sclera.minX(); x <= areaX; x++) {
                    for (int y = sclera.minY(); y <= sclera.maxY(); y++) {
                        if (getUnchecked(x, y) == PUPIL) {
                            onRemovedPupil(x, y);
                        }
                        setUnchecked(x, y, EMPTY);
                    }
                }
                if (sclera.maxX() <= areaX) {
                    clearSclera();
                    return;
                }
                sclera.minX(areaX + 1);
            }
        }

        if (removeY) {
            if (areaY > centerY) {
                for (int y = areaY; y <= sclera.maxY(); y++) {
                    for (int x = sclera.minX(); x <= sclera.maxX(); x++) {
                        if (getUnchecked(x, y) == PUPIL) {
                            onRemovedPupil(x, y);
                        }
                        setUnchecked(x, y, EMPTY);
                    }
                }
                if (sclera.minY() < areaY) {
                    sclera.maxY(areaY - 1);
                } else {
                    clearSclera();
                }
            } else if (areaY < centerY) {
                for (int y = sclera.minY(); y <= areaY; y++) {
                    for (int x = sclera.minX(); x <= sclera.maxX(); x++) {
                        if (getUnchecked(x, y) == PUPIL) {
                            onRemovedPupil(x, y);
                        }
                        setUnchecked(x, y, EMPTY);
                    }
                }
                if (sclera.maxY() > areaY) {
                    sclera.minY(areaY + 1);
                } else {
                    clearSclera();
                }
            }
        }
    }

    /**
     * Clears the pupil first so no pupil box outlives its sclera; pupil cells inside the sclera
     * box then end up EMPTY through the loop below.
     */
    private void clearSclera() {
        if (sclera == null) {
            return;
        }

        clearPupil();

        for (int x = sclera.minX(); x <= sclera.maxX(); x++) {
            for (int y = sclera.minY(); y <= sclera.maxY(); y++) {
                setUnchecked(x, y, EMPTY);
            }
        }

        sclera = null;
    }

    /**
     * Takes no bounds check; callers must pass coordinates already inside the grid, or the array
     * access throws.
     */
    private void setUnchecked(int areaX, int areaY, int value) {
        int index = index(areaX, areaY);
        area[index] = (byte) value;
    }

    private int getUnchecked(int areaX, int areaY) {
        int index = index(areaX, areaY);
        return area[index];
    }

    /**
     * Row-major index: for x 3, y 2 and areaWidth 8, the index is 3 + 16 = 19.
     */
    private int index(int areaX, int areaY) {
        return areaX + (areaY * areaWidth);
    }

    /**
     * Converts a screen x to a grid column by subtracting method_46426(), dividing by
     * method_25368() and scaling by areaWidth. Positions left of the widget give negative columns,
     * which isValidArea rejects.
     */
    private int getAreaX(double mouseX) {
        return class_3532.method_15357((mouseX - method_46426()) / method_25368() * areaWidth);
    }

    private int getAreaY(double mouseY) {
        return class_3532.method_15357((mouseY - method_46427()) / method_25364() * areaHeight);
    }

    /**
     * Converts a grid column back to a screen x. FLOOR gives the cell's left edge, CEIL its right
     * edge and ROUND its middle. For example, with a pixel width of 64 and 8 columns the
     * resolution is 8, so column 3 spans offset 24 to 32.
     */
    private double getMouseX(int areaX, RoundingType type) {
        double resolution = (double) method_25368() / areaWidth;
        return switch (type) {
            case ROUND -> method_46426() + (areaX * resolution) + (resolution * 0.5);
            case FLOOR -> method_46426() + (areaX * resolution);
            case CEIL -> method_46426() + (areaX * resolution) + resolution;
        };
    }

    private double getMouseY(int areaY, RoundingType type) {
        double resolution = (double) method_25364() / areaHeight;
        return switch (type) {
            case ROUND -> method_46427() + (areaY * resolution) + (resolution * 0.5);
            case FLOOR -> method_46427() + (areaY * resolution);
            case CEIL -> method_46427() + (areaY * resolution) + resolution;
        };
    }

    private boolean isValidArea(int x, int y) {
        return x >= 0 && x < areaWidth
            && y >= 0 && y < areaHeight;
    }

    /**
     * Copies the current state into prev before advancing it, so a frame between ticks blends from
     * last tick's state to this tick's; swapping the two calls would make both equal and stop the
     * animation.
     */
    @Override
    public void tick() {
        updatePrevRenderRegions();
        updateRenderRegions();
    }

    private void updatePrevRenderRegions() {
        System.arraycopy(pupilRenderArea, 0, prevPupilRenderArea, 0, pupilRenderArea.length);
        System.arraycopy(scleraRenderArea, 0, prevScleraRenderArea, 0, scleraRenderArea.length);
        prevPupilRenderMinX = pupilRenderMinX;
        prevPupilRenderMinY = pupilRenderMinY;
        prevPupilRenderMaxX = pupilRenderMaxX;
        prevPupilRenderMaxY = pupilRenderMaxY;
        prevScleraRenderMinX = scleraRenderMinX;
        prevScleraRenderMinY = scleraRenderMinY;
        prevScleraRenderMaxX = scleraRenderMaxX;
        prevScleraRenderMaxY = scleraRenderMaxY;
    }

    /**
     * Counters move only one step per call, so a cell needs FILL_INTERPOLATION_TICKS ticks to
     * fully fade in or out, and a cell that changes type midway reverses from its current level.
     */
    private void updateRenderRegions() {
        for (int index = 0; index < area.length; index++) {
            int value = area[index];
            int pupil = pupilRenderArea[index];
            int sclera = scleraRenderArea[index];
            if (value == PUPIL) {
                if (pupil < FILL_INTERPOLATION_TICKS) {
                    pupilRenderArea[index]++;
                }
            } else {
                if (pupil > 0) {
                    pupilRenderArea[index]--;
                }
            }
            if (value == SCLERA) {
                if (sclera < FILL_INTERPOLATION_TICKS) {
                    scleraRenderArea[index]++;
                }
            } else {
                if (sclera > 0) {
                    scleraRenderArea[index]--;
                }
            }
        }

        if (pupil == null) {
            pupilRenderMinX = -1;
            pupilRenderMinY = -1;
            pupilRenderMaxX = -1;
            pupilRenderMaxY = -1;
        } else {
            pupilRenderMinX = (int) getMouseX(pupil.minX(), RoundingType.FLOOR);
            pupilRenderMinY = (int) getMouseY(pupil.minY(), RoundingType.FLOOR);
            pupilRenderMaxX = (int) getMouseX(pupil.maxX(), RoundingType.CEIL);
            pupilRenderMaxY = (int) getMouseY(pupil.maxY(), RoundingType.CEIL);
        }

        if (sclera == null) {
            scleraRenderMinX = -1;
            scleraRenderMinY = -1;
            scleraRenderMaxX = -1;
            scleraRenderMaxY = -1;
        } else {
            // The sclera outline is padded 2 pixels on each side so it sits outside the fill
            // cells, while the pupil outline stays on its cell edges.
            scleraRenderMinX = (int) getMouseX(sclera.minX(), RoundingType.FLOOR) - 2;
            scleraRenderMinY = (int) getMouseY(sclera.minY(), RoundingType.FLOOR) - 2;
            scleraRenderMaxX = (int) getMouseX(sclera.maxX(), RoundingType.CEIL) + 2;
            scleraRenderMaxY = (int) getMouseY(sclera.maxY(), RoundingType.CEIL) + 2;
        }
    }

    public void setShowHighlight(boolean showHighlight) {
        this.showHighlight = showHighlight;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Moves drawing forward by 1 on the third axis through method_51448(), and the last line
        // undoes the shift so later drawing is not offset.
        context.method_51448().method_46416(0.0F, 0.0F, 1.0F);

        // Sclera is drawn before the pupil so the pupil fill and outline are drawn over it.
        renderSclera(context, delta);
        renderPupil(context, delta);

        if (showHighlight) {
            // Highlights the single cell under the pointer, using the sprite for the side given by
            // left.
            int highlightX = getAreaX(mouseX);
            int highlightY = getAreaY(mouseY);
            if (isValidArea(highlightX, highlightY)) {
                int minX = (int) getMouseX(highlightX, RoundingType.FLOOR);
                int minY = (int) getMouseY(highlightY, RoundingType.FLOOR);
                int maxX = (int) getMouseX(highlightX, RoundingType.CEIL);
                int maxY = (int) getMouseY(highlightY, RoundingType.CEIL);
                context.method_52706(class_1921::method_62277, left ? LEFT_HIGHLIGHT : RIGHT_HIGHLIGHT, minX, minY, maxX - minX, maxY - minY);
            }
        }

        context.method_51452();
        context.method_51448().method_46416(0.0F, 0.0F, -1.0F);
    }

    protected void renderSclera(class_332 context, float delta) {
        // Nothing is drawn when the sclera is absent in both ticks. If it is present in only one
        // of them, the outline fades in or out with an alpha of delta or 1 - delta, using
        // whichever bounds exist; otherwise the bounds are blended by delta.
        if (prevScleraRenderMinX != -1 || scleraRenderMinX != -1) {
            if (prevScleraRenderMinX == -1 || scleraRenderMinX == -1) {
                var fadeIn = prevScleraRenderMinX == -1;
                var color = class_9848.method_61324(fadeIn ? Math.round(delta * 255.0F) : Math.round((1.0F - delta) * 255.0F), 255, 255, 255);
                // while fading in there is no previous outline, so the current one is drawn
                var minX = fadeIn ? scleraRenderMinX : prevScleraRenderMinX;
                var minY = fadeIn ? scleraRenderMinY : prevScleraRenderMinY;
                var maxX = fadeIn ? scleraRenderMaxX : prevScleraRenderMaxX;
                var maxY = fadeIn ? scleraRenderMaxY : prevScleraRenderMaxY;
                context.method_52707(class_1921::method_62277, SCLERA_OUTLINE, minX, minY, maxX - minX, maxY - minY, color);
            } else {
                int minX = class_3532.method_48781(delta, prevScleraRenderMinX, scleraRenderMinX);
                int minY = class_3532.method_48781(delta, prevScleraRenderMinY, scleraRenderMinY);
                int maxX = class_3532.method_48781(delta, prevScleraRenderMaxX, scleraRenderMaxX);
                int maxY = class_3532.method_48781(delta, prevScleraRenderMaxY, scleraRenderMaxY);
                context.method_52706(class_1921::method_62277, SCLERA_OUTLINE, minX, minY, maxX - minX, maxY - minY);
            }
        }

        for (int x = 0; x < areaWidth; x++) {
            for (int y = 0; y < areaHeight; y++) {
                int minX = (int) getMouseX(x, RoundingType.FLOOR);
                int minY = (int) getMouseY(y, RoundingType.FLOOR);
                int maxX = (int) getMouseX(x, RoundingType.CEIL);
                int maxY = (int) getMouseY(y, RoundingType.CEIL);
                // Integer division makes the step 255 / 20 = 12, so a full counter gives an alpha
                // of 240, not 255. Every cell is drawn, and empty cells simply get alpha 0.
                int prevAlpha = prevScleraRenderArea[index(x, y)] * (255 / FILL_INTERPOLATION_TICKS);
                int alpha = scleraRenderArea[index(x, y)] * (255 / FILL_INTERPOLATION_TICKS);
                int color = class_9848.method_61324(class_3532.method_48781(delta, prevAlpha, alpha), 255, 255, 255);
                context.method_52707(class_1921::method_62277, SCLERA_FILL, minX, minY, maxX - minX, maxY - minY, color);
            }
        }
    }

    protected void renderPupil(class_332 context, float delta) {
        // Pupil outline uses the same fade and blend rules as the sclera outline, without padding.
        if (prevPupilRenderMinX != -1 || pupilRenderMinX != -1) {
            if (prevPupilRenderMinX == -1 || pupilRenderMinX == -1) {
                var fadeIn = prevPupilRenderMinX == -1;
                var color = class_9848.method_61324(fadeIn ? Math.round(delta * 255.0F) : Math.round((1.0F - delta) * 255.0F), 255, 255, 255);
                // while fading in there is no previous outline, so the current one is drawn
                var minX = fadeIn ? pupilRenderMinX : prevPupilRenderMinX;
                var minY = fadeIn ? pupilRenderMinY : prevPupilRenderMinY;
                var maxX = fadeIn ? pupilRenderMaxX : prevPupilRenderMaxX;
                var maxY = fadeIn ? pupilRenderMaxY : prevPupilRenderMaxY;
                context.method_52707(class_1921::method_62277, PUPIL_OUTLINE, minX, minY, maxX - minX, maxY - minY, color);
            } else {
                int minX = class_3532.method_48781(delta, prevPupilRenderMinX, pupilRenderMinX);
                int minY = class_3532.method_48781(delta, prevPupilRenderMinY, pupilRenderMinY);
                int maxX = class_3532.method_48781(delta, prevPupilRenderMaxX, pupilRenderMaxX);
                int maxY = class_3532.method_48781(delta, prevPupilRenderMaxY, pupilRenderMaxY);
                context.method_52706(class_1921::method_62277, PUPIL_OUTLINE, minX, minY, maxX - minX, maxY - minY);
            }
        }

        for (int x = 0; x < areaWidth; x++) {
            for (int y = 0; y < areaHeight; y++) {
                int minX = (int) getMouseX(x, RoundingType.FLOOR);
                int minY = (int) getMouseY(y, RoundingType.FLOOR);
                int maxX = (int) getMouseX(x, RoundingType.CEIL);
                int maxY = (int) getMouseY(y, RoundingType.CEIL);
                int prevAlpha = prevPupilRenderArea[index(x, y)] * (255 / FILL_INTERPOLATION_TICKS);
                int alpha = pupilRenderArea[index(x, y)] * (255 / FILL_INTERPOLATION_TICKS);
                int color = class_9848.method_61324(class_3532.method_48781(delta, prevAlpha, alpha), 255, 255, 255);
                context.method_52707(class_1921::method_62277, PUPIL_FILL, minX, minY, maxX - minX, maxY - minY, color);
            }
        }
    }

    /**
     * Reads the button recorded by method_25351 and applies one click step at the cell under the
     * pointer.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        super.method_25348(mouseX, mouseY);
        int x = getAreaX(mouseX);
        int y = getAreaY(mouseY);
        onClick(x, y, activeButton);
    }

    /**
     * Continues the drag with the type chosen at click time and notifies the listener on every
     * move, even when the cell did not change.
     */
    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        onDrag(getAreaX(mouseX), getAreaY(mouseY), dragging);
        action.onChange(this, sclera, pupil);
    }

    /**
     * Ends the drag, so later moves paint nothing until a new click chooses a type.
     */
    @Override
    public void method_25357(double mouseX, double mouseY) {
        activeButton = INVALID_BUTTON;
        dragging = INVALID_TYPE;
    }

    /**
     * Only buttons 0 and 1 are accepted and stored for the following click; any other button
     * clears the stored one and returns false.
     */
    @Override
    protected boolean method_25351(int button) {
        if (button == ADD_BUTTON || button == REMOVE_BUTTON) {
            activeButton = button;
            return true;
        }
        activeButton = INVALID_BUTTON;
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }

    /**
     * Replaces the sclera without notifying ChangeAction. clearSclera also removes the pupil, so
     * call this before setPupilNoCallback when both are set. The box's cells must lie inside the
     * grid, since they are written unchecked.
     */
    public void setScleraNoCallback(@Nullable Box2i sclera) {
        clearSclera();
        if (sclera == null) {
            return;
        }
        this.sclera = sclera.mutable();
        for (int x = this.sclera.minX(); x <= this.sclera.maxX(); x++) {
            for (int y = this.sclera.minY(); y <= this.sclera.maxY(); y++) {
                setUnchecked(x, y, SCLERA);
            }
        }
        // Refreshes and then copies the render state, so the outline jumps to the new bounds
        // instead of blending from the old ones.
        updateRenderRegions();
        updatePrevRenderRegions();
    }

    /**
     * Replaces the pupil without notifying ChangeAction. The old pupil cells become SCLERA, and
     * the new box is written over whatever cells it covers, even outside the sclera.
     */
    public void setPupilNoCallback(@Nullable Box2i pupil) {
        clearPupil();
        if (pupil == null) {
            return;
        }
        this.pupil = pupil.mutable();
        for (int x = this.pupil.minX(); x <= this.pupil.maxX(); x++) {
            for (int y = this.pupil.minY(); y <= this.pupil.maxY(); y++) {
                setUnchecked(x, y, PUPIL);
            }
        }
        updateRenderRegions();
        updatePrevRenderRegions();
    }

    /**
     * Receives the widget and its current boxes after clicks and drags. These are the same box
     * objects the widget keeps editing, and either may be null when that shape is absent.
     */
    @Environment(EnvType.CLIENT)
    @FunctionalInterface
    public interface ChangeAction {
        void onChange(EyeAreaWidget widget, @Nullable Box2i sclera, @Nullable Box2i pupil);
    }
}
