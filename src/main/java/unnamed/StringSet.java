/*
 * Holds the given Set as it is, without copying, so readers see any later changes to it.
 */
package unnamed;

import java.util.Set;

/** Written for StringSetIterator, the copy that walks its items read-only. */
final class StringSet {
    final Set<String> items;

    StringSet(Set<String> items) {
        this.items = items;
    }
}
