// Written for the copies that call it: the base of the set facade SetsKt.
package unnamed;

import java.util.Collections;
import java.util.Set;

class SetsJvmKt {
    /**
     * Returns an immutable set holding only the given element.
     */
    public static <T> Set<T> setOf(T element) {
        // Collections.singleton rejects add and remove; a null element is accepted and gives a set
        // holding null.
        return Collections.singleton(element);
    }
}
