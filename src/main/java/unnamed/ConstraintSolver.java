/*
 * Groups the widgets of a constraint container into WidgetRun objects for each axis, then may fix
 * a wrap-content container size from them. layout checks every child with needsSolving and sorts
 * guidelines, helpers, barriers and unconnected widgets. It then seeds runs through resolveWidget,
 * first for the horizontal axis and then for the vertical one. resolveWidget reuses or merges runs
 * through the run ids stored on each widget and passes the chosen run on to the widget's anchors.
 * Finally, the largest run on each wrap-content axis sets the container's width or height.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ConstraintSolver {
    /**
     * Returns the run the widget belongs to for the orientation, where 0 is horizontal and 1 is
     * vertical. It reuses a run already recorded on the widget, merges the passed run into it, or
     * creates and appends a new one. The returned run is never null on any path.
     */
    public static WidgetRun resolveWidget(ConstraintWidget widget, int orientation, ArrayList<WidgetRun> runs, WidgetRun run) {
        WidgetRun existingRun = run;
        int runId;
        ConstraintAnchor anchor;
        if (orientation == 0) {
            runId = widget.horizontalRunId;
        } else {
            runId = widget.verticalRunId;
        }
        // The widget already carries a run id that differs from the passed run. The matching run
        // is looked up; if found, the passed run records it as a dependency and is removed from
        // the list, so the two collapse into one. If no run has that id, the passed run, or null,
        // is kept.
        if (runId != -1 && (existingRun == null || runId != existingRun.index)) {
            for (int j = 0; j < runs.size(); j++) {
                WidgetRun temp = runs.get(j);
                if (temp.getId() == runId) {
                    if (existingRun != null) {
                        existingRun.addDependency(orientation, temp);
                        runs.remove(existingRun);
                    }
                    existingRun = temp;
                    break;
                }
            }
        } else if (runId != -1) {
            return existingRun;
        }
        // With no run yet, a helper may name a run through getRunId, which is reused if it is in
        // the list. Otherwise a new run for this orientation is created. In both cases the run is
        // appended to the list.
        if (existingRun == null) {
            if (widget instanceof Helper) {
                int helperRunId = ((Helper) widget).getRunId(orientation);
                if (helperRunId != -1) {
                    for (int j2 = 0; j2 < runs.size(); j2++) {
                        WidgetRun temp = runs.get(j2);
                        if (temp.getId() == helperRunId) {
                            existingRun = temp;
                            break;
                        }
                    }
                }
            }
            if (existingRun == null) {
                existingRun = new WidgetRun(orientation);
            }
            runs.add(existingRun);
        }
        // Anchors are only walked when addToSolver reports true. The widget's run id is stored
        // before the anchors are applied, so any later resolveWidget call for this widget finds
        // this run by id.
        if (existingRun.addToSolver(widget)) {
            if (widget instanceof Guideline) {
                Guideline guideline = (Guideline) widget;
                // a guideline constrains the axis perpendicular to its own orientation
                guideline.getHelperRun().apply(guideline.getOrientation() == 0 ? 1 : 0, runs, existingRun);
            }
            int runId2 = existingRun.getId();
            // Horizontal applies left, then right. Vertical applies top, then baseline, then
            // bottom. Center is applied last on both axes.
            if (orientation == 0) {
                widget.horizontalRunId = runId2;
                widget.left.apply(orientation, runs, existingRun);
                anchor = widget.right;
            } else {
                widget.verticalRunId = runId2;
                widget.top.apply(orientation, runs, existingRun);
                widget.baseline.apply(orientation, runs, existingRun);
                anchor = widget.bottom;
            }
            anchor.apply(orientation, runs, existingRun);
            widget.center.apply(orientation, runs, existingRun);
        }
        return existingRun;
    }

    /**
     * Linear search on each run's index field. Returns null when no run matches.
     */
    private static WidgetRun findRunById(ArrayList<WidgetRun> runs, int id) {
        int nRuns = runs.size();
        for (int i = 0; i < nRuns; i++) {
            WidgetRun run = runs.get(i);
            if (id == run.index) {
                return run;
            }
        }
        return null;
    }

    /**
     * Returns true only when at least one container axis was wrap-content and a run with a
     * positive size was found to fix it. Returns false early when any child fails needsSolving or
     * when fewer than two runs remain.
     */
    public static boolean layout(ConstraintWidgetContainer container, Measurer.MeasureType constraintsType) {
        boolean containerHorizontalWrapContent;
        boolean containerVerticalWrapContent;
        ArrayList<Guideline> guidelineVertical = null;
        ArrayList<Helper> helperVertical = null;
        ArrayList<Guideline> guidelineHorizontal = null;
        ArrayList<Helper> helperHorizontal = null;
        ArrayList<ConstraintWidget> noHorizontalChain = null;
        ArrayList<ConstraintWidget> noVerticalChain = null;
        ArrayList<ConstraintWidget> children = container.getChildren();
        int childrenCount = children.size();
        int i = 0;
        // Every child must pass needsSolving. A single failing child aborts the whole pass before
        // any list or run is built.
        while (i < childrenCount) {
            ConstraintWidget widget = children.get(i);
            if (needsSolving(container.getHorizontalDimensionBehaviour(), container.getVerticalDimensionBehaviour(), widget.getHorizontalDimensionBehaviour(), widget.getVerticalDimensionBehaviour())) {
                i++;
            } else {
                return false;
            }
        }
        int i2 = 0;
        while (i2 < childrenCount) {
            ConstraintWidget widget2 = children.get(i2);
            if (!needsSolving(container.getHorizontalDimensionBehaviour(), container.getVerticalDimensionBehaviour(), widget2.getHorizontalDimensionBehaviour(), widget2.getVerticalDimensionBehaviour())) {
                ConstraintWidgetContainer.measure(0, widget2, constraintsType, container.measurer, Measurer.Strategy.DEFAULT);
            }
            // Guidelines with orientation 0 go to guidelineHorizontal and those with orientation 1
            // go to guidelineVertical. Each list is created on first use, so a null list means
            // none were found.
            boolean isGuideline = widget2 instanceof Guideline;
            if (isGuideline) {
                Guideline guideline = (Guideline) widget2;
                if (guideline.getOrientation() == 0) {
                    if (guidelineHorizontal == null) {
                        guidelineHorizontal = new ArrayList<>();
                    }
                    guidelineHorizontal.add(guideline);
                }
                if (guideline.getOrientation() == 1) {
                    if (guidelineVertical == null) {
                        guidelineVertical = new ArrayList<>();
                    }
                    guidelineVertical.add(guideline);
                }
            }
            // Barriers of type 0 go into helperVertical and type 1 into helperHorizontal. Any
            // other helper goes into both lists, so it is resolved on both axes.
            if (widget2 instanceof Helper) {
                Helper helper;
                if (widget2 instanceof Barrier) {
                    Barrier barrier = (Barrier) widget2;
                    helper = barrier;
                    if (barrier.getBarrierType() == 0) {
                        if (helperVertical == null) {
                            helperVertical = new ArrayList<>();
                        }
                        helperVertical.add(helper);
                    }
                    if (barrier.getBarrierType() == 1) {
                        if (helperHorizontal == null) {
                            helperHorizontal = new ArrayList<>();
                        }
                        helperHorizontal.add(helper);
                    }
                } else {
                    helper = (Helper) widget2;
                    if (helperVertical == null) {
                        helperVertical = new ArrayList<>();
                    }
                    helperVertical.add(helper);
                    if (helperHorizontal == null) {
                        helperHorizontal = new ArrayList<>();
                    }
                    helperHorizontal.add(helper);
                }
            }
            // A widget that is neither a guideline nor a barrier and has neither left nor right
            // connected is resolved on its own later. The vertical check also requires that there
            // is no baseline target.
            if (widget2.left.target == null && widget2.right.target == null && !isGuideline && !(widget2 instanceof Barrier)) {
                if (noHorizontalChain == null) {
                    noHorizontalChain = new ArrayList<>();
                }
                noHorizontalChain.add(widget2);
            }
            if (widget2.top.target == null && widget2.bottom.target == null && widget2.baseline.target == null && !isGuideline && !(widget2 instanceof Barrier)) {
                if (noVerticalChain == null) {
                    noVerticalChain = new ArrayList<>();
                }
                noVerticalChain.add(widget2);
            }
            i2++;
        }
        // Horizontal pass, orientation 0, in this order: vertical guidelines, vertical-list
        // helpers, widgets attached to the container's left, right and center anchors, then
        // horizontally unconnected widgets. All of them share runs2, so a widget that an earlier
        // step gave a run id is looked up rather than given a new run.
        ArrayList<WidgetRun> runs2 = new ArrayList<>();
        if (guidelineVertical != null) {
            Iterator<Guideline> it = guidelineVertical.iterator();
            while (it.hasNext()) {
                // Orientation-1 guidelines are seeded on axis 0, the same axis their helper run is
                // applied to inside resolveWidget.
                resolveWidget(it.next(), 0, runs2, null);
            }
        }
        if (helperVertical != null) {
            Iterator<Helper> it2 = helperVertical.iterator();
            while (it2.hasNext()) {
                Helper h = it2.next();
                WidgetRun run = resolveWidget(h, 0, runs2, null);
                // The helper's run must exist before applyToRuns and addToList receive it, which
                // is why resolveWidget is called first.
                h.applyToRuns(runs2, 0, run);
                run.addToList(runs2);
            }
        }
        ConstraintAnchor anchor2 = container.getAnchor(ConstraintAnchor.Type.LEFT);
        // A null dependents collection is skipped. Otherwise each dependent anchor's owner widget
        // is resolved on axis 0.
        if (!(anchor2.getDependents() == null)) {
            Iterator<ConstraintAnchor> it3 = anchor2.getDependents().iterator();
            while (it3.hasNext()) {
                resolveWidget(it3.next().owner, 0, runs2, null);
            }
        }
        ConstraintAnchor anchor3 = container.getAnchor(ConstraintAnchor.Type.RIGHT);
        if (!(anchor3.getDependents() == null)) {
            Iterator<ConstraintAnchor> it4 = anchor3.getDependents().iterator();
            while (it4.hasNext()) {
                resolveWidget(it4.next().owner, 0, runs2, null);
            }
        }
        ConstraintAnchor anchor4 = container.getAnchor(ConstraintAnchor.Type.CENTER);
        if (!(anchor4.getDependents() == null)) {
            Iterator<ConstraintAnchor> it5 = anchor4.getDependents().iterator();
            while (it5.hasNext()) {
                resolveWidget(it5.next().owner, 0, runs2, null);
            }
        }
        if (noHorizontalChain != null) {
            Iterator<ConstraintWidget> it6 = noHorizontalChain.iterator();
            while (it6.hasNext()) {
                resolveWidget(it6.next(), 0, runs2, null);
            }
        }
        // Vertical pass, orientation 1, mirrors the horizontal one using orientation-0 guidelines,
        // horizontal-list helpers and the top, baseline, bottom and center anchors.
        if (guidelineHorizontal != null) {
            Iterator<Guideline> it7 = guidelineHorizontal.iterator();
            while (it7.hasNext()) {
                resolveWidget(it7.next(), 1, runs2, null);
            }
        }
        if (helperHorizontal != null) {
            Iterator<Helper> it8 = helperHorizontal.iterator();
            while (it8.hasNext()) {
                Helper h2 = it8.next();
                WidgetRun run2 = resolveWidget(h2, 1, runs2, null);
                h2.applyToRuns(runs2, 1, run2);
                run2.addToList(runs2);
            }
        }
        ConstraintAnchor anchor5 = container.getAnchor(ConstraintAnchor.Type.TOP);
        if (!(anchor5.getDependents() == null)) {
            Iterator<ConstraintAnchor> it9 = anchor5.getDependents().iterator();
            while (it9.hasNext()) {
                resolveWidget(it9.next().owner, 1, runs2, null);
            }
        }
        ConstraintAnchor anchor6 = container.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (!(anchor6.getDependents() == null)) {
            Iterator<ConstraintAnchor> it10 = anchor6.getDependents().iterator();
            while (it10.hasNext()) {
                resolveWidget(it10.next().owner, 1, runs2, null);
            }
        }
        ConstraintAnchor anchor7 = container.getAnchor(ConstraintAnchor.Type.BOTTOM);
        if (!(anchor7.getDependents() == null)) {
            Iterator<ConstraintAnchor> it11 = anchor7.getDependents().iterator();
            while (it11.hasNext()) {
                resolveWidget(it11.next().owner, 1, runs2, null);
            }
        }
        ConstraintAnchor anchor8 = container.getAnchor(ConstraintAnchor.Type.CENTER);
        if (!(anchor8.getDependents() == null)) {
            Iterator<ConstraintAnchor> it12 = anchor8.getDependents().iterator();
            while (it12.hasNext()) {
                resolveWidget(it12.next().owner, 1, runs2, null);
            }
        }
        if (noVerticalChain != null) {
            Iterator<ConstraintWidget> it13 = noVerticalChain.iterator();
            while (it13.hasNext()) {
                resolveWidget(it13.next(), 1, runs2, null);
            }
        }
        // For each widget reporting isSimpleCase, the horizontal run records the vertical run as a
        // dependency, the vertical run gets state 2, and the horizontal run leaves the list, so
        // the pair counts as one run below. Both runs must be found by index; otherwise the widget
        // is left as it is.
        for (int i3 = 0; i3 < childrenCount; i3++) {
            ConstraintWidget widget3 = children.get(i3);
            if (widget3.isSimpleCase()) {
                WidgetRun horizontalRun = findRunById(runs2, widget3.horizontalRunId);
                WidgetRun verticalRun = findRunById(runs2, widget3.verticalRunId);
                if (!(horizontalRun == null || verticalRun == null)) {
                    horizontalRun.addDependency(0, verticalRun);
                    verticalRun.setState(2);
                    runs2.remove(horizontalRun);
                }
            }
        }
        // Zero or one remaining run ends the pass with false before any container size is touched.
        if (runs2.size() <= 1) {
            return false;
        }
        WidgetRun widestHorizontalRun = null;
        WidgetRun widestVerticalRun = null;
        // Each run whose orientation is not 1 is unfixed and measured, and the largest strictly
        // positive size wins. Ties keep the earlier run, and a maximum of 0 selects none. Example:
        // sizes 120, 80 and 200 give a width of 200 and fix that run. If all sizes are 0, the
        // container stays wrap-content and the flag stays false.
        if (container.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            int widestSize = 0;
            Iterator<WidgetRun> it14 = runs2.iterator();
            while (it14.hasNext()) {
                WidgetRun run3 = it14.next();
                if (run3.getOrientation() != 1) {
                    run3.setFixed(false);
                    int size = run3.getSize(container.getRtlValue(), 0);
                    if (size > widestSize) {
                        widestHorizontalRun = run3;
                        widestSize = size;
                    }
                }
            }
            if (widestHorizontalRun != null) {
                container.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                container.setWidth(widestSize);
                widestHorizontalRun.setFixed(true);
                containerHorizontalWrapContent = true;
            } else {
                containerHorizontalWrapContent = false;
            }
        } else {
            containerHorizontalWrapContent = false;
        }
        // Same selection over runs whose orientation is not 0, this time setting the container
        // height.
        if (container.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            int widestSize2 = 0;
            Iterator<WidgetRun> it15 = runs2.iterator();
            while (it15.hasNext()) {
                WidgetRun run4 = it15.next();
                if (run4.getOrientation() != 0) {
                    run4.setFixed(false);
                    int size2 = run4.getSize(container.getRtlValue(), 1);
                    if (size2 > widestSize2) {
                        widestVerticalRun = run4;
                        widestSize2 = size2;
                    }
                }
            }
            if (widestVerticalRun != null) {
                container.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                container.setHeight(widestSize2);
                widestVerticalRun.setFixed(true);
                containerVerticalWrapContent = true;
            } else {
                containerVerticalWrapContent = false;
            }
        } else {
            containerVerticalWrapContent = false;
        }
        if (containerHorizontalWrapContent || containerVerticalWrapContent) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one axis of the widget is FIXED, WRAP_CONTENT, or MATCH_PARENT inside a
     * container axis that is not WRAP_CONTENT; only both axes failing gives false. Example: a
     * MATCH_PARENT width in a WRAP_CONTENT container, plus a height outside those three
     * behaviours, returns false.
     */
    public static boolean needsSolving(ConstraintWidget.DimensionBehaviour containerHorizontalBehavior, ConstraintWidget.DimensionBehaviour containerVerticalBehavior, ConstraintWidget.DimensionBehaviour horizontalBehavior, ConstraintWidget.DimensionBehaviour verticalBehavior) {
        boolean MATCH_PARENT_H_VALID;
        boolean MATCH_PARENT_V_VALID;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = ConstraintWidget.DimensionBehaviour.FIXED;
        if (horizontalBehavior == dimensionBehaviour || horizontalBehavior == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && containerHorizontalBehavior != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)) {
            MATCH_PARENT_H_VALID = true;
        } else {
            MATCH_PARENT_H_VALID = false;
        }
        if (verticalBehavior == dimensionBehaviour || verticalBehavior == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && containerVerticalBehavior != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)) {
            MATCH_PARENT_V_VALID = true;
        } else {
            MATCH_PARENT_V_VALID = false;
        }
        if (MATCH_PARENT_H_VALID || MATCH_PARENT_V_VALID) {
            return true;
        }
        return false;
    }
}
