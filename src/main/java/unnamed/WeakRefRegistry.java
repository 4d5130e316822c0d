/*
 * Holds an int-to-int sparse map and a map from integer keys to sets of weak references.
 */
package unnamed;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class WeakRefRegistry {
    private SparseIntArray counts = new SparseIntArray();
    private HashMap<Integer, HashSet<WeakReference<Object>>> refs = new HashMap<>();
}
