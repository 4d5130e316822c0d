// Written for the copies that call it: the base of the collection facade CollectionUtils.
package unnamed;

import java.util.Collections;
import java.util.List;

class CollectionBase {
    /**
     * Returns a read-only list sized to its content: an empty or single list is replaced, larger
     * lists are returned as they are.
     */
    public static <T> List<T> toReadOnlyList(List<T> list) {
        switch (list.size()) {
            case 0:
                // The shared immutable empty list is returned in place of the input.
                return Collections.emptyList();
            case 1:
                // The one element goes into an immutable singleton, so later changes to the input
                // do not show.
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }
}
