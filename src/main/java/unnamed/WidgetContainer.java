// Written for the copies that call it: the container whose constraint update ChildGroup takes part in.
package unnamed;

public class WidgetContainer extends LayoutWidget {
}
