/*
 * A layout group that, when its constraints are updated, marks each non-null child as being in a
 * group. It can also test whether any of its children appears in a given set. Only the first
 * childCount entries of the children array are considered.
 */
package unnamed;

import java.util.HashSet;

public class ChildGroup extends WidgetGroupBase {
    private int leftOffset = 0, topOffset = 0, rightOffset = 0, bottomOffset = 0, startOffset = 0, endOffset = 0;
    private int widthHint = 0, heightHint = 0;
    private boolean needsLayout = false;
    private int lastWidth = 0, lastHeight = 0;
    protected MeasureHelper.MeasureSpec measureCache = new MeasureHelper.MeasureSpec();
    MeasureHelper.MeasureCallback measureCallback = null;

    @Override
    public void updateConstraints(WidgetContainer layoutState) {
        markChildrenDirty();
    }

    public void markChildrenDirty() {
        // Slots from childCount onward are ignored even if the array is longer.
        for (int i = 0; i < this.childCount; i++) {
            LayoutWidget child = this.children[i];
            if (child != null) {
                child.setInGroup(true);
            }
        }
    }

    // Checks whether any child of this group is in the given set
    public boolean containsAnyChild(HashSet<LayoutWidget> elements) {
        for (int i = 0; i < this.childCount; i++) {
            // Null slots are passed to contains as well, so a set that holds null would match an
            // empty slot.
            if (elements.contains(this.children[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean isLayoutNeeded() {
        return needsLayout;
    }
}
