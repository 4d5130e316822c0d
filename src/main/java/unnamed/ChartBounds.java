/*
 * Holds a rectangular region of a BitMatrix, given by four corner points on a start (left) side
 * and an end (right) side, plus integer min/max X and Y derived from them. The constructor needs
 * at least one complete side and builds the other at the matrix edge. union joins one region's
 * start side to another region's end side. shift returns a copy with one side stretched up or
 * down, clamped to the matrix.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

final class ChartBounds {
    /**
     * Only its width and height are read: to place a missing end side and to clamp shift.
     */
    private final BitMatrix policyOwner;
    private final ResultPoint startTop;
    private final ResultPoint startBottom;
    private final ResultPoint endTop;
    private final ResultPoint endBottom;

    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;

    /**
     * Copies the fields only. The ResultPoint objects are shared with the source, not duplicated.
     */
    ChartBounds(ChartBounds data) {
        this.policyOwner = data.policyOwner;
        this.startTop = data.startTop;
        this.startBottom = data.startBottom;
        this.endTop = data.endTop;
        this.endBottom = data.endBottom;
        this.minX = data.minX;
        this.maxX = data.maxX;
        this.minY = data.minY;
        this.maxY = data.maxY;
    }

    ChartBounds(BitMatrix policyOwner, ResultPoint startTop, ResultPoint startBottom, ResultPoint endTop, ResultPoint endBottom)
            throws NotFoundException {
        boolean missingStart = false;
        boolean missingEnd = false;

        if (startTop == null || startBottom == null) {
            missingStart = true;
        }
        if (endTop == null || endBottom == null) {
            missingEnd = true;
        }
        if (missingStart && missingEnd) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Example: end points (90,10) and (92,50) with no start give start points (0,10) and
        // (0,50); with no end on a 120-wide matrix, end X is 119 at the start points' Y values.
        if (missingStart) {
            startTop = new ResultPoint(0f, endTop.getY());
            startBottom = new ResultPoint(0f, endBottom.getY());
        } else if (missingEnd) {
            endTop = new ResultPoint(policyOwner.getWidth() - 1, startTop.getY());
            endBottom = new ResultPoint(policyOwner.getWidth() - 1, startBottom.getY());
        }

        this.policyOwner = policyOwner;
        this.startTop = startTop;
        this.startBottom = startBottom;
        this.endTop = endTop;
        this.endBottom = endBottom;

        // Each bound takes the outer extreme of its pair, and the int cast truncates, so an X of
        // 12.7 becomes 12.
        this.minX = (int) Math.min(startTop.getX(), startBottom.getX());
        this.maxX = (int) Math.max(endTop.getX(), endBottom.getX());
        this.minY = (int) Math.min(startTop.getY(), endTop.getY());
        this.maxY = (int) Math.max(startBottom.getY(), endBottom.getY());
    }

    /**
     * If one argument is null the other is returned as is, so two nulls give null; otherwise the
     * result runs from from's start side to to's end side.
     */
    static ChartBounds union(ChartBounds from, ChartBounds to)
            throws NotFoundException {
        if (from == null)
            return to;
        if (to == null)
            return from;

        return new ChartBounds(
                from.policyOwner,
                from.startTop, from.startBottom,
                to.endTop, to.endBottom);
    }

    /**
     * isStart picks which side changes; top raises that side's top point and bottom lowers its
     * bottom point, and values of 0 or less leave the point as is.
     */
    ChartBounds shift(int top, int bottom, boolean isStart) throws NotFoundException {
        ResultPoint newStartTop = startTop;
        ResultPoint newStartBottom = startBottom;
        ResultPoint newEndTop = endTop;
        ResultPoint newEndBottom = endBottom;

        if (top > 0) {
            ResultPoint eventTop = isStart ? startTop : endTop;
            int newTop = (int) eventTop.getY() - top;
            // A top of 20 on Y=15 gives -5, which is clamped to 0.
            newTop = newTop >= 0 ? newTop : 0;
            ResultPoint newEvent = new ResultPoint(eventTop.getX(), newTop);

            if (isStart) {
                newStartTop = newEvent;
            } else {
                newEndTop = newEvent;
            }
        }

        if (bottom > 0) {
            ResultPoint eventBottom = isStart ? startBottom : endBottom;
            int newBottom = (int) eventBottom.getY() + bottom;
            // With height 100, a Y of 90 plus a bottom of 20 gives 110, which is clamped to 99.
            newBottom = newBottom < policyOwner.getHeight() ? newBottom : policyOwner.getHeight() - 1;
            ResultPoint newEvent = new ResultPoint(eventBottom.getX(), newBottom);

            if (isStart) {
                newStartBottom = newEvent;
            } else {
                newEndBottom = newEvent;
            }
        }

        return new ChartBounds(policyOwner,
                newStartTop, newStartBottom,
                newEndTop, newEndBottom);
    }

    ResultPoint getStartBottom() {
        return startBottom;
    }

    ResultPoint getEndBottom() {
        return endBottom;
    }

    int getMaxX() {
        return maxX;
    }

    int getMaxY() {
        return maxY;
    }

    int getMinX() {
        return minX;
    }

    int getMinY() {
        return minY;
    }

    ResultPoint getStartTop() {
        return startTop;
    }

    ResultPoint getEndTop() {
        return endTop;
    }
}
