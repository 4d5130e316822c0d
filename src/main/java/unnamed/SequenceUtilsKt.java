/*
 * Java forms of Kotlin sequence helpers that wrap a sequence as an Iterable or drain it into a
 * collection. toList calls toMutableList, which calls toCollection with a new ArrayList, so each
 * of these calls walks the sequence once. asIterable does not walk the sequence itself; it asks
 * the sequence for a fresh iterator each time the Iterable is iterated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class SequenceUtilsKt extends SequenceUtilsBase {
    /**
     * Creates an iterable instance that wraps the original sequence returning its elements when being iterated.
     */
    public static <T> Iterable<T> asIterable(Sequence<? extends T> $this$asIterable) {
        // Fails fast on a null receiver, reporting it under the name "<this>".
        Intrinsics.checkNotNullParameter($this$asIterable, "<this>");
        return new Iterable<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public Iterator<T> iterator() {
                // The cast is unchecked because the wildcard iterator yields elements of some
                // subtype of T, which can be read as T.
                return (Iterator<T>) $this$asIterable.iterator();
            }
        };
    }

    /**
     * Elements are added in sequence order, and duplicates are handled by the destination's add.
     * The same destination object is returned, so callers can chain.
     */
    public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> $this$toCollection, C destination) {
        Intrinsics.checkNotNullParameter($this$toCollection, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator<? extends T> iterator = $this$toCollection.iterator();
        while (iterator.hasNext()) {
            T element = iterator.next();
            destination.add(element);
        }
        return destination;
    }

    /**
     * Returns a [List] containing all elements of the original sequence.
     *
     * The operation is _terminal_.
     */
    public static <T> List<T> toList(Sequence<? extends T> $this$toList) {
        Intrinsics.checkNotNullParameter($this$toList, "<this>");
        // The ArrayList filled by toMutableList is passed to CollectionUtils.toReadOnlyList before
        // it is returned.
        return CollectionUtils.toReadOnlyList(SequenceUtilsKt.toMutableList($this$toList));
    }

    public static final <T> List<T> toMutableList(Sequence<? extends T> $this$toMutableList) {
        Intrinsics.checkNotNullParameter($this$toMutableList, "<this>");
        return SequenceUtilsKt.toCollection($this$toMutableList, new ArrayList<T>());
    }
}
