/*
 * Random-access list contract that can be frozen with makeImmutable and copied with a chosen
 * capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface CapacityList<E> extends List<E>, RandomAccess {

    public boolean isImmutable();

    public void makeImmutable();

    public CapacityList<E> withCapacity(int capacity);
}
