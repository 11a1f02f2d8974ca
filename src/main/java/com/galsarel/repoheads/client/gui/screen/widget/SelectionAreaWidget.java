/*
 * Lets the user move or resize a rectangle inside an area fixed at construction, and draws a
 * texture over that rectangle. x1..y2 hold the selection relative to minX and minY. A press picks
 * a DraggingArea from where the pointer is and takes a snapshot of the rectangle in a Dragging
 * record; each drag recomputes the rectangle from that snapshot. On release the last position is
 * applied, and finalizeSelection snaps it to multiples of resolution and refits the widget around
 * it. tick() moves the render positions into their prev fields and recomputes them, and rendering
 * blends the two with the partial tick.
 */
package com.galsarel.repoheads.client.gui.screen.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_6382;

import org.jetbrains.annotations.Nullable;

@Deprecated
@Environment(EnvType.CLIENT)
public class SelectionAreaWidget extends class_339 implements TickableElement {

    private static final boolean CENTER_ON_EDGE = false;

    /**
     * Pixel tolerance on either side of an edge line, within which a press grabs that edge.
     */
    private static final double ERROR_MARGIN = 1.5d;

    @Nullable
    private Dragging dragging;

    /**
     * Bounds of the selectable area, fixed at construction. The widget's own bounds follow the
     * selection, so all coordinates are kept relative to minX and minY.
     */
    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;

    private final class_2960 texture;

    private final int resolution;
    /**
     * Pixels added on every side of the selection, both to the region where edges can be grabbed
     * and to the drawn rectangle.
     */
    private int inflation;

    /**
     * These are relative to minX and minY, already snapped and grown by inflation; the prev fields
     * hold the values from one tick earlier.
     */
    private int prevRenderX1;
    private int prevRenderY1;
    private int prevRenderX2;
    private int prevRenderY2;

    private int renderX1;
    private int renderY1;
    private int renderX2;
    private int renderY2;

    /**
     * While dragging, these are unsnapped and may lie outside the area until finalizeSelection
     * runs.
     */
    private int x1;
    private int y1;
    private int x2;
    private int y2;

    public SelectionAreaWidget(@Nullable SelectionAreaWidget previous, int x, int y, int width, int height, class_2960 texture, int resolution, int inflation) {
        super(x, y, width, height, class_2561.method_43473());

        this.minX = x;
        this.minY = y;
        this.maxX = x + width;
        this.maxY = y + height;

        this.texture = texture;

        this.resolution = resolution;
        this.inflation = inflation;

        // A previous widget's selection carries over and is snapped using the area it was being
        // dragged by, or CENTER when it was idle; otherwise the selection starts as the whole
        // area.
        if (previous != null) {
            this.x1 = previous.x1;
            this.y1 = previous.y1;
            this.x2 = previous.x2;
            this.y2 = previous.y2;

            this.finalizeSelection(previous.dragging == null ? DraggingArea.CENTER : previous.dragging.area);
        } else {
            this.x1 = 0;
            this.y1 = 0;
            this.x2 = width;
            this.y2 = height;

            this.finalizeSelection(DraggingArea.CENTER);
        }

        // Computing the render positions before copying them to prev keeps the first frame from
        // animating.
        this.updateRenderPos();
        this.updatePrevRenderPos();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x1;
        int y1;
        int x2;
        int y2;

        // Blends each corner between its previous and current tick position, then shifts it by
        // minX and minY.
        x1 = this.minX + class_3532.method_48781(delta, this.prevRenderX1, this.renderX1);
        y1 = this.minY + class_3532.method_48781(delta, this.prevRenderY1, this.renderY1);

        x2 = this.minX + class_3532.method_48781(delta, this.prevRenderX2, this.renderX2);
        y2 = this.minY + class_3532.method_48781(delta, this.prevRenderY2, this.renderY2);

        // This 1 is reversed by the -1 call below, so the offset covers only this texture.
        context.method_51448().method_46416(0f, 0f, 1f);

        context.method_52706(class_1921::method_62277, this.texture, x1, y1, x2 - x1, y2 - y1);
        context.method_51452();

        context.method_51448().method_46416(0f, 0f, -1f);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (this.dragging == null) return;

        this.applyDragging(this.dragging, mouseX - this.minX, mouseY - this.minY);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // A press is ignored while a drag is already active, and a press that hits no region
        // starts nothing.
        if (this.dragging != null) return;

        DraggingArea area = this.getDraggingArea(mouseX - this.minX, mouseY - this.minY);
        if (area != null) this.dragging = new Dragging(area, mouseX - this.minX, mouseY - this.minY, this.x1, this.y1, this.x2, this.y2);
    }

