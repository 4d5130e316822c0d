// Written for the copies that call it: the widget holding child widgets, base of ChildGroup.
package unnamed;

public class WidgetGroupBase extends LayoutWidget {
    /** The first childCount slots hold the children. */
    protected LayoutWidget[] children = new LayoutWidget[4];
    protected int childCount = 0;

    /** Called when the container updates its constraints; a plain group has none of its own. */
    public void updateConstraints(WidgetContainer container) {
    }
}
