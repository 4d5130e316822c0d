/*
 * Forwards every read of a ListIterator to one over the wrapped list's inner list, started at the
 * given index, and rejects set, add and remove with UnsupportedOperationException. Only next and
 * previous cast to String, so an element is checked at the moment it is returned.
 */
package unnamed;

import java.util.ListIterator;

/** Written for UnmodifiableStringList: walks the list it wraps both ways, returning Strings and refusing every change. */
final class UnmodifiableListIterator implements ListIterator<String> {
    private final ListIterator iterator;

    UnmodifiableListIterator(UnmodifiableStringList list, int index) {
        // The index follows List.listIterator: for a three-element list, 0 starts before the first
        // element and 3 after the last, where previous is the first call that returns anything.
        this.iterator = list.inner.listIterator(index);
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
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public String previous() {
        return (String) iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(String element) {
        throw new UnsupportedOperationException();
    }
}
