/*
 * Adds every element of an iterable to a collection and reports whether the collection changed.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

class CollectionUtils extends CollectionBase {
    public static <T> boolean addAllInto(Collection<? super T> collection, Iterable<? extends T> elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An iterable that is not a Collection is added one element at a time, returning true if
        // any add changed the target. A Collection goes through a single addAll call.
        if(!(elements instanceof Collection)) {
            boolean changed = false;
            for(T element: elements) {
                if(collection.add(element)) {
                    changed = true;
                }
            }
            return changed;
        }
        return collection.addAll(((Collection)elements));
    }
}
