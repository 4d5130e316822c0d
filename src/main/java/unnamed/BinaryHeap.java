/*
 * Array-backed binary min-heap ordered by compareTo. Each element records its array index through
 * setLevel and its owning heap through setListener. add appends at the end and sifts up. removeAt
 * moves the last element into the freed slot, then sifts it up or down, so any element can be
 * removed by its stored index. peek, remove and poll lock on the heap itself.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public class BinaryHeap<T extends Tunable & Comparable<? super T>> {

    /**
     * Allocated on first add. Slots from size upward are null.
     */
    private T[] heap;

    /**
     * Count of live elements, which occupy heap[0] to heap[size-1].
     */
    private volatile int size = 0;


    /**
     * Returns an array with room for one more element. It allocates four slots on first use and
     * doubles the capacity once full, so a full array of 4 becomes 8 with the elements kept in
     * place.
     */
    private T[] grow() {
        T[] a = heap;

        if (a == null) {
            a = (T[]) new Tunable[4];
            heap = a;
        } else if (size() >= a.length) {
            Object[] copy = Arrays.copyOf(a, size() * 2);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
            a = (T[]) copy;
            heap = a;
        }

        return a;
    }

    private void setSize(int size) {
        this.size = size;
    }

    /**
     * Children of i sit at 2i+1 and 2i+2, and the smaller child is chosen. The loop stops when i
     * has no child or the parent is no larger. With size 5, index 1 is compared against indexes 3
     * and 4.
     */
    private void siftDown(int i) {
        while (true) {
            int m = i * 2 + 1;
            if (m >= size()) break;
            T[] a = this.heap;
            Intrinsics.checkNotNull(a);
            if (m + 1 < size()) {
                Comparable<T> comparable = (Comparable<T>) a[m + 1];
                Intrinsics.checkNotNull(comparable);
                T t = a[m];
                Intrinsics.checkNotNull(t);
                if (comparable.compareTo(t) < 0) m++;
            }

            Comparable<T> parent = (Comparable<T>) a[i];
            Intrinsics.checkNotNull(parent);
            T t = a[m];
            Intrinsics.checkNotNull(t);
            if (parent.compareTo(t) <= 0) break;
            swap(i, m);
            i = m;
        }
    }

    /**
     * Moves the element up while it is smaller than its parent at (i-1)/2. Index 5 is compared
     * with index 2, then with index 0.
     */
    private void siftUp(int i) {
        int j;
        while (i > 0) {
            T[] a = this.heap;
            Intrinsics.checkNotNull(a);
            j = (i - 1) / 2;
            Comparable<T> parent = (Comparable<T>) a[j];
            Intrinsics.checkNotNull(parent);
            T t = a[i];
            Intrinsics.checkNotNull(t);
            if (parent.compareTo(t) <= 0) return;
            swap(i, j);
            i = j;
        }
    }

    /**
     * Rewrites both levels after the exchange, so each element's level keeps naming its current
     * index.
     */
    private void swap(int i, int j) {
        T[] a = this.heap;
        Intrinsics.checkNotNull(a);
        T t1 = a[j];
        Intrinsics.checkNotNull(t1);
        T t2 = a[i];
        Intrinsics.checkNotNull(t2);
        a[i] = t1;
        a[j] = t2;
        t1.setLevel(i);
        t2.setLevel(j);
    }

    public final void add(T t) {
        t.setListener(this);

        T[] a = grow();
        int c = size();
        setSize(c + 1);
        a[c] = t;
        t.setLevel(c);
        siftUp(c);
    }

    /**
     * Returns null when the array was never allocated or when slot 0 was cleared by the last
     * removal.
     */
    public final T peekFirst() {
        T[] context = heap;
        return context == null ? null : context[0];
    }

    public final int size() {
        return size;
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    public final T peek() {
        synchronized (this) {
            return peekFirst();
        }
    }

    /**
     * An element that removeAt has detached carries a null listener, so removing it again returns
     * false.
     */
    public final boolean remove(T t) {
        synchronized (this) {
            if (t.getListener() == null) {
                return false;
            }
            removeAt(t.getLevel());
            return true;
        }
    }

    /**
     * Size drops first, so size() then names the last slot, and swapping i with it parks the
     * removed element there for clearing. With size 5 and i = 1, size becomes 4 and the old last
     * element moves to slot 1. It is compared with slot 0 and then sifted up or down. If i is
     * already the last slot, nothing is swapped. The removed element gets a null listener and
     * level -1.
     */
    public final T removeAt(int i) {
        T a[] = this.heap;
        Intrinsics.checkNotNull(a);
        setSize(size() - 1);
        if (i < size()) {
            swap(i, size());
            int parentIndex = (i - 1) / 2;
            if (i > 0) {
                Comparable<T> t1 = (Comparable<T>) a[i];
                Intrinsics.checkNotNull(t1);
                T t2 = a[parentIndex];
                Intrinsics.checkNotNull(t2);
                if (t1.compareTo(t2) < 0) {
                    swap(i, parentIndex);
                    siftUp(parentIndex);
                } else {
                    siftDown(i);
                }
            } else {
                siftDown(i);
            }
        }
        T t = a[size()];
        Intrinsics.checkNotNull(t);
        t.setListener(null);
        t.setLevel(-1);
        a[size()] = null;
        return t;
    }

    /**
     * Returns null when the heap is empty.
     */
    public final T poll() {
        T t;
        synchronized (this) {
            t = size() > 0 ? removeAt(0) : null;
        }
        return t;
    }

}
