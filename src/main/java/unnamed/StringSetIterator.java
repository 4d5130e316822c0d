/*
 * Walks the strings in a StringSet's items read-only by delegating to their own iterator; remove
 * always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

final class StringSetIterator implements Iterator {
    private Iterator<String> iterator;
    private final StringSet owner;

    StringSetIterator(StringSet set) {
        this.owner = set;
        this.iterator = this.owner.items.iterator();
    }

    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    public final Object next() {
        return (String) this.iterator.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
