/*
 * Generic pool contract: poll takes an object, offer returns one.
 */
package unnamed;

interface ObjectPool<T> {

    T poll();

    boolean offer(T paramT);

    void fill(T[] param, int paramInt);

}
