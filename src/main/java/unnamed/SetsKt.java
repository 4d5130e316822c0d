/*
 * Set helpers: emptySet returns Java's shared empty set. optimizeReadOnlySet maps size 0 to that
 * set and size 1 to setOf of the sole element, and returns larger sets unchanged.
 */
package unnamed;

import java.util.Set;

class SetsKt extends SetsJvmKt {
    public static final <T> Set<T> emptySet() {
        return java.util.Collections.emptySet();
    }

    public static final <T> java.util.Set<T> optimizeReadOnlySet(java.util.Set<? extends T> set) {
        int n = set.size();
        if (n != 0) {
            if (n != 1) return (Set<T>) set;
            return setOf(set.iterator().next());
        } else {
            return emptySet();
        }
    }
}
