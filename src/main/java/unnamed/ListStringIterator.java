/*
 * A read-only iterator over the list that ReadOnlyListWrapper.getDelegate returns for the owner.
 * hasNext and next are forwarded, next casts each element to String, and remove throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

final class ListStringIterator implements Iterator {
    final Iterator iterator;
    final ReadOnlyListWrapper owner;

    ListStringIterator(ReadOnlyListWrapper stringListHolder) {
        this.owner = stringListHolder;
        this.iterator = ReadOnlyListWrapper.getDelegate(stringListHolder).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
