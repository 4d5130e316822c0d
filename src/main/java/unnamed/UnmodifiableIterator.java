/*
 * Delegates hasNext and next to the inner list's own iterator, taken once at construction. next
 * casts each element, so an element that is not a String fails with ClassCastException.
 */
package unnamed;

import java.util.Iterator;

/** Written for UnmodifiableStringList: walks the list it wraps, returning Strings and refusing remove. */
final class UnmodifiableIterator implements Iterator<String> {
    private final Iterator iterator;

    UnmodifiableIterator(UnmodifiableStringList list) {
        this.iterator = list.inner.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public String next() {
        return (String) iterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
