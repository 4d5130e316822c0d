/*
 * Wraps a list iterator over the wrapper's delegate that starts at the given index. Moves and
 * position queries are forwarded to it unchanged, each element it hands out is cast to String, and
 * the three change methods always throw.
 */
package unnamed;

import java.util.ListIterator;

/** Written for ReadOnlyListWrapper: walks its delegate both ways, returning Strings and refusing every change. */
final class ListStringListIterator implements ListIterator {
    private final ListIterator iterator;

    ListStringListIterator(ReadOnlyListWrapper wrapper, int index) {
        // listIterator throws IndexOutOfBoundsException when index is below 0 or above the
        // delegate's size.
        this.iterator = ReadOnlyListWrapper.getDelegate(wrapper).listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        // A non-String element throws ClassCastException when it is reached, not when the iterator
        // is made.
        return (String) iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public Object previous() {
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
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
