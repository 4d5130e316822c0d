package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link Sequence} whose iterator can be obtained at most once.
 * Any later call of {@link #iterator()} throws {@link IllegalStateException}.
 */
public final class ConsumableSequence<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> source;

    public ConsumableSequence(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNull(sequence, "sequence");
        source = new AtomicReference<>((Sequence<T>) sequence);
    }

    /**
     * Returns an iterator over the values of the underlying sequence.
     * @throws IllegalStateException if invoked more than once, since the sequence can be consumed only once.
     */
    @Override
    public Iterator<T> iterator() {
        // getAndSet(null) claims the sequence atomically. Of several callers, even concurrent
        // ones, exactly one gets it and the rest see null and throw.
        Sequence<T> sequence = source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
