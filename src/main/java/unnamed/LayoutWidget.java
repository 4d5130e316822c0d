// Written for the copies that call it: the laid-out widget that ChildGroup marks as grouped.
package unnamed;

public class LayoutWidget {
    private boolean inGroup;

    /** Marks the widget as laid out by a group rather than by its own constraints. */
    public void setInGroup(boolean inGroup) {
        // Plain setter; passing false undoes an earlier grouping.
        this.inGroup = inGroup;
    }
}
