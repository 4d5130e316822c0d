/*
 * Four accessors tying each element to two values: getListener and setListener for its heap,
 * getLevel and setLevel for its index.
 */
package unnamed;

/**
 * An element of a BinaryHeap: it keeps the heap that holds it and its place in the heap's array
 * (null and -1 once removed).
 */
public interface Tunable {
    BinaryHeap<?> getListener();

    void setListener(BinaryHeap<?> heap);

    int getLevel();

    void setLevel(int level);
}
