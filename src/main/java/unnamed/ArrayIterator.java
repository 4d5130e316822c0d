package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An [Iterator] over an array.
 */
final class ArrayIterator<T> implements Iterator<T> {

    private int position;
    /**
     * The array is kept, not copied, so later writes to it show up during iteration.
     */
    private final T[] items;

    public ArrayIterator(T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.items = array;
    }

    /**
     * Returns `true` if the iteration has more elements.
     */
    @Override
    public boolean hasNext() {
        return this.position < this.items.length;
    }

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public T next() {
        try {
            // position is incremented before the bounds check fails, so the catch steps it back;
            // after the end it stays at the length and hasNext stays false.
            return items[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            --position;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
