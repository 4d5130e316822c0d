/*
 * Fixed-size buffer filled in order by addValue; bindAll then calls restoreThreadContext on each
 * element from last to first with its saved value.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Holds thread context elements with their saved values so they can be restored in reverse order.
 */
final class ValueBinder {
    public final CoroutineContext owner;
    private final Object[] values;
    private final ThreadContextElement<Object>[] fields;
    /**
     * Next free slot; more addValue calls than the size given to the constructor run past the
     * arrays.
     */
    private int index;

    public ValueBinder(CoroutineContext owner, int size) {
        this.owner = owner;
        this.values = new Object[size];
        this.fields = new ThreadContextElement[size];
    }

    public final void addValue(ThreadContextElement<?> field, Object value) {
        values[index] = value;
        fields[index++] = (ThreadContextElement<Object>) field;
    }

    public final void bindAll(CoroutineContext context) {
        // Walks the full array length, so all slots must have been filled first, or a null element
        // is reached.
        for (int i = fields.length - 1; i >= 0; --i) {
            fields[i].restoreThreadContext(context, values[i]);
        }
    }
}