    @Override
    public void method_25357(double mouseX, double mouseY) {
        if (this.dragging != null) {
            // The final pointer position is applied before snapping, so a release that lands away
            // from the last drag event still counts.
            this.applyDragging(this.dragging, mouseX - this.minX, mouseY - this.minY);
            this.finalizeSelection(this.dragging.area);

            this.dragging = null;
        }
    }

    void applyDragging(Dragging dragging, double x, double y) {
        int x1;
        int y1;
        int x2;
        int y2;

        // A move adds the pointer's offset from the press to the snapshot, truncated to whole
        // pixels; the width and height stay as they were in the snapshot.
        if (dragging.area == DraggingArea.CENTER) {
            final int xOffset = (int) (x - dragging.startX);
            final int yOffset = (int) (y - dragging.startY);

            this.x1 = dragging.x1 + xOffset;
            this.y1 = dragging.y1 + yOffset;

            this.x2 = dragging.x2 + xOffset;
            this.y2 = dragging.y2 + yOffset;
            return;
        }

        x1 = dragging.x1;
        y1 = dragging.y1;
        x2 = dragging.x2;
        y2 = dragging.y2;

        // Only the grabbed edges follow the pointer; the other edges keep their snapshot values.
        if (dragging.area.isTop()) {
            y1 = (int) y;
        } else if (dragging.area.isBottom()) {
            y2 = (int) y;
        }

        if (dragging.area.isLeft()) {
            x1 = (int) x;
        } else if (dragging.area.isRight()) {
            x2 = (int) x;
        }

        // Dragging an edge across its opposite edge swaps the two: with x2 = 20, dragging LEFT to
        // x = 30 gives x1 = 20 and x2 = 30.
        if (x2 < x1) {
            final int temp = x1;
            x1 = x2;
            x2 = temp;
        }

        if (y2 < y1) {
            final int temp = y1;
            y1 = y2;
            y2 = temp;
        }

        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    void finalizeSelection(DraggingArea area) {
        // Edge drags floor the low edges and ceil the high ones, so the selection grows outward to
        // the grid; CENTER rounds all four. With resolution 16, x1 = 20 and x2 = 37 become 16 and
        // 48 after an edge drag, but 16 and 32 after a move.
        this.x1 = class_3532.method_15340(this.getResolvedCoordinate(this.x1, area.getResolveType(false)), 0, this.maxX - this.minX);
        this.y1 = class_3532.method_15340(this.getResolvedCoordinate(this.y1, area.getResolveType(false)), 0, this.maxY - this.minY);

        this.x2 = class_3532.method_15340(this.getResolvedCoordinate(this.x2, area.getResolveType(true)), 0, this.maxX - this.minX);
        this.y2 = class_3532.method_15340(this.getResolvedCoordinate(this.y2, area.getResolveType(true)), 0, this.maxY - this.minY);

        // Passes the snapped selection grown by inflation on each side: first its left and top,
        // then its width and height.
        this.method_46421(this.minX + this.x1 - this.inflation);
        this.method_46419(this.minY + this.y1 - this.inflation);
        this.method_25358(this.x2 - this.x1 + this.inflation * 2);
        this.method_53533(this.y2 - this.y1 + this.inflation * 2);
    }

    @Nullable
    DraggingArea getDraggingArea(double x, double y) {
        // Edge lines sit at pixel centers, pushed outward by inflation: with x1 = 0 and inflation
        // 2 the left line is at -1.5, so any x from -3 to 0 grabs it.
        double x1 = this.x1 + 0.5 - this.inflation;
        double y1 = this.y1 + 0.5 - this.inflation;

        double x2 = this.x2 - 0.5 + this.inflation;
        double y2 = this.y2 - 0.5 + this.inflation;

        // Left and right are tested before top and bottom, so a corner needs both axes within
        // ERROR_MARGIN; when two opposite lines are both in range, the left or the top one wins.
        if (Math.abs(x1 - x) <= ERROR_MARGIN) {
            if (Math.abs(y1 - y) <= ERROR_MARGIN)
                return DraggingArea.TOP_LEFT;
            if (Math.abs(y2 - y) <= ERROR_MARGIN)
                return DraggingArea.BOTTOM_LEFT;

            return DraggingArea.LEFT;
        } else if (Math.abs(x2 - x) <= ERROR_MARGIN) {
            if (Math.abs(y1 - y) <= ERROR_MARGIN)
                return DraggingArea.TOP_RIGHT;
            if (Math.abs(y2 - y) <= ERROR_MARGIN)
                return DraggingArea.BOTTOM_RIGHT;

            return DraggingArea.RIGHT;
        } else if (Math.abs(y1 - y) <= ERROR_MARGIN) {
            return DraggingArea.TOP;
        } else if (Math.abs(y2 - y) <= ERROR_MARGIN) {
            return DraggingArea.BOTTOM;
        } else if (x > x1 && x <= x2 && y >= y1 && y <= y2) {
            return DraggingArea.CENTER;
        }

        return null;
    }

    /**
     * Snaps to a multiple of resolution using integer division: with resolution 16, the value 20
     * gives 16 for ROUND and for FLOOR, and 32 for CEIL. resolution must be nonzero.
     */
    int getResolvedCoordinate(int i, ResolveType type) {
        return switch (type) {
            case ROUND -> ((i + this.resolution / 2) / this.resolution) * this.resolution;
            case FLOOR -> (i / this.resolution) * this.resolution;
            case CEIL -> ((i + this.resolution - 1) / this.resolution) * this.resolution;
        };
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }

    @Override
    public void tick() {
        // Runs on every tick, so rendering passes delta to the blend unchanged.
        this.updatePrevRenderPos();
        this.updateRenderPos();
    }

    public void updatePrevRenderPos() {
        this.prevRenderX1 = this.renderX1;
        this.prevRenderY1 = this.renderY1;
        this.prevRenderX2 = this.renderX2;
        this.prevRenderY2 = this.renderY2;
    }

    public void updateRenderPos() {
        // Uses the active drag's area, so the drawn rectangle previews the snapping that release
        // will apply while x1..y2 stay unsnapped.
        DraggingArea area = this.dragging == null ? DraggingArea.CENTER : this.dragging.area;

        this.renderX1 = class_3532.method_15340(this.getResolvedCoordinate(this.x1, area.getResolveType(false)), 0, this.maxX - this.minX) - this.inflation;
        this.renderY1 = class_3532.method_15340(this.getResolvedCoordinate(this.y1, area.getResolveType(false)), 0, this.maxY - this.minY) - this.inflation;

        this.renderX2 = class_3532.method_15340(this.getResolvedCoordinate(this.x2, area.getResolveType(true)), 0, this.maxX - this.minX) + this.inflation;
        this.renderY2 = class_3532.method_15340(this.getResolvedCoordinate(this.y2, area.getResolveType(true)), 0, this.maxY - this.minY) + this.inflation;
    }

    @Environment(EnvType.CLIENT)
    private enum ResolveType {
        ROUND,
        FLOOR,
        CEIL
    }

    @Environment(EnvType.CLIENT)
    enum DraggingArea {
        TOP_LEFT,
        TOP,
        TOP_RIGHT,
        LEFT,
        CENTER,
        RIGHT,
        BOTTOM_LEFT,
        BOTTOM,
        BOTTOM_RIGHT,
        ;

        boolean isTop() {
            return this == TOP || this == TOP_LEFT || this == TOP_RIGHT;
        }

        boolean isBottom() {
            return this == BOTTOM || this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
        }

        boolean isLeft() {
            return this == LEFT || this == TOP_LEFT || this == BOTTOM_LEFT;
        }

        boolean isRight() {
            return this == RIGHT || this == TOP_RIGHT || this == BOTTOM_RIGHT;
        }

        /**
         * CENTER rounds both edges; every other area floors the low edge (max false) and ceils the
         * high edge (max true).
         */
        ResolveType getResolveType(boolean max) {
            return this == CENTER ? ResolveType.ROUND : max ? ResolveType.CEIL : ResolveType.FLOOR;
        }
    }

    /**
     * Snapshot taken at the press: the grabbed area, the pointer's start relative to minX and
     * minY, and the rectangle at that moment. applyDragging always starts from this snapshot, so
     * truncation doesn't build up across drag events.
     */
    @Environment(EnvType.CLIENT)
    record Dragging(
            DraggingArea area,
            double startX,
            double startY,
            int x1,
            int y1,
            int x2,
            int y2
    ) {
    }
}
