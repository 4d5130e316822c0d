/*
 * Works out the extent a chain of layout runs needs along one axis. The constructor starts the
 * chain at one run, and addNode appends runs and moves the end pointer. computeOffset checks that
 * the starting run matches the requested direction. It then picks a formula by how the run's two
 * anchors attach to the container's anchors. minDelay and maxDelay walk the anchor dependency
 * graph recursively to find the farthest reach in either direction.
 */
package unnamed;

import java.util.ArrayList;

class PathDelayCalculator {
    public static int instanceCount;
    public int value = 0;
    public boolean marked = false;
    RunNode start = null;
    RunNode end = null;
    ArrayList<RunNode> nodes = new ArrayList<>();
    int instanceNumber;
    int delay;

    public PathDelayCalculator(RunNode startNode, int initialDelay) {
        // Instances are numbered in creation order from the shared static counter.
        instanceNumber = instanceCount;
        instanceCount++;
        start = startNode;
        end = startNode;
        delay = initialDelay;
    }

    /**
     * The walk starts at the anchor and returns the smallest reach from it. A FixedRun stops the
     * walk at its current delay. Dependents on other runs are followed with their margin added.
     * From a run's end anchor, the walk also crosses to the start anchor with the run's length
     * subtracted.
     */
    private long minDelay(AnchorNode branch, long linkDelay) {
        RunNode current = branch.run;
        if (current instanceof FixedRun) {
            return linkDelay;
        }
        int size = branch.dependents.size();
        long minimum = linkDelay;
        for (int i = 0; i < size; i++) {
            Observer link = branch.dependents.get(i);
            if ((link instanceof AnchorNode) && ((AnchorNode) link).run != current) {
                minimum = Math.min(minimum, minDelay((AnchorNode) link, ((AnchorNode) link).margin + linkDelay));
            }
        }
        if (branch == current.endAnchor) {
            long offset = current.getLength();
            AnchorNode opposite = current.startAnchor;
            long decreasedDelay = linkDelay - offset;
            minimum = Math.min(Math.min(minimum, minDelay(opposite, decreasedDelay)), decreasedDelay - opposite.margin);
        }
        return minimum;
    }

    /**
     * Mirror of minDelay that returns the largest reach: from a start anchor it crosses to the
     * run's end anchor with the run's length added.
     */
    private long maxDelay(AnchorNode branch, long linkDelay) {
        RunNode current = branch.run;
        if (current instanceof FixedRun) {
            return linkDelay;
        }
        int size = branch.dependents.size();
        long maximum = linkDelay;
        for (int i = 0; i < size; i++) {
            Observer link = branch.dependents.get(i);
            if ((link instanceof AnchorNode) && ((AnchorNode) link).run != current) {
                maximum = Math.max(maximum, maxDelay((AnchorNode) link, ((AnchorNode) link).margin + linkDelay));
            }
        }
        if (branch == current.startAnchor) {
            long offset = current.getLength();
            AnchorNode opposite = current.endAnchor;
            long adjustedDelay = linkDelay + offset;
            maximum = Math.max(Math.max(maximum, maxDelay(opposite, adjustedDelay)), adjustedDelay - opposite.margin);
        }
        return maximum;
    }

    public void addNode(RunNode node) {
        nodes.add(node);
        end = node;
    }

    /**
     * Direction 0 selects the container's horizontal run and any other value its vertical run. A
     * start run oriented the other way contributes 0.
     */
    public long computeOffset(LayoutContainer timing, int direction) {
        if (start instanceof OrientedRun) {
            if (((OrientedRun) start).orientation != direction) {
                return 0L;
            }
        } else if (direction == 0) {
            if (!(start instanceof HorizontalRun)) {
                return 0L;
            }
        } else if (!(start instanceof VerticalRun)) {
            return 0L;
        }
        AnchorNode containerStart = (direction == 0 ? timing.horizontalRun : timing.verticalRun).startAnchor;
        AnchorNode containerEnd = (direction == 0 ? timing.horizontalRun : timing.verticalRun).endAnchor;
        boolean leftInLeft = start.startAnchor.targets.contains(containerStart);
        boolean rightInLeft = start.endAnchor.targets.contains(containerEnd);
        long segmentDelay = start.getLength();
        // Example: with both remaining spaces at 100, bias 0.5 and length 50, sharedPair is
        // 100/0.5 + 100/0.5 = 400. The total is then 200 + 50 + 200 = 450 before margins. A bias
        // of 0 gives sharedPair 0, leaving only the length.
        if (leftInLeft && rightInLeft) {
            // Both ends are attached to the container: split the free space by the widget's bias.
            long maxLeft = maxDelay(start.startAnchor, 0L);
            long minLeft = minDelay(start.endAnchor, 0L);
            long remaining = maxLeft - segmentDelay;
            int endMargin = start.endAnchor.margin;
            long remainingLeftMax = remaining >= -endMargin ? remaining + endMargin : remaining;
            long rightRemaining = -minLeft - segmentDelay;
            int startMargin = start.startAnchor.margin;
            long rightWithMargin = rightRemaining - startMargin;
            long remainingRightMin = rightWithMargin >= startMargin ? rightWithMargin - startMargin : rightWithMargin;
            float share = start.widget.getBiasPercent(direction);
            float sharedPair = share > 0.0F ? (long) (remainingRightMin / share + remainingLeftMax / (1.0F - share)) : 0L;
            long total = (long) (sharedPair * share + 0.5F) + segmentDelay + (long) (sharedPair * (1.0F - share) + 0.5F);
            return start.startAnchor.margin + total - start.endAnchor.margin;
        }
        // Attached only at the start: the larger of the farthest forward reach and the start
        // margin plus the run's length.
        if (leftInLeft) {
            long start0 = maxDelay(start.startAnchor, start.startAnchor.margin);
            return Math.max(start0, start.startAnchor.margin + segmentDelay);
        }
        // Attached only at the end: the backward reach is negated so it counts as a positive size,
        // and compared with the run's length minus the end margin.
        if (rightInLeft) {
            long start1 = -minDelay(start.endAnchor, start.endAnchor.margin);
            return Math.max(start1, -start.endAnchor.margin + segmentDelay);
        }
        // Attached at neither end: start margin 8, length 100 and end margin 4 give 104.
        return start.startAnchor.margin + start.getLength() - start.endAnchor.margin;
    }
}
